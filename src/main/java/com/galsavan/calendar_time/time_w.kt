/*
 * Builds a timestamp by putting the hour t1 and minute t2 on the day of either starttime or
 * endtime.
 */
package com.galsavan.calendar_time

import android.util.Log
import java.util.Calendar

class time_w   (private var starttime : Long = 0, private var endtime : Long = 0 , private var t1 :  Int = 0 , private var t2 : Int = 0)  {



 fun Transfer() : Long {
   var result: Long
    // When both t1 and t2 are zero, no time is set, so the result is 0.
    if (t1 == 0 && t2 == 0 ) {
        result = 0
    } else {
     // Uses starttime's day when DatetoString(starttime).hour() is at most t1, and endtime's day
     // otherwise.
     if ( DatetoString(starttime).hour() <= t1) {result = set_time()
     Log.e("start", DatetoString(starttime).Transfer())
     } else { result = set_time(endtime)
         Log.e("end", endtime.toString())
     }

       Log.e("temp", DatetoString(result).Transfer())
    }
    return result
}

    /**
     * Keeps the date of time in the default time zone and sets the clock to hour:minute:00.000.
     * For example, hour 9 and minute 30 give 09:30 on that day.
     */
    fun set_time(time : Long = starttime ,hour : Int = t1 ,minute : Int = t2) :Long  { // t1  t2 数据  初始化 到 time_w
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }
}
