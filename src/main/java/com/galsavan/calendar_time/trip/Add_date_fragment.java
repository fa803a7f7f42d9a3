/*
 * Calendar page that Add_date's pager shows twice. When a date is picked, it rewrites the year,
 * month and day of a held date-time and posts it on LiveDataBus: on "startday" for the page tagged
 * "f0", and on "endday" otherwise. The held values are seeded from today's bounds and only their
 * date parts ever change. A posted start therefore always has time 00:00, and a posted end always
 * has 23:59:59.999999999.
 */
package com.galsavan.calendar_time.trip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.galsavan.calendar_time.LiveDataBus;
import com.galsavan.calendar_time.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.time.LocalDateTime;

public final class Add_date_fragment extends Fragment {

    public static final int $stable = 0;

    @Override // androidx.fragment.app.Fragment
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_add_date, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);

        // Start of today and end of today as the default range
        final Ref.ObjectRef startDay = new Ref.ObjectRef();
        LocalDateTime now = LocalDateTime.now();
        // Each intermediate step is written back to the holder, but only the final truncated value
        // is used.
        startDay.element = now;
        LocalDateTime atHour0 = now.withHour(0);
        startDay.element = atHour0;
        LocalDateTime atMinute0 = atHour0.withMinute(0);
        startDay.element = atMinute0;
        LocalDateTime atSecond0 = atMinute0.withSecond(0);
        startDay.element = atSecond0;
        LocalDateTime startOfToday = atSecond0.withNano(0);
        startDay.element = startOfToday;
        final Ref.ObjectRef endDay = new Ref.ObjectRef();
        endDay.element = startOfToday;
        LocalDateTime endOfYesterday = startOfToday.minusNanos(1L);
        endDay.element = endOfYesterday;
        // The last instant of yesterday plus one day is the last instant of today.
        endDay.element = endOfYesterday.plusDays(1L);

        CalendarView calendarView = view.findViewById(R.id.add_date_calendar);

        calendarView.setOnDateChangeListener(
                (calendar, year, month, dayOfMonth) -> {
                    Intrinsics.checkNotNullParameter(calendar, "view");
                    // The first page ("f0") picks the start day, the second the end day
                    if (Intrinsics.areEqual(getTag(), "f0")) {
                        LocalDateTime startYear = ((LocalDateTime) startDay.element).withYear(year);
                        startDay.element = startYear;
                        // CalendarView months count from 0, so adding 1 converts to java.time's 1
                        // to 12; January arrives as 0 and becomes 1.
                        LocalDateTime startMonth = startYear.withMonth(month + 1);
                        startDay.element = startMonth;
                        // Year and month are changed first, each clamping an out-of-range day (for
                        // example 31 becomes 30 when moving to April). The picked day is set last,
                        // so no invalid date is ever built.
                        startDay.element = startMonth.withDayOfMonth(dayOfMonth);

                        // setValue must run on the main thread, which holds here because the
                        // listener is called from the view.
                        LiveDataBus.get().with("startday").setValue(startDay.element);
                    } else {
                        LocalDateTime endYear = ((LocalDateTime) endDay.element).withYear(year);
                        endDay.element = endYear;
                        LocalDateTime endMonth = endYear.withMonth(month + 1);
                        endDay.element = endMonth;
                        endDay.element = endMonth.withDayOfMonth(dayOfMonth);

                        LiveDataBus.get().with("endday").setValue(endDay.element);
                    }
                }
        );
    }
}
