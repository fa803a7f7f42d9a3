/*
 * Sealed set of events: a start time, an end time, a type number, and a Sql_Find signal that
 * carries no data.
 */
package com.galsavan.calendar_time.baobiao

sealed class BaobiaoEvents{
    data class EndTime(val endtime : Long) : BaobiaoEvents()
    data class StartTime(val starttime : Long) : BaobiaoEvents()


    object Sql_Find : BaobiaoEvents()

    data class BaobiaoType(val baotyepe : Int) : BaobiaoEvents()
}
