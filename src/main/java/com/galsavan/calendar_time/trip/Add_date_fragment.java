package com.galsavan.calendar_time.trip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.fragment.app.Fragment;

import extras.EmptyViewModelExtras;
import extras.ViewModelExtras;

import runtime.Checks;
import b3.ObjectHolder;

import java.time.LocalDateTime;

/**
 * One calendar page in Add_date's pager; its tag decides whether it posts the start or the end
 * day.
 */
public final class Add_date_fragment extends Fragment {

    public static final int $stable = 0;

    @Override // androidx.fragment.app.Fragment
    public ViewModelExtras getDefaultViewModelCreationExtras() {
        return EmptyViewModelExtras.INSTANCE;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        Checks.checkParameterNotNull(inflater, "inflater");
        root = inflater.inflate(2131558431, container, false);
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkParameterNotNull(view, "view");

        super.onViewCreated(view, savedInstanceState);

        // Start of today and end of today as the default range
        final ObjectHolder objectHolder = new ObjectHolder();
        // Each holder keeps its last picked value, so only year, month and day change afterwards
        // and the time part stays fixed.
        LocalDateTime with = LocalDateTime.now();
        objectHolder.value = with;
        LocalDateTime with2 = with.withHour(0);
        objectHolder.value = with2;
        LocalDateTime with3 = with2.withMinute(0);
        objectHolder.value = with3;
        LocalDateTime with4 = with3.withSecond(0);
        objectHolder.value = with4;
        LocalDateTime withNano = with4.withNano(0);
        objectHolder.value = withNano;
        final ObjectHolder objectHolder2 = new ObjectHolder();
        objectHolder2.value = withNano;
        LocalDateTime minusNanos = withNano.minusNanos(1L);
        objectHolder2.value = minusNanos;
        // End holder defaults to 23:59:59.999999999 today, matching the default end in Add_date.
        objectHolder2.value = minusNanos.plusDays(1L);

        CalendarView calendarView = (CalendarView) view.findViewById(2131361924);

        calendarView.setOnDateChangeListener(
                (calendarView2, year, month, dayOfMonth) -> {
                    Checks.checkParameterNotNull(calendarView2, "view");
                    // The first page ("f0") picks the start day, the second the end day
                    if (Checks.areEqual(getTag(), "f0")) {
                        LocalDateTime with5 = ((LocalDateTime) objectHolder.value).withYear(year);
                        objectHolder.value = with5;
                        // CalendarView months run 0 to 11, LocalDateTime months 1 to 12, so May
                        // arrives as 4 and becomes 5.
                        LocalDateTime with6 = with5.withMonth(month + 1);
                        objectHolder.value = with6;
                        // Day comes after month, so a day 31 pick is checked against the new
                        // month; setting it before could fail on a shorter month.
                        objectHolder.value = with6.withDayOfMonth(dayOfMonth);

                        LiveDataBus.get().with("startday").setValue(objectHolder.value);
                    } else {
                        LocalDateTime with8 = ((LocalDateTime) objectHolder2.value).withYear(year);
                        objectHolder2.value = with8;
                        LocalDateTime with9 = with8.withMonth(month + 1);
                        objectHolder2.value = with9;
                        objectHolder2.value = with9.withDayOfMonth(dayOfMonth);

                        LiveDataBus.get().with("endday").setValue(objectHolder2.value);
                    }
                }
        );
    }
}
