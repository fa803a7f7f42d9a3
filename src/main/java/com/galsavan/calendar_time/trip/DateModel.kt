/*
 * A serializable data record in which only starttime and endtime are required. Every other field
 * defaults to zero or an empty string.
 */
package com.galsavan.calendar_time.trip

import java.io.Serializable

data class DateModel (
    var id:Int = 0,
    var starttime:Long,
    var endtime:Long,
    var beizhu:String="",
    var shiyou:String = "",
    var tongxing:String = "",
    var coste:Float = 0F,
    var xiaozhang:Int = 0,
    var bei1:Long = 0,
    var bei2:Long = 0,
    var bei3:String="",
    var bei4:String = "",

    ):Serializable  {

}
