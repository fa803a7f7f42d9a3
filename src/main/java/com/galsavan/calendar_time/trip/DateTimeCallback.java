package com.galsavan.calendar_time.trip;

import java.time.LocalDateTime;

import kotlin.jvm.functions.Function1;

// Forwards a picked date-time to the start or end handler of Add_date, chosen by mode.
public final class DateTimeCallback implements Function1 {
    public final int mode;

    public DateTimeCallback(Add_date activity, int mode) {
        this.mode = mode;
        this.addDate = activity;
    }

    public final Add_date addDate;

    @Override
    public final Object invoke(Object object) {
        // Mode 0 goes to the start handler; every other value goes to the end handler.
        switch (mode) {
            case 0:
                return Add_date.onStartPicked(this.addDate, (LocalDateTime) object);
            default:
                return Add_date.onEndPicked(this.addDate, (LocalDateTime) object);
        }
    }
}
