package com.galsavan.calendar_time.trip;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.galsavan.calendar_time.ActionClickListener;
import com.galsavan.calendar_time.LiveDataBus;
import com.galsavan.calendar_time.LocalDateTimeChange;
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

    private long start_t;

    private long end_t;

    public static final int $stable = 8;

    /**
     * Receives the start day from the "startday" bus and stores it as the long start_t.
     */
    public static Unit onStartPicked(Add_date add_date, LocalDateTime time) {
        return onCreate$lambda$3(add_date, time);
    }

    public static void onBackClick(Add_date add_date, View view) {
        onCreate$lambda$1(add_date, view);
    }

    public static Unit onEndPicked(Add_date add_date, LocalDateTime time) {
        return onCreate$lambda$4(add_date, time);
    }

    public static void saveRecord(EditText nameText, EditText orgText, EditText noteText, EditText costText,
                                   Add_date add_date, Ref.IntRef durationHolder, View view) {
        onCreate$lambda$2(nameText, orgText, noteText, costText, add_date, durationHolder, view);
    }

    public static void onConfigureTab(TabLayout.Tab tab, int i) {
        onCreate$lambda$0(tab, i);
    }

    /**
     * Tab 0 reads start time and tab 1 end time; any other index leaves the tab text unset.
     */
    private static final void onCreate$lambda$0(TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        String valueOf;
        if (i != 0) {
            if (i == 1) {
                valueOf = "结束时间";
            } else {
                return;
            }
        } else {
            valueOf = "开始时间";
        }
        tab.setText(valueOf);
    }

    private static final void onCreate$lambda$1(Add_date add_date, View v) {
        add_date.go_TripFragment();
    }

    /**
     * Saves a trip record. The cost is 0 (no cost in the list) when its text is empty or not
     * a number.
     */
    private static final void onCreate$lambda$2(EditText EditText, EditText EditText2, EditText EditText3, EditText EditText4,
                                  Add_date add_date, Ref.IntRef durationHolder, View it) {

        String name = EditText.getText().toString();
        String note = EditText2.getText().toString();
        String unit = EditText3.getText().toString();
        float cost;
        try {
            cost = Float.parseFloat(EditText4.getText().toString());
        } catch (NumberFormatException e) {
            cost = 0f;
        }
        Log.e("coste", String.valueOf(cost));

        // Today at 00:00:00.000, the default when no day was picked.
        LocalDateTime localDateTime_default = LocalDateTime.now().withHour(0).withMinute(0).withSecond(0).withNano(0);
        // Zero means no start day was chosen, so today's midnight is used.
        if (add_date.start_t == 0L) {
            Intrinsics.checkNotNull(localDateTime_default);
            add_date.start_t = new LocalDateTimeChange(localDateTime_default, null, 2, null).toLong();
        }
        if (add_date.end_t == 0L) {
            // Midnight minus 1 ns plus one day is 23:59:59.999999999 today, the end of the same
            // day.
            LocalDateTime minusNanos = localDateTime_default.minusNanos(1L);
            minusNanos = minusNanos.plusDays(1L);
            Intrinsics.checkNotNull(minusNanos);
            add_date.end_t = new LocalDateTimeChange(minusNanos, null, 2, null).toLong();
        }
        long start = add_date.start_t;
        long end = add_date.end_t;
        // Equal or reversed times are rejected before any write, so a stored record always has
        // start before end.
        if (start >= end) {
            Toast.makeText(add_date, "请输入正确的时间！！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Spinner position: 0 not reimbursed, 1 reimbursed.
        int status = durationHolder.element;
        DateModel trip = new DateModel(0, start, end, name, unit, note, cost, status, 0L, 0L, "", "");
        add_date.sqLiteHelper = new SQLite_date(add_date);
        // insertTime returns -1 on failure; either way the screen then goes back to the trip list.
        if (add_date.sqLiteHelper.insertTime(trip) > -1L) {
            Toast.makeText(add_date, "出差记录增加成功！！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(add_date, "出差记录增加失败！！", Toast.LENGTH_SHORT).show();
        }
        add_date.go_TripFragment();
    }

    private static final Unit onCreate$lambda$3(Add_date add_date, LocalDateTime it) {
        System.out.println(it);
        Intrinsics.checkNotNull(it);
        add_date.start_t = new LocalDateTimeChange(it, null, 2, null).toLong();
        return Unit.INSTANCE;
    }

    private static final Unit onCreate$lambda$4(Add_date add_date, LocalDateTime it) {
        System.out.println(it);
        Intrinsics.checkNotNull(it);
        add_date.end_t = new LocalDateTimeChange(it, null, 2, null).toLong();
        return Unit.INSTANCE;
    }

    /**
     * Starts the list screen and finishes this one so Back does not return to the form.
     */
    public final void go_TripFragment() {
        startActivity(new Intent(this, Triprecorde.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super already finishes this activity; go_TripFragment then opens the list in its place.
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
        setContentView(2131558430);
        ViewPager2 viewPager2 = (ViewPager2) findViewById(2131361978);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Add_date_fragment createFragment(int i) {
                Add_date_fragment fragment = new Add_date_fragment();
                return fragment;
            }

            @Override
            public int getItemCount() {
                // Two pages, start picker then end picker; Add_date_fragment tells them apart by
                // tag.
                return 2;
            }
        });
        TabLayout mediator = (TabLayout) findViewById(2131361977);
        new TabLayoutMediator(mediator, viewPager2,
                Add_date::onConfigureTab).attach();

        ((Button) findViewById(2131362380)).setOnClickListener(v -> onBackClick(this, v));

        Ref.IntRef durationHolder = new Ref.IntRef();
        final String[] items = {"未报销", "已报销"};
        ArrayAdapter adapter = new ArrayAdapter<>(this, 2131558565, items);
        AppCompatSpinner spinner = (AppCompatSpinner) findViewById(2131362350);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Throws if the selection is cleared, which a spinner with fixed items should not
                // do.
                throw new NotImplementedError("An operation is not implemented: not implemented");
            }

            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                durationHolder.element = position;
            }
        });

        View Button1 = (Button) findViewById(2131362382);
        EditText editText_name = (EditText) findViewById(2131361900);
        EditText editText_org = (EditText) findViewById(2131362476);
        EditText editText_Note = (EditText) findViewById(2131362333);
        EditText editText_expense_sum = (EditText) findViewById(2131361967);

        Button1.setOnClickListener(
                new ActionClickListener(editText_name, editText_org, editText_Note, editText_expense_sum,
                        this, durationHolder, 5
                )
        );

        // Observers are tied to this activity's lifecycle, so they stop once it is destroyed.
        MutableLiveData liveData = LiveDataBus.get().with("startday", LocalDateTime.class);
        DateTimeCallback o = new DateTimeCallback(
                this, 0
        );
        liveData.observe(
                this, new Add_date$sam$androidx_lifecycle_Observer$0(o)
        );
        MutableLiveData liveData2 = LiveDataBus.get().with("endday", LocalDateTime.class);
        DateTimeCallback o2 = new DateTimeCallback(
                this, 1
        );
        liveData2.observe(
                this, new Add_date$sam$androidx_lifecycle_Observer$0(o2)
        );
    }
}
