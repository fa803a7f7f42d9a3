/*
 * Forwards each DatePicker date change to one of two static handlers, chosen by the mode fixed at
 * construction, passing on a shared month holder and the picker's year, month and day unchanged.
 */
package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;
import android.widget.DatePicker;

public final class DateChangeListener implements DatePicker.OnDateChangedListener {
    public final int mode;
    public final Ref.IntRef monthHolder;

    public DateChangeListener(Ref.IntRef monthHolder, int mode) {
        this.mode = mode;
        this.monthHolder = monthHolder;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Only 0 is tested, so any other value, negative included, routes to time_show.
        switch (this.mode) {
            case 0:
                CanlerDialog.onDateChanged(this.monthHolder, datePicker, year, monthOfYear, dayOfMonth);
                return;
            default:
                time_show.onDateChanged(this.monthHolder, datePicker, year, monthOfYear, dayOfMonth);
                return;
        }
    }
}
