package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;
import android.widget.TimePicker;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One listener shared by two screens. kind picks the handler and fixes the runtime types of target
 * and ref.
 */
public final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    public final Serializable ref;
    public final int kind;
    public final Object target;

    public TimeChangedListener(Object target, Serializable ref, int kind) {
        this.kind = kind;
        this.target = target;
        this.ref = ref;
    }

    // kind selects which screen's time callback receives the change
    @Override
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        // Kind 0 needs a Calendar and a Ref.LongRef. Every other kind needs an add_time_time and a Ref.BooleanRef,
        // or the casts throw.
        switch (this.kind) {
            case 0:
                PickDialog.onPickerTimeChanged((Calendar) this.target, (Ref.LongRef) this.ref, timePicker, hourOfDay, minute);
                return;
            default:
                add_time_time.onPickerTimeChanged((add_time_time) this.target, (Ref.BooleanRef) this.ref, timePicker, hourOfDay, minute);
                return;
        }
    }
}
