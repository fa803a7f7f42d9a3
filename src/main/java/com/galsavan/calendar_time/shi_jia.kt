/*
 * Mutable data holder with one required String, then three Long and two Int fields that all
 * default to zero.
 */
package com.galsavan.calendar_time

data class shi_jia(var jixing: String ,
               var time :Long = 0 ,
               var jiaci: Int = 0 ,
               var yejiaci: Int = 0 ,
               var yetime : Long = 0
                    ,var haitime: Long = 0
)
