package com.galsavan.calendar_time;

import java.time.LocalDateTime;

/**
 * Routes a chosen LocalDateTime to one of three add_time callbacks.
 */
public final class AddTimeDispatcher implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final add_time owner;

    public AddTimeDispatcher(add_time owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    // kind selects which add_time callback receives the chosen date
    @Override
    public final Object invoke(Object obj) {
        // Kind 0 goes to the time-length callback, 1 to the first initView callback and any other
        // value to the second.
        switch (this.kind) {
            case 0:
                return com.galsavan.calendar_time.add_time.onTimelongChangedCallback$lambda$25$lambda$21(this.owner, (LocalDateTime) obj);
            case 1:
                return com.galsavan.calendar_time.add_time.initView$lambda$2(this.owner, (LocalDateTime) obj);
            default:
                return com.galsavan.calendar_time.add_time.initView$lambda$3(this.owner, (LocalDateTime) obj);
        }
    }
}
