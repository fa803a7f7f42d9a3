/*
 * A fragment page that edits either a start or an end date-time with a 24-hour time picker and a
 * tappable date label. The fragment's tag decides the role: tag "f0" edits starttime, any other
 * tag edits endtime, and each edit posts the new value to LiveDataBus under "starttime",
 * "timelong" or "endtime". Both values begin at the now given to the constructor; time_mod picks
 * which of two layouts is inflated. The "time_long" flag from the "set" preferences moves the
 * start page to the "timelong" channel and opens its picker at 00:00.
 */
package com.galsavan.calendar_time;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.time.LocalDateTime;
import java.util.Objects;

import kotlin.jvm.internal.Ref;

public final class add_time_time extends Fragment {
    private LocalDateTime starttime = LocalDateTime.now();
    private LocalDateTime endtime = LocalDateTime.now();

    // Android rebuilds a restored page through this; like a new add_time screen, it starts at the
    // current minute in the default time mode.
    public add_time_time() {
        this(LocalDateTime.now().withSecond(0).withNano(0), false);
    }

    public add_time_time(LocalDateTime now, boolean time_mod) {
        super();
        this.now = now;
        this.time_mod = time_mod;
    }

    /**
     * Both starttime and endtime are reset to this in onViewCreated, so their field initializers
     * only matter until the view is created.
     */
    private LocalDateTime now;

    /**
     * false inflates fragment1, true inflates fragment4.
     */
    private boolean time_mod;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @SuppressLint({"SuspiciousIndentation", "UseRequireInsteadOfGet"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View currentView = requireView();
        @SuppressLint("ResourceType") TimePicker timePicker = currentView.findViewById(R.id.time_picker);
        @SuppressLint("ResourceType") TextView dateText = currentView.findViewById(R.id.date);

        super.onViewCreated(view, savedInstanceState);

        timePicker.setIs24HourView(true); // 设置24小时制

        SharedPreferences sharedPreferences = null;
        Context context = getContext();
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("set", Context.MODE_PRIVATE);
        }
        // Boxed so the listeners built below read the same flag this method loaded.
        Ref.BooleanRef timeLong = new Ref.BooleanRef();
        timeLong.element = sharedPreferences.getBoolean("time_long", false);
        starttime = now;
        endtime = now;
        // The picker listener is attached only after these setHour and setMinute calls, so they
        // post nothing to LiveDataBus. In time_long mode only the picker shows 00:00; starttime
        // keeps now's hour and minute until the picker reports a change.
        if (timeLong.element) {
            timePicker.setHour(0);
            timePicker.setMinute(0);
        } else {
            timePicker.setHour(now.getHour());
            timePicker.setMinute(now.getMinute());
        }
        dateText.setText(new LocalDateTimeChange(now).toStr());
        // 设置时间变化的监听器
        timePicker.setOnTimeChangedListener(new TimeChangedListener(this,timeLong,1));
        dateText.setOnClickListener(new MultiClickListener(timeLong,this,dateText,7));

    }

    /**
     * Public static entry points that take the fragment explicitly and only forward to the private
     * helpers below.
     */
    public static void onDateClick(Ref.BooleanRef timeLong, add_time_time self, TextView dateText, View view) {
        showDatePicker(timeLong,self,dateText,view);
    }
    public static void onPickerTimeChanged(add_time_time self,Ref.BooleanRef timeLong,TimePicker view, int hourOfDay, int minute){
        updateTime(self,timeLong,view,hourOfDay,minute);
    }
    /**
     * time_mod is read at inflation time, so it has to be set through the constructor before the
     * view is created.
     */
    private static  View onCreateView(add_time_time self,LayoutInflater inflater, ViewGroup container,
                                      Bundle savedInstanceState) {
        if (!self.time_mod)
            return inflater.inflate(R.layout.fragment1, container, false);
        else
            return inflater.inflate(R.layout.fragment4, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return onCreateView(this,inflater,container,savedInstanceState);

    }

    /**
     * The tag check inside the callback decides
     * which field changes.
     */
    private static void showDatePicker(Ref.BooleanRef timeLong, add_time_time self, TextView dateText, View it) {
        // DatePicker months are zero-based, so 1 is added when storing and 1 is subtracted for the
        // initial month. The dialog opens on starttime's date, the end page's on endtime's.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                self.requireContext(),
                (view, year, month, dayOfMonth) -> {
                    // Year, then month, then day, so the picked day is written last: withMonth
                    // first clamps a day that does not fit (31 moved into a 30-day month becomes
                    // 30), and withDayOfMonth then sets the picked day. Setting the day first
                    // could throw, for example day 31 in a 30-day month.
                    if (Objects.equals(self.getTag(), "f0")) {
                        self.starttime = self.starttime.withYear(year);
                        self.starttime = self.starttime.withMonth(month + 1);
                        self.starttime = self.starttime.withDayOfMonth(dayOfMonth);
                        // In time_long mode the start value goes to the "timelong" channel instead
                        // of "starttime"; the end page always posts to "endtime".
                        if(timeLong.element) {
                            LiveDataBus.get().with("timelong").setValue(self.starttime);
                        }
                        else{
                            LiveDataBus.get().with("starttime").setValue(self.starttime);
                        }
                        dateText.setText(new LocalDateTimeChange(self.starttime).toStr());
                    } else {
                        self.endtime = self.endtime.withYear(year);
                        self.endtime = self.endtime.withMonth(month + 1);
                        self.endtime = self.endtime.withDayOfMonth(dayOfMonth);
                        LiveDataBus.get().with("endtime").setValue(self.endtime);
                        dateText.setText(new LocalDateTimeChange(self.endtime).toStr());
                    }},
                self.starttime.getYear(),
                self.starttime.getMonthValue() - 1,
                self.starttime.getDayOfMonth()
        );
        if (!Objects.equals(self.getTag(), "f0")) {
            datePickerDialog.updateDate(self.endtime.getYear(), self.endtime.getMonthValue() - 1, self.endtime.getDayOfMonth());
        }

        datePickerDialog.show();
    }

    /**
     * Replaces only hour and minute and keeps the stored date and seconds; picking 09:30 on the
     * start page turns 17:05 on the current date into 09:30 on the same date.
     */
    private static void updateTime(add_time_time self, Ref.BooleanRef timeLong, TimePicker view, int hourOfDay, int minute) {
        if(Objects.equals(self.getTag(),"f0")) {
            self.starttime = self.starttime.withHour(hourOfDay);
            self.starttime = self.starttime.withMinute(minute);
            if(timeLong.element) LiveDataBus.get().with("timelong").setValue(self.starttime);
            else LiveDataBus.get().with("starttime").setValue(self.starttime);
            Log.e("add_time_time",self.starttime+"|"+hourOfDay);
        }
        else{
            self.endtime = self.endtime.withHour(hourOfDay);
            self.endtime = self.endtime.withMinute(minute);
            LiveDataBus.get().with("endtime").setValue(self.endtime);
        }
    }
}
