/*
 * A plain data holder that needs only riqi and shichang. The other fields default to zero, empty
 * strings or false, and jiaci defaults to 1.
 */
package com.galsavan.calendar_time.trip

data class DateTimeListShowModel (
    var riqi : Long,
    var shichang : Long,
    var haishang : Long = 0,
    var yehang : Long = 0,
    var shiduan : String = "",
    var kemu : String = "",
    var jixing : String = "",
    var jiaci : Int = 1,
    var xishu_D : Boolean = false,
    var xiezuo_D : Boolean = false,
    var shichangin:Boolean=false
){

}
