/*
 * Holds one trip record read by dateDBHelper, with defaults so an empty instance can be filled one
 * field at a time.
 */
package com.galsavan.calendar_time.trip

data class dateInfo (
        var rowid: Long = 0,
        var xuhao: Int = 0,
        var startdate: Long = 0,
        var subjects: String = "",
        var enddate: Long = 0,
        var day: Long = 0,
        var remark: String = "",
        var time: Long = 0,
        var position1: Int = 0,
        var a: Int = 0,
        var money: Long = 0,
)
