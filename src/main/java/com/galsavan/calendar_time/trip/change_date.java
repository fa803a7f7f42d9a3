/*
 * Edits one stored trip. onCreate reads the DateModel from the "db_list" extra and turns its
 * stored start and end longs into start_t and end_t. It then sets up two Change_date_fragment
 * tabs, posts both times as a sticky event and fills the text fields, the cost and the spinner.
 * senstarttime and senendtime replace start_t and end_t, which the save button reads. Saving
 * refuses a start that is not before the end, writes every field back and calls update. deleteTrip
 * removes the row by id. Both saving and deleting end in go_TripFragment.
 */
package com.galsavan.calendar_time.trip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.galsavan.calendar_time.DialogClickDispatcher;
import com.galsavan.calendar_time.LocalDateTimeChange;
import com.galsavan.calendar_time.LongtoLocalDateTimeChange;
import com.galsavan.calendar_time.MessageEvent;
import com.galsavan.calendar_time.MessageType;
import com.galsavan.calendar_time.R;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.EventBus;

import java.time.LocalDateTime;

import kotlin.jvm.internal.Ref;

/**
 * Edits the trip detail_date passes as "db_list": two Change_date_fragment calendars for start and
 * end, the text fields, cost and reimbursed state; it saves or deletes the row.
 */
public final class change_date extends AppCompatActivity {
    /**
     * Set in onCreate. The static deleteTrip reaches it through the activity it is given.
     */
    private SQLite_date sqLiteHelper;
    /**
     * These defaults only hold until onCreate replaces them with the trip's own times.
     */
    private LocalDateTime start_t = LocalDateTime.now();
    private LocalDateTime end_t = start_t;

    /**
     * Only stores the value. Nothing is checked until save compares start and end.
     */
    public final void senstarttime(LocalDateTime date) {
        start_t = date;
    }

    public final void senendtime(LocalDateTime date) {
        end_t = date;
    }

    /**
     * Starts Triprecorde fresh and finishes this screen, so going back from the list does not
     * return here.
     */
    public final void go_TripFragment() {
        startActivity(new Intent(this, Triprecorde.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed closes this screen by default. go_TripFragment then opens the list,
        // so leaving without saving also lands on Triprecorde.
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
        setContentView(R.layout.activity_change_date);
        sqLiteHelper = new SQLite_date(this);
        // The trip sits in a Ref.ObjectRef so the delete listeners can share it. A missing extra
        // or one that is not a DateModel fails at the next lines.
        Ref.ObjectRef date = new Ref.ObjectRef();
        date.element = getIntent().getSerializableExtra("db_list");
        DateModel item = (DateModel) date.element;
        start_t = new LongtoLocalDateTimeChange(item.getStarttime()).toLocalDateTime();
        end_t = new LongtoLocalDateTimeChange(item.getEndtime()).toLocalDateTime();

        ViewPager2 pager = findViewById(R.id.change_date_pager);
        // Both pages are the same fragment class, created without arguments.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return new Change_date_fragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Tab titles come from Add_date's onConfigureTab.
        new TabLayoutMediator(findViewById(R.id.change_date_tabs), pager, Add_date::onConfigureTab).attach();
        // Sticky, so the calendars get the trip's days when they register.
        EventBus.getDefault().postSticky(new MessageEvent(MessageType.ShowLog).put(new long[]{item.getStarttime(), item.getEndtime()}));

        EditText beizhu = findViewById(R.id.change_date_beizhu);
        EditText shiyou = findViewById(R.id.change_date_shiyou);
        EditText tongxing = findViewById(R.id.change_date_tongxing);
        EditText coste = findViewById(R.id.change_date_coste);
        AppCompatSpinner spinner = findViewById(R.id.change_date_spinner);
        beizhu.setText(item.getBeizhu());
        shiyou.setText(item.getShiyou());
        tongxing.setText(item.getTongxing());
        coste.setText(String.valueOf(item.getCoste()));
        // The reimbursed state is stored as the spinner index, 0 or 1, and is read back from the
        // same index on save.
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.trip_spinner_item, new String[]{"未报销", "已报销"}));
        spinner.setSelection(item.getXiaozhang());

        findViewById(R.id.change_date_save).setOnClickListener(v -> {
            // Both times go through LocalDateTimeChange with an empty pattern, which gives the
            // same long form as the stored values.
            long start = new LocalDateTimeChange(start_t, "").toLong();
            long end = new LocalDateTimeChange(end_t, "").toLong();
            // Equal times are rejected too, so a zero-length trip cannot be saved. On rejection
            // the item is left unchanged.
            if (start >= end) {
                Toast.makeText(this, "请输入正确的时间！！", Toast.LENGTH_SHORT).show();
                return;
            }
            // These setters only change the item object. Nothing is stored until
            // sqLiteHelper.update below.
            item.setStarttime(start);
            item.setEndtime(end);
            item.setBeizhu(beizhu.getText().toString());
            item.setShiyou(shiyou.getText().toString());
            item.setTongxing(tongxing.getText().toString());
            try {
                // For example "12.5" gives 12.5f.
                item.setCoste(Float.parseFloat(coste.getText().toString()));
            } catch (NumberFormatException e) {
                // An empty or unreadable cost is no cost, as on the add screen.
                item.setCoste(0f);
            }
            item.setXiaozhang(spinner.getSelectedItemPosition());
            sqLiteHelper.update(item);
            Toast.makeText(this, "出差记录修改成功！！", Toast.LENGTH_SHORT).show();
            go_TripFragment();
        });
        // The button gets the shared trip reference, so a later delete uses the trip's id.
        findViewById(R.id.change_date_delete).setOnClickListener(new DeleteButtonListener(this, date, 2));
    }

    /**
     * The delete button: asks before deleting.
     */
    public static void confirmDelete(change_date activity, Ref.ObjectRef date, View view) {
        // Nothing is deleted on showing the dialog. Only the positive button goes on, through
        // ConfirmClickListener. The negative button goes to DialogClickDispatcher.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("您确定要删除这条记录？");
        builder.setPositiveButton("确  定", new ConfirmClickListener(activity, date, 0));
        builder.setNegativeButton("取  消", new DialogClickDispatcher(3));
        builder.create().show();
    }

    /**
     * Deletes the row whose id the shared trip holds, then returns to the list.
     */
    public static void deleteTrip(change_date activity, Ref.ObjectRef date, DialogInterface dialog, int which) {
        activity.sqLiteHelper.delete(((DateModel) date.element).getId());
        activity.go_TripFragment();
    }

    /**
     * Closes the dialog and leaves the row as it is.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
