/*
 * Shows a 24-hour time picker whose hour and minute are placed on a base day read from the
 * "timeval" preferences, and returns the result as a millisecond timestamp string. The constructor
 * loads the layout, labels it with st, picks the base time and wires the picker and both buttons.
 * onPickerTimeChanged moves a Calendar to the picked time on the base day. onConfirmClick hands
 * that Calendar's value to the DataBackListener as text and dismisses the dialog. The Calendar and
 * the base-time holder are created per dialog.
 */
package com.galsavan.calendar_time;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PickDialog extends Dialog {
	public static final int $stable = 8;
	private DataBackListener listener;
	private String st;

	public PickDialog(Context context, String st, DataBackListener listener) {
		super(context);
		Intrinsics.checkNotNullParameter(st, "st");
		Intrinsics.checkNotNullParameter(listener, "listener");
		this.st = st;
		this.listener = listener;
		setContentView(R.layout.dialog_show_edit_set_set);
		TimePicker rangeTime = findViewById(R.id.rageTime);
		Button btn_yes = findViewById(R.id.btn_yes);
		Button btn_cancel = findViewById(R.id.btn_cancel);
		rangeTime.setIs24HourView(true);
		// The picker is reset to 00:00 before its listener is attached, so this reset raises no
		// change event.
		rangeTime.setHour(0);
		rangeTime.setMinute(0);
		// Until the picker changes, this Calendar still holds the time at which the dialog was
		// constructed.
		Calendar calendar = Calendar.getInstance();
		SharedPreferences prefs = context.getSharedPreferences("timeval", Context.MODE_PRIVATE);
		final long storedStart = prefs.getLong("starttime", 0L);
		final long nowTime = prefs.getLong("now", 0L);
		final Ref.LongRef baseTime = new Ref.LongRef();
		((TextView) findViewById(R.id.btn_start)).setText(this.st);
		// A stored start time of 0 counts as absent and falls back to "now"; if both are absent,
		// the base is 0, the epoch.
		if (storedStart == 0L) {
			baseTime.element = nowTime;
		} else {
			baseTime.element = prefs.getLong("starttime", 0L);
		}
		   rangeTime.setOnTimeChangedListener(new TimeChangedListener(calendar, baseTime, 0));
       btn_yes.setOnClickListener(new MultiClickListener2(this, 1, calendar));
        btn_cancel.setOnClickListener(new DispatchClickListener(1, this));
	}

	/**
	 * Takes the date and seconds from baseTime and the hour and minute from the picker, with
	 * milliseconds cleared. For example, 7 and 30 give 07:30 on baseTime's day in the default time
	 * zone.
	 */
	public static void onPickerTimeChanged(Calendar calendar, Ref.LongRef baseTime, TimePicker view, int hourOfDay, int minute) {
		   //设置用于显示的时间为时间开始时间time时间戳的时间+日期时间
		   calendar.setTimeInMillis(baseTime.element);
		   //分别设置小时分钟及将毫秒数设置为0
		   calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		   calendar.set(Calendar.MINUTE, minute);
		   calendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Sends the epoch milliseconds as a decimal string, so the listener runs before the dialog
	 * closes.
	 */
	public static void onConfirmClick(PickDialog self, Calendar calendar, View v) {
	        self.listener.getData(String.valueOf(calendar.getTimeInMillis()));
            self.dismiss();
	}

	public static void onCancelClick(PickDialog self, View v) {
		self.dismiss();
	}

	public final DataBackListener getListener() {
		return this.listener;
	}

	public final String getSt() {
		return this.st;
	}

	public final void setListener( DataBackListener dataBackListener) {
		Intrinsics.checkNotNullParameter(dataBackListener, "<set-?>");
		this.listener = dataBackListener;
	}

	public final void setSt( String str) {
		Intrinsics.checkNotNullParameter(str, "<set-?>");
		this.st = str;
	}

	public interface DataBackListener {
		void getData( String str);
	}
}
