package com.galsavan.calendar_time;

/**
 * EventBus message kinds: ShowToast carries a day's times, ShowLog a picked month or a record's times.
 */
public enum MessageType {
    ShowToast,
    /**
     * change_date posts ShowLog sticky, carrying the trip's start and end times as longs.
     */
    ShowLog
}
