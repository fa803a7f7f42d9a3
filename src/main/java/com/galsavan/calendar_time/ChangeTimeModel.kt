/*
 * Mutable holder pairing a start and end date-time with a flag.
 */
package com.galsavan.calendar_time

import java.time.LocalDateTime

data class ChangeTimeModel(
    var starttime: LocalDateTime,
    var endtime: LocalDateTime,
    var shichangin: Boolean
)
