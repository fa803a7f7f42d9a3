/*
 * Mutable data class: starttime and shichang are required, and the other seven fields have
 * defaults.
 */
package com.galsavan.calendar_time

data class TimeListShowModel(
    var starttime: Long,
    var shichang: Long,
    var haishang: Long = 0L,
    var yehang: Long = 0L,
    var shiduan: String = "",
    var kemu: String = "",
    var jixing: String = "",
    var jiaci: Int = 1,
    var shichangin:Boolean = false,
)
