/*
 * A report time range; both bounds default to zero.
 */
package com.galsavan.calendar_time.baobiao

data class Baobiao_State (
    val Start_time:Long=0,
    val End_time:Long=0
)
