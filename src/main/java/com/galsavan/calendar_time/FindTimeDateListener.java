/*
 * Routes DatePicker changes to find_time's start-date or end-date handler, chosen by a mode fixed
 * at construction, passing a shared calendar holder and the picker's values as given.
 */
package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;
import android.widget.DatePicker;

public final class FindTimeDateListener implements DatePicker.OnDateChangedListener {
    public final int mode;
    public final Ref.ObjectRef calendarHolder;

    public FindTimeDateListener(Ref.ObjectRef calendarHolder, int mode) {
        this.mode = mode;
        this.calendarHolder = calendarHolder;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Mode 0 takes the start-date path; every other value, negative included, takes the
        // end-date path.
        switch (this.mode) {
            case 0:
                find_time.onStartDateChanged(this.calendarHolder, datePicker, year, monthOfYear, dayOfMonth);
                return;
            default:
                find_time.onEndDateChanged(this.calendarHolder, datePicker, year, monthOfYear, dayOfMonth);
                return;
        }
    }
}
