package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;
import android.widget.DatePicker;

/**
 * Date listener that forwards to CanlerDialog or time_show, depending on mode.
 */
public final class DateChangeListener implements DatePicker.OnDateChangedListener {
    public final int mode;
    public final Ref.IntRef timeShowHolder;

    public DateChangeListener(Ref.IntRef timeRecordHolder, int value) {
        this.mode = value;
        this.timeShowHolder = timeRecordHolder;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Mode 0 goes to CanlerDialog, any other value to time_show; both get the 0-based month
        // from DatePicker.
        switch (this.mode) {
            case 0:
                CanlerDialog.onDateChanged(this.timeShowHolder, datePicker, year, monthOfYear, dayOfMonth);
                return;
            default:
                time_show.onDateChanged(this.timeShowHolder, datePicker, year, monthOfYear, dayOfMonth);
                return;
        }
    }
}
