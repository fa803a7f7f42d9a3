/*
 * A fragment that holds one end of a date range and saves it to the "set" preferences as
 * "find_starttime" and "find_endtime". Its view starts with both values spanning today, from
 * midnight to the last nanosecond, and writes both at once. After that its DatePicker updates
 * starttime when the tag is "f0" and endtime otherwise, committing each change through
 * LocalDateTimeChange.toLong.
 */
package com.galsavan.calendar_time;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.time.LocalDateTime;
import java.util.Objects;

public final class findtime_fragment extends Fragment {
    
    private LocalDateTime starttime;
    private LocalDateTime endtime;
    
    /**
     * starttime holds the current date and time until onCreateView truncates it.
     */
    public findtime_fragment() {
        this.starttime = LocalDateTime.now();
    }
    
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Each view creation recomputes the range from starttime's date, so endtime is reset to
        // the end of that day whatever was picked before.
        this.starttime = this.starttime.withHour(0);
        this.starttime = this.starttime.withMinute(0);
        this.starttime = this.starttime.withSecond(0);
        this.starttime = this.starttime.withNano(0);

        // Start plus one day minus one nanosecond gives 23:59:59.999999999 on the start's date.
        final LocalDateTime endtime = this.starttime.plusDays(1L);
        this.endtime = endtime;
        if (endtime != null) {
            this.endtime = endtime.minusNanos(1L);
        }
        this.starttime = this.starttime.withHour(0);

        final View inflate = inflater.inflate(R.layout.fragment_findtime, viewGroup, false);
        final Button firstButton = inflate.findViewById(R.id.findtime_first);
        final Button secondButton = inflate.findViewById(R.id.findtime_second);
        // Both buttons of fragment_findtime are hidden, leaving the date picker as the only
        // control.
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        return inflate;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        final Context context = view.getContext();
        Objects.requireNonNull(context);
        // One editor is kept and reused by the listener below; each commit writes the pending
        // values synchronously.
        final SharedPreferences.Editor edit = context.getSharedPreferences("set", Context.MODE_PRIVATE).edit();
        final LocalDateTime starttime = this.starttime;
        edit.putLong("find_starttime", new LocalDateTimeChange(starttime).toLong());
        final LocalDateTime endtime = this.endtime;
        Objects.requireNonNull(endtime);
        edit.putLong("find_endtime", new LocalDateTimeChange(endtime).toLong());
        edit.commit();
        ((DatePicker) this.requireView().findViewById(R.id.findtime_datepicker)).setOnDateChangedListener((datePicker, year, month, dayOfMonth) -> {
            // Only the date changes, so start keeps 00:00 and end keeps 23:59:59.999999999; month
            // + 1 converts the picker's zero-based month.
            if (Objects.equals(this.getTag(), "f0")) {
                final LocalDateTime startYear = this.starttime.withYear(year);
                this.starttime = startYear;
                final LocalDateTime startMonth = startYear.withMonth(month + 1);
                this.starttime = startMonth;
                final LocalDateTime startDay = startMonth.withDayOfMonth(dayOfMonth);
                this.starttime = startDay;
                edit.putLong("find_starttime", new LocalDateTimeChange(startDay).toLong());
                edit.commit();
            }
            else {
                final LocalDateTime currentEnd = this.endtime;
                Objects.requireNonNull(currentEnd);
                // Year, then month, then day, so withMonth first clamps a day that does not fit
                // and the picked day is set last.
                final LocalDateTime endYear = currentEnd.withYear(year);
                this.endtime = endYear;
                Objects.requireNonNull(endYear);
                final LocalDateTime endMonth = endYear.withMonth(month + 1);
                this.endtime = endMonth;
                Objects.requireNonNull(endMonth);
                this.endtime = endMonth.withDayOfMonth(dayOfMonth);
                final LocalDateTime endDay = this.endtime;
                Objects.requireNonNull(endDay);
                edit.putLong("find_endtime", new LocalDateTimeChange(endDay).toLong());
                edit.commit();
            }
        });
    }
}
