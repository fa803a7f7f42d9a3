/*
 * Forwards a time-picker result, with a shared duration holder and its label, to one of four
 * static setters on change_time. The setter is chosen by the selector fixed at construction. The
 * Ref.LongRef is shared, so a value stored through it is seen by every other holder of the same
 * Ref.
 */
package com.galsavan.calendar_time;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Ref;

public final class TimeSetDispatcher implements TimePickerDialog.OnTimeSetListener {

	public final Ref.LongRef durationHolder;

	public final AppCompatTextView durationLabel;

	public final int selector;

	public TimeSetDispatcher(Ref.LongRef durationHolder, AppCompatTextView durationLabel, int selector) {
		this.selector = selector;
		this.durationHolder = durationHolder;
		this.durationLabel = durationLabel;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Selectors 0, 1 and 2 map to their own cases. Any other value, negative ones included,
		// goes to setSeaDurationFromPicker.
		switch (selector) {
			case 0:
				change_time.setNightDurationFromPicker(durationHolder, durationLabel, view, hourOfDay, minute);
				break;
			case 1:
				change_time.setNightDurationFromDialog(durationHolder, durationLabel, view, hourOfDay, minute);
				break;
			case 2:
				change_time.setSeaDurationFromDialog(durationHolder, durationLabel, view, hourOfDay, minute);
				break;
			default:
				change_time.setSeaDurationFromPicker(durationHolder, durationLabel, view, hourOfDay, minute);
		}
	}
}
