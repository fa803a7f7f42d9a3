/*
 * Activity for entering one trip record. A two-page pager of calendar fragments picks the start
 * and end day, a spinner picks reimbursed or not, and text fields give name, organisation, note
 * and cost. Picked days are posted on the LiveDataBus channels "startday" and "endday" and
 * observed here through FunctionObserver wrappers around DateTimeCallback. storeStartTime and
 * storeEndTime write start_t and end_t. On save, unpicked times default to today's bounds and the
 * range is checked. A record is then inserted through SQLite_date, and the activity moves to
 * Triprecorde whether or not the insert succeeded.
 */
package com.galsavan.calendar_time.trip;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.galsavan.calendar_time.ActionClickListener;
import com.galsavan.calendar_time.LiveDataBus;
import com.galsavan.calendar_time.LocalDateTimeChange;
import com.galsavan.calendar_time.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.NotImplementedError;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.time.LocalDateTime;

public final class Add_date extends AppCompatActivity {

    private SQLite_date sqLiteHelper;

    /**
     * Trip start in LocalDateTimeChange.toLong form. 0 means not picked yet, and saveTrip replaces
     * it with the start of today.
     */
    private long start_t;

    /**
     * Trip end in the same form. 0 means not picked, and it is replaced on save by the last
     * nanosecond of today.
     */
    private long end_t;

    public static final int $stable = 8;

    public static Unit onStartPicked(Add_date add_date, LocalDateTime time) {
        return storeStartTime(add_date, time);
    }

    public static void onBackClick(Add_date add_date, View view) {
        goBack(add_date, view);
    }

    public static Unit onEndPicked(Add_date add_date, LocalDateTime time) {
        return storeEndTime(add_date, time);
    }

    public static void saveRecord(EditText nameText, EditText orgText, EditText noteText, EditText costText,
                                   Add_date add_date, Ref.IntRef durationHolder, View view) {
        saveTrip(nameText, orgText, noteText, costText, add_date, durationHolder, view);
    }

    public static void onConfigureTab(TabLayout.Tab tab, int position) {
        setTabTitle(tab, position);
    }

    /**
     * Position 0 gets the start-time title and 1 the end-time title. Any other position returns
     * early and leaves the tab text unset.
     */
    private static final void setTabTitle(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        String title;
        if (position != 0) {
            if (position == 1) {
                title = "结束时间";
            } else {
                return;
            }
        } else {
            title = "开始时间";
        }
        tab.setText(title);
    }

    private static final void goBack(Add_date add_date, View v) {
        add_date.go_TripFragment();
    }

