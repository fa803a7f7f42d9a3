/*
 * Mutable serializable record in which month and time are required, and id and the bei fields have
 * defaults.
 */
package com.galsavan.calendar_time

import java.io.Serializable

data class TimeSetModel(
    var id: Int = 0, //  ID
    var month:Int,//  月份
    var time: Long,
    var bei1: Long = 0L,
    var bei2: Long = 0L,
    var bei3: String = "",
    var bei4: String = "",
): Serializable
