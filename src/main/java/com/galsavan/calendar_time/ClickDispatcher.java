package com.galsavan.calendar_time;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Ref;

/**
 * Shared click listener for the sea-time entry and exit actions. mode picks which one runs, and
 * the captured fields are passed through unchanged.
 */
public final class ClickDispatcher implements View.OnClickListener {
	public final int mode;
	public final TextView textView;
	public final View anchorView;
	public final Ref.BooleanRef boolHolder;
	public final change_time helper;
	public final Ref.ObjectRef timeHolderRef;
	public final AppCompatTextView titleView;

	public ClickDispatcher(TextView textView, View view, Ref.BooleanRef holder, change_time time,
	                       Ref.ObjectRef holderRef, AppCompatTextView view2, int mode) {
		this.mode = mode;
		this.textView = textView;
		this.anchorView = view;
		this.boolHolder = holder;
		this.helper = time;
		this.timeHolderRef = holderRef;
		this.titleView = view2;
	}

	@Override
	public final void onClick(View v) {
		// Only mode 0 runs the entry handler. Every other value runs the exit handler, so a new
		// mode needs its own case before default.
		switch (mode) {
			case 0: {
				// The fields are copied into locals only to pass them along. Both branches pass
				// the same arguments, including the clicked view.
				Ref.ObjectRef timeHolderRef = this.timeHolderRef;
				AppCompatTextView titleView = this.titleView;
				View anchorView = this.anchorView;
				Ref.BooleanRef boolHolder = this.boolHolder;
				change_time helper = this.helper;
				change_time.onEnterSeaTimeClick(textView, anchorView, boolHolder,
					helper, timeHolderRef, titleView, v);
				break;
			} default: {
				Ref.ObjectRef timeHolderRef = this.timeHolderRef;
				AppCompatTextView titleView = this.titleView;
				View anchorView = this.anchorView;
				Ref.BooleanRef boolHolder = this.boolHolder;
				change_time helper = this.helper;
				change_time.onExitSeaTimeClick(textView, anchorView, boolHolder,
						helper, timeHolderRef, titleView, v);
			}
		}
	}
}