    /**
     * Saves a trip record. The cost is 0 (no cost in the list) when its text is empty or not
     * a number.
     */
    private static final void saveTrip(EditText nameText, EditText orgText, EditText noteText, EditText costText,
                                  Add_date add_date, Ref.IntRef durationHolder, View view) {

        String name = nameText.getText().toString();
        String org = orgText.getText().toString();
        String note = noteText.getText().toString();
        float cost;
        // Text such as "NaN" or "1e3" still parses, so the cost is not limited to plain decimals.
        try {
            cost = Float.parseFloat(costText.getText().toString());
        } catch (NumberFormatException e) {
            cost = 0f;
        }
        Log.e("coste", String.valueOf(cost));

        // Midnight at the start of today, the base for both defaults; for example, 14:35:12 today
        // becomes 00:00:00.000000000 today.
        LocalDateTime localDateTime_default = LocalDateTime.now().withHour(0).withMinute(0).withSecond(0).withNano(0);
        if (add_date.start_t == 0L) {
            Intrinsics.checkNotNull(localDateTime_default);
            add_date.start_t = new LocalDateTimeChange(localDateTime_default, null, 2, null).toLong();
        }
        if (add_date.end_t == 0L) {
            // One nanosecond before midnight is the last instant of yesterday, and adding a day
            // gives 23:59:59.999999999 today.
            LocalDateTime endOfToday = localDateTime_default.minusNanos(1L);
            endOfToday = endOfToday.plusDays(1L);
            Intrinsics.checkNotNull(endOfToday);
            add_date.end_t = new LocalDateTimeChange(endOfToday, null, 2, null).toLong();
        }
        long start = add_date.start_t;
        long end = add_date.end_t;
        // Equal times count as invalid, so a zero-length trip is refused. The screen stays open
        // with the fields intact, and any defaults written above stay in start_t and end_t for the
        // next attempt.
        if (start >= end) {
            Toast.makeText(add_date, "请输入正确的时间！！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner position, 0 or 1, becomes the record's status.
        int status = durationHolder.element;
        // Id 0 and the trailing zero and empty values are passed as fixed arguments; the form
        // supplies the rest.
        DateModel trip = new DateModel(0, start, end, name, note, org, cost, status, 0L, 0L, "", "");
        add_date.sqLiteHelper = new SQLite_date(add_date);
        // Any result of -1 or lower counts as failure.
        if (add_date.sqLiteHelper.insertTime(trip) > -1L) {
            Toast.makeText(add_date, "出差记录增加成功！！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(add_date, "出差记录增加失败！！", Toast.LENGTH_SHORT).show();
        }
        // Runs after both success and failure, so a failed insert still leaves this screen.
        add_date.go_TripFragment();
    }

    /**
     * A null time fails the check after being printed, leaving start_t unchanged.
     */
    private static final Unit storeStartTime(Add_date add_date, LocalDateTime time) {
        System.out.println(time);
        Intrinsics.checkNotNull(time);
        add_date.start_t = new LocalDateTimeChange(time, null, 2, null).toLong();
        return Unit.INSTANCE;
    }

    private static final Unit storeEndTime(Add_date add_date, LocalDateTime time) {
        System.out.println(time);
        Intrinsics.checkNotNull(time);
        add_date.end_t = new LocalDateTimeChange(time, null, 2, null).toLong();
        return Unit.INSTANCE;
    }

    public final void go_TripFragment() {
        // finish() removes this screen, so going back from Triprecorde does not return to the
        // filled form.
        startActivity(new Intent(this, Triprecorde.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and Triprecorde is then opened as well.
        super.onBackPressed();
        go_TripFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        setContentView(R.layout.activity_add_date);
        ViewPager2 viewPager2 = findViewById(R.id.add_date_pager);
        // FragmentStateAdapter tags the two pages "f0" and "f1". Add_date_fragment uses that tag
        // to decide whether it reports the start day or the end day, so the page count and order
        // matter.
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Add_date_fragment createFragment(int i) {
                return new Add_date_fragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        TabLayout tabs = findViewById(R.id.add_date_tabs);
        new TabLayoutMediator(tabs, viewPager2,
                Add_date::onConfigureTab).attach();

        findViewById(R.id.add_date_back).setOnClickListener(v -> onBackClick(this, v));

        // Holds the spinner position for the save listener. It starts at 0, matching
        // setSelection(0).
        Ref.IntRef durationHolder = new Ref.IntRef();
        final String[] items = {"未报销", "已报销"};
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.trip_spinner_item, items);
        AppCompatSpinner spinner = findViewById(R.id.add_date_unit_spinner);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
                throw new NotImplementedError("An operation is not implemented: not implemented");
            }

            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                durationHolder.element = position;
            }
        });

        View saveButton = findViewById(R.id.add_date_save);
        EditText editText_name = findViewById(R.id.add_date_name);
        EditText editText_org = findViewById(R.id.add_date_org);
        EditText editText_Note = findViewById(R.id.add_date_note);
        EditText editText_expense_sum = findViewById(R.id.add_date_expense);

        // The listener receives the same durationHolder object, so it sees every later spinner
        // change.
        saveButton.setOnClickListener(
                new ActionClickListener(editText_name, editText_org, editText_Note, editText_expense_sum,
                        this, durationHolder, 5
                )
        );

        // Both subscriptions use this activity as lifecycle owner, so values arrive only while it
        // is active and stop after it is destroyed.
        MutableLiveData liveData = LiveDataBus.get().with("startday", LocalDateTime.class);
        DateTimeCallback startCallback = new DateTimeCallback(
                this, 0
        );
        liveData.observe(
                this, new FunctionObserver(startCallback)
        );
        MutableLiveData liveData2 = LiveDataBus.get().with("endday", LocalDateTime.class);
        DateTimeCallback endCallback = new DateTimeCallback(
                this, 1
        );
        liveData2.observe(
                this, new FunctionObserver(endCallback)
        );
    }
}
