package com.galsavan.calendar_time;

import java.time.LocalDateTime;

/**
 * Routes a chosen LocalDateTime to one of three add_time callbacks.
 */
public final class AddTimeDispatcher implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final add_time owner;

    public AddTimeDispatcher(add_time owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // kind selects which add_time callback receives the chosen date
    @Override
    public final Object invoke(Object picked) {
        // Kind 0 goes to the time-length callback, 1 to the start time callback and any other
        // value to the end.
        switch (this.kind) {
            case 0:
                return com.galsavan.calendar_time.add_time.onDurationPicked(this.owner, (LocalDateTime) picked);
            case 1:
                return com.galsavan.calendar_time.add_time.onStartPicked(this.owner, (LocalDateTime) picked);
            default:
                return com.galsavan.calendar_time.add_time.onEndPicked(this.owner, (LocalDateTime) picked);
        }
    }
}
