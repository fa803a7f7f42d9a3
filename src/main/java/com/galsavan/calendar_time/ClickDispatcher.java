/*
 * Forwards a view click, together with seven captured objects, to one of two static handlers on
 * change_time. The handler is chosen by the mode fixed at construction. The boolean and
 * picked-value holders are Kotlin Ref objects, so a change the handler makes through them is seen
 * by everyone holding the same Ref.
 */
package com.galsavan.calendar_time;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Ref;

public final class ClickDispatcher implements View.OnClickListener {
	public final int mode;
	public final TextView titleText;
	public final View titleView;
	public final Ref.BooleanRef timeMode;
	public final change_time owner;
	public final Ref.ObjectRef pickedTime;
	public final AppCompatTextView timeLabel;

	public ClickDispatcher(TextView titleText, View titleView, Ref.BooleanRef timeMode, change_time owner,
	                       Ref.ObjectRef pickedTime, AppCompatTextView timeLabel, int mode) {
		this.mode = mode;
		this.titleText = titleText;
		this.titleView = titleView;
		this.timeMode = timeMode;
		this.owner = owner;
		this.pickedTime = pickedTime;
		this.timeLabel = timeLabel;
	}

	@Override
	public final void onClick(View v) {
		// Mode 0 selects onEnterSeaTimeClick. Every other value, negative ones included, falls
		// through to onExitSeaTimeClick.
		switch (mode) {
			case 0: {
				// Both branches pass
				// the same arguments, including the clicked view.
				change_time.onEnterSeaTimeClick(titleText, titleView, timeMode,
					owner, pickedTime, timeLabel, v);
				break;
			} default: {
				change_time.onExitSeaTimeClick(titleText, titleView, timeMode,
						owner, pickedTime, timeLabel, v);
			}
		}
	}
}
