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

    public TimeChangedListener(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.target = obj;
        this.ref = serializable;
    }

    // kind selects which screen's time callback receives the change
    @Override
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        // Kind 0 needs a Calendar and a b3.s_2. Every other kind needs an add_time and a b3.p_2,
        // or the casts throw.
        switch (this.kind) {
            case 0:
                PickDialog.onTimePickerTime$lambda$1((Calendar) this.target, (Ref.LongRef) this.ref, timePicker, hourOfDay, minute);
                return;
            default:
                add_time_time.reminder_timeBuilder$lambda$16$lambda$11$lambda$9((add_time_time) this.target, (Ref.BooleanRef) this.ref, timePicker, hourOfDay, minute);
                return;
        }
    }
}
