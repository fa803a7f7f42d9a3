/*
 * Click listener that captures the date-entry views and shared Ref holders of an add_time screen
 * at construction. On each click it hands all of them, plus the clicked view, to
 * add_time.onDateInputClick.
 */
package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.time.LocalDateTime;

public final class DateInputClickListener implements View.OnClickListener {
    public final AppCompatTextView timeLabel;
    public final View titleView;
    public final Ref.ObjectRef pickedTime;
    public final TextView titleText;
    public final EditText nightCountInput;
    /**
     * timeMode and pickedTime are Ref holders shared with whoever created the listener, so values
     * the handler writes into them are seen there too.
     */
    public final Ref.BooleanRef timeMode;
    public final add_time owner;
    public final LocalDateTime dayStart;

    public DateInputClickListener(TextView titleText, View titleView, Ref.BooleanRef timeMode, add_time owner, Ref.ObjectRef pickedTime, LocalDateTime dayStart, EditText nightCountInput, AppCompatTextView timeLabel) {
        this.titleText = titleText;
        this.titleView = titleView;
        this.timeMode = timeMode;
        this.owner = owner;
        this.pickedTime = pickedTime;
        this.dayStart = dayStart;
        this.nightCountInput = nightCountInput;
        this.timeLabel = timeLabel;
    }

    @Override
    public final void onClick(View view) {
        add_time.onDateInputClick(this.titleText, this.titleView, this.timeMode, this.owner, this.pickedTime, this.dayStart, this.nightCountInput, this.timeLabel, view);
    }
}
