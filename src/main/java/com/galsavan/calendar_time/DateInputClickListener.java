package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.time.LocalDateTime;

/**
 * Forwards a click to add_time.onDateInputClick with the captured views and values, then the
 * clicked view last.
 */
public final class DateInputClickListener implements View.OnClickListener {
    public final AppCompatTextView label;
    public final View anchorView;
    public final Ref.ObjectRef dataHolder;
    public final TextView dateView;
    public final EditText inputField;
    public final Ref.BooleanRef picker;
    public final add_time owner;
    public final LocalDateTime time;

    /**
     * Arguments are stored and forwarded in the same order that onDateInputClick expects.
     */
    public DateInputClickListener(TextView textView, View view, Ref.BooleanRef booleanHolder, add_time add_time, Ref.ObjectRef objectHolder, LocalDateTime localDateTime, EditText editText, AppCompatTextView appCompatTextView) {
        this.dateView = textView;
        this.anchorView = view;
        this.picker = booleanHolder;
        this.owner = add_time;
        this.dataHolder = objectHolder;
        this.time = localDateTime;
        this.inputField = editText;
        this.label = appCompatTextView;
    }

    @Override
    public final void onClick(View view) {
        add_time.onDateInputClick(this.dateView, this.anchorView, this.picker, this.owner, this.dataHolder, this.time, this.inputField, this.label, view);
    }
}
