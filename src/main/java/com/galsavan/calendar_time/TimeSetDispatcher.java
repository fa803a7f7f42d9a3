package com.galsavan.calendar_time;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Ref;

/**
 * Sends a time-picker result to one of four change_time handlers, chosen by selector.
 */
public final class TimeSetDispatcher implements TimePickerDialog.OnTimeSetListener {

	public final Ref.LongRef timeHolder;

	public final AppCompatTextView timeView;

	public final int selector;

	public TimeSetDispatcher(Ref.LongRef timeHolder, AppCompatTextView view, int selector) {
		this.selector = selector;
		this.timeHolder = timeHolder;
		this.timeView = view;
	}

	@Override
	public final void onTimeSet(TimePicker v, int h, int m) {
		// Selectors 0 to 2 map to specific handlers. Any other value, including negative ones,
		// falls to the sea-duration picker handler.
		switch (selector) {
			case 0:
				change_time.setNightDurationFromPicker(timeHolder, timeView, v, h, m);
				break;
			case 1:
				change_time.setNightDurationFromDialog(timeHolder, timeView, v, h, m);
				break;
			case 2:
				change_time.setSeaDurationFromDialog(timeHolder, timeView, v, h, m);
				break;
			default:
				change_time.setSeaDurationFromPicker(timeHolder, timeView, v, h, m);
		}
	}
}
