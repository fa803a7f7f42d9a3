package com.galsavan.calendar_time.trip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.galsavan.calendar_time.LiveDataBus;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.time.LocalDateTime;

/**
 * One calendar page in Add_date's pager; its tag decides whether it posts the start or the end
 * day.
 */
public final class Add_date_fragment extends Fragment {

    public static final int $stable = 0;

    @Override // androidx.fragment.app.Fragment
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        root = inflater.inflate(2131558431, container, false);
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);

        // Start of today and end of today as the default range
        final Ref.ObjectRef objectHolder = new Ref.ObjectRef();
        // Each holder keeps its last picked value, so only year, month and day change afterwards
        // and the time part stays fixed.
        LocalDateTime with = LocalDateTime.now();
        objectHolder.element = with;
        LocalDateTime with2 = with.withHour(0);
        objectHolder.element = with2;
        LocalDateTime with3 = with2.withMinute(0);
        objectHolder.element = with3;
        LocalDateTime with4 = with3.withSecond(0);
        objectHolder.element = with4;
        LocalDateTime withNano = with4.withNano(0);
        objectHolder.element = withNano;
        final Ref.ObjectRef objectHolder2 = new Ref.ObjectRef();
        objectHolder2.element = withNano;
        LocalDateTime minusNanos = withNano.minusNanos(1L);
        objectHolder2.element = minusNanos;
        // End holder defaults to 23:59:59.999999999 today, matching the default end in Add_date.
        objectHolder2.element = minusNanos.plusDays(1L);

        CalendarView calendarView = (CalendarView) view.findViewById(2131361924);

        calendarView.setOnDateChangeListener(
                (calendarView2, year, month, dayOfMonth) -> {
                    Intrinsics.checkNotNullParameter(calendarView2, "view");
                    // The first page ("f0") picks the start day, the second the end day
                    if (Intrinsics.areEqual(getTag(), "f0")) {
                        LocalDateTime with5 = ((LocalDateTime) objectHolder.element).withYear(year);
                        objectHolder.element = with5;
                        // CalendarView months run 0 to 11, LocalDateTime months 1 to 12, so May
                        // arrives as 4 and becomes 5.
                        LocalDateTime with6 = with5.withMonth(month + 1);
                        objectHolder.element = with6;
                        // Day comes after month, so a day 31 pick is checked against the new
                        // month; setting it before could fail on a shorter month.
                        objectHolder.element = with6.withDayOfMonth(dayOfMonth);

                        LiveDataBus.get().with("startday").setValue(objectHolder.element);
                    } else {
                        LocalDateTime with8 = ((LocalDateTime) objectHolder2.element).withYear(year);
                        objectHolder2.element = with8;
                        LocalDateTime with9 = with8.withMonth(month + 1);
                        objectHolder2.element = with9;
                        objectHolder2.element = with9.withDayOfMonth(dayOfMonth);

                        LiveDataBus.get().with("endday").setValue(objectHolder2.element);
                    }
                }
        );
    }
}
