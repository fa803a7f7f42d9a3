/*
 * Builds one page of the trip list: the trips that start in the page's year, shown in a
 * RecyclerView. Each time the view is created it reads every row through SQLite_date and keeps the
 * rows whose start time falls in that year. It then hands them to dateListAdapter, with a click
 * handler that opens detail_date and a DbAction for long presses. openEditor and the click handler
 * both go through startWith, which passes the trip to the next activity under "db_list".
 */
package com.galsavan.calendar_time.trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.calendar_time.LongtoLocalDateTimeChange;
import com.galsavan.calendar_time.R;

import java.time.LocalDateTime;
import java.util.ArrayList;

import kotlin.Unit;

/**
 * One page of Triprecorde's pager: the trips starting in one year. Page 99 is the current year,
 * each page before it one year earlier.
 */
public final class TripFragment extends Fragment {
    private final int position;

    public TripFragment(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip, container, false);
        // Position 97 gives the year two before the current one; positions above 99 would give
        // future years.
        int year = LocalDateTime.now().getYear() - (99 - position);
        ((TextView) view.findViewById(R.id.trip_year)).setText(year + "年");
        ArrayList<DateModel> trips = new ArrayList<>();
        // The filter uses only the start time, so a trip that crosses a year end is listed only
        // under the year it starts in.
        for (DateModel trip : new SQLite_date(requireContext()).getAllDate()) {
            if (new LongtoLocalDateTimeChange(trip.getStarttime()).toLocalDateTime().getYear() == year) {
                trips.add(trip);
            }
        }
        RecyclerView list = view.findViewById(R.id.trip_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Inside the click lambda, position is the row index, which shadows the field. trips.get
        // works because the adapter is filled from this same list, in the same order.
        dateListAdapter adapter = new dateListAdapter();
        // A click shows the trip, a long press opens its editor.
        adapter.setOnItemClickLitener((itemView, position) -> startWith(this, detail_date.class, trips.get(position)));
        adapter.setOnLongClickItem(new DbAction(view, 0, this));
        list.setAdapter(adapter);
        adapter.addItems(trips);
        return view;
    }

    /**
     * Starts change_date for the given trip and returns Unit.INSTANCE, the value a Kotlin function
     * type returns.
     */
    public static Object openEditor(View view, TripFragment fragment, DateModel date) {
        startWith(fragment, change_date.class, date);
        return Unit.INSTANCE;
    }

    /**
     * Needs the fragment to be attached, because requireContext throws otherwise.
     */
    private static void startWith(TripFragment fragment, Class<?> activity, DateModel date) {
        Intent intent = new Intent(fragment.requireContext(), activity);
        Bundle bundle = new Bundle();
        // "db_list" is the key change_date and detail_date read, so DateModel has to be
        // Serializable.
        bundle.putSerializable("db_list", date);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
