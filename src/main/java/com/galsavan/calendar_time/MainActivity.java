/*
 * Main screen with a ViewPager2 of month pages and, below it, a list of one day's records.
 * Position p shows the month that lies 499 - p months before the current one, and onPageSelected,
 * onMessageEvent and onPageTitleClick all convert between pages and months with that offset.
 * EventBus messages arrive only between onStart and onStop; they either switch the list to a
 * clicked day or jump to a picked month. At start a privacy dialog is shown until it is accepted.
 * The update check asks a server through Retrofit and offers a download when the server's
 * versionCode is higher than this build's.
 */
package com.galsavan.calendar_time;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.time.LocalDateTime;
import java.util.ArrayList;

/**
 * Launcher: 500 month pages of time_show, page 499 being the current month, and below them the
 * records of the day picked in the grid.
 */
public class MainActivity extends AppCompatActivity {
    private ViewPager2 pager;
    private TextView title;
    private RecyclerView dayList;
    /** Start of the day picked in the grid (ShowToast), handed to add_time as item_time. */
    private long itemTime = new LocalDateTimeChange(LocalDateTime.now()).toLong();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.main_pager);
        title = findViewById(R.id.main_title);
        dayList = findViewById(R.id.main_day_list);
        dayList.setLayoutManager(new LinearLayoutManager(this));
        // FragmentStateAdapter creates pages as they are needed, calling createFragment with the
        // position each time.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return new time_show(position);
            }

            @Override
            public int getItemCount() {
                return 500;
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The title is recomputed from the position on every page change; for example,
                // position 497 shows the month two months before the current one.
                title.setText(new LocalDateTimeChange(LocalDateTime.now().minusMonths(499 - position), "yyyy年MM月").toStr());
                // FragmentStateAdapter tags each page fragment "f" plus its item id, which by
                // default is the position, so this finds the page just selected; it is null, or
                // has no view yet, if that page has not been created.
                Fragment page = getSupportFragmentManager().findFragmentByTag("f" + position);
                if (page != null && page.getView() != null) {
                    // Posting defers the runnable until the page view has been laid out.
                    page.getView().post(new PagerPostRunnable(page.getView(), pager, 0));
                }
            }
        });
        // 499 is the current month; an incoming viewpager2_num, the key that openAddTime and the
        // record click put in their outgoing Intents, opens that page instead.
        int page = 499;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("viewpager2_num") != null) {
            page = (Integer) bundle.getSerializable("viewpager2_num");
        }
        // false jumps to the page without the scroll animation.
        pager.setCurrentItem(page, false);
        title.setOnClickListener(new MultiClickListener(pager, title, this, 4));

        SharedPreferences preferences = getSharedPreferences("set", Context.MODE_PRIVATE);
        // Shown on every start until the agree button stores privacy=true; setCancelable(false)
        // stops back or an outside touch from dismissing it.
        if (!preferences.getBoolean("privacy", false)) {
            View notice = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
            AlertDialog dialog = new AlertDialog.Builder(this).setView(notice).setCancelable(false).create();
            notice.findViewById(R.id.privacy_agree).setOnClickListener(new MultiClickListener2(preferences.edit(), 0, dialog));
            notice.findViewById(R.id.privacy_disagree).setOnClickListener(new MainActivityClickListener(this, 0));
            dialog.show();
        }
        new ValueSupplier(2, this).invoke();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events posted while the activity is stopped are not delivered here; each register in
        // onStart is paired with the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * ShowToast: a day cell was clicked, its records are listed. ShowLog: a month (year*12+month)
     * was picked, its page is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == MessageType.ShowToast) {
            long[] day = event.getLongArry();
            // A ShowToast that lacks both a start and an end time is ignored.
            if (day.length < 2) {
                return;
            }
            // The day's start becomes itemTime, which openAddTime passes to add_time.
            itemTime = day[0];
            ArrayList<TimeListShowModel> show = new ArrayList<>();
            ArrayList<TimeModel> models = new ArrayList<>();
            // Both bounds are inclusive and compare raw millis, so a record is listed under the
            // day in which it starts; rows come back ordered by starttime.
            Cursor cursor = new SQLiteHelper(this).getReadableDatabase().query("tbl_time", null, "STARTTIME>=? and STARTTIME<=?",
                    new String[]{String.valueOf(day[0]), String.valueOf(day[1])}, null, null, "starttime");
            while (cursor.moveToNext()) {
                TimeModel model = new TimeModel(cursor.getInt(cursor.getColumnIndexOrThrow("id")), cursor.getLong(cursor.getColumnIndexOrThrow("starttime")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("endtime")), cursor.getString(cursor.getColumnIndexOrThrow("jixing")),
                        cursor.getString(cursor.getColumnIndexOrThrow("kemu")), cursor.getInt(cursor.getColumnIndexOrThrow("jiaci")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("yejiaci")), cursor.getInt(cursor.getColumnIndexOrThrow("huaxing")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("yehang")), cursor.getLong(cursor.getColumnIndexOrThrow("jinhaishang")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("tuihaishang")), cursor.getString(cursor.getColumnIndexOrThrow("beizhu")),
                        cursor.getFloat(cursor.getColumnIndexOrThrow("xishu")), cursor.getString(cursor.getColumnIndexOrThrow("tongchen")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("bei1")), cursor.getLong(cursor.getColumnIndexOrThrow("bei2")),
                        cursor.getString(cursor.getColumnIndexOrThrow("bei3")), cursor.getString(cursor.getColumnIndexOrThrow("bei4")));
                String shiduan = new DatetoString(model.getStarttime(), "HH:mm").Transfer() + "-" + new DatetoString(model.getEndtime(), "HH:mm").Transfer();
                // The shown duration is end minus start minus huaxing minutes; for example, 09:00
                // to 11:00 with huaxing 10 gives 7,200,000 - 600,000 = 6,600,000 ms. The third
                // value is tuihaishang minus jinhaishang.
                show.add(new TimeListShowModel(model.getStarttime(), model.getEndtime() - model.getStarttime() - 60000L * model.getHuaxing(),
                        model.getTuihaishang() - model.getJinhaishang(), 0L, shiduan, model.getKemu(), model.getJixing(), model.getJiaci(), false));
                // models is filled in step with show, so a list position picks the same record in
                // both.
                models.add(model);
            }
            cursor.close();
            TimeListAdapter adapter = new TimeListAdapter();
            adapter.setOnItemClickLitener((view, position) -> {
                Intent intent = new Intent(this, detail_time.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("db_list", models.get(position));
                // The current page travels with the record so that a MainActivity started with
                // these extras can reopen the same month.
                bundle.putSerializable("viewpager2_num", pager.getCurrentItem());
                intent.putExtras(bundle);
                startActivity(intent);
            });
            adapter.addItems(show);
            // Each ShowToast replaces the adapter, so a day with no records shows an empty list.
            dayList.setAdapter(adapter);
        } else {
            LocalDateTime now = LocalDateTime.now();
            // ShowLog's num is year*12+month, and the page is 499 minus the number of months that
            // month lies before now; for example, three months back gives page 496. ViewPager2
            // clamps any result outside 0 to 499.
            pager.setCurrentItem(499 - (now.getYear() * 12 + now.getMonthValue() - event.getNum()));
        }
    }

    public static void closeActivity(MainActivity activity, View view) {
        activity.finish();
    }

    public static void openAddTime(MainActivity activity, View view) {
        Intent intent = new Intent(activity, add_time.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item_time", activity.itemTime);
        bundle.putSerializable("viewpager2_num", activity.pager.getCurrentItem());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // finish() closes this screen as add_time opens, so it is not left behind it.
        activity.finish();
    }

    public static void onPageTitleClick(ViewPager2 pager, TextView title, MainActivity activity, View view) {
        // The picker opens on day 1 of the month currently shown.
        LocalDateTime shown = LocalDateTime.now().minusMonths(499 - pager.getCurrentItem());
        new DatePickerDialog(activity, (picker, year, month, day) -> {
            LocalDateTime now = LocalDateTime.now();
            // DatePickerDialog months are 0-based, hence the +1 before using the same
            // year*12+month offset as ShowLog; the picked day is ignored.
            pager.setCurrentItem(499 - (now.getYear() * 12 + now.getMonthValue() - (year * 12 + month + 1)));
        }, shown.getYear(), shown.getMonthValue() - 1, 1).show();
    }

    public static void acceptPrivacy(SharedPreferences.Editor editor, AlertDialog dialog, View view) {
        // commit() writes before the dialog closes, so the next start finds privacy=true.
        editor.putBoolean("privacy", true);
        editor.commit();
        dialog.dismiss();
    }

    /** The check at start: a newer versionCode than this build's shows the update dialog. */
    public static kotlin.Unit checkForUpdate(MainActivity activity) {
        // While update_mode is false, no request is made.
        if (update_mode.INSTANCE.getData()) {
            ((GetJson) new ServiceProvider().invoke()).getUpdateInfo().enqueue(new retrofit2.Callback<user>() {
                @Override
                public void onResponse(retrofit2.Call<user> call, retrofit2.Response<user> response) {
                    // body() is null for an unsuccessful response, which ends the check without a
                    // message; so does a versionCode that is not above this build's.
                    user data = response.body();
                    if (data != null && data.getVersionCode() > BuildConfig.VERSION_CODE) {
                        // The dialog is built through runOnUiThread so it is created on the UI
                        // thread.
                        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle("发现新版本 " + data.getVersionName())
                                .setMessage(data.getUpdata_text())
                                .setPositiveButton("下载", new MultiDialogClickListener(activity, data, 0))
                                .setNegativeButton("不再提示", new DialogClickDispatcher(0)).show());
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<user> call, Throwable t) {
                    // Failures are only printed; the user sees nothing.
                    System.out.println("update check failed: " + t);
                }
            });
        }
        return kotlin.Unit.INSTANCE;
    }

    public static void startDownload(MainActivity activity, user data, android.content.DialogInterface dialog, int which) {
        new AndroidDownloader(activity).downloadFile(data.getOutputFile());
    }

    public static void disableUpdateMode(android.content.DialogInterface dialog, int which) {
        // This is the same flag as the switch in GeneralSet, so checks stay off until the switch
        // is turned back on.
        update_mode.INSTANCE.setData(false);
    }

    public static final class Service {
        /**
         * Returns Object, so callers cast it to GetJson as checkForUpdate does; the Gson converter
         * turns the JSON reply into user.
         */
        public static Object buildGetJson() {
            return new retrofit2.Retrofit.Builder().baseUrl(BuildConfig.updateBaseUrl())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(GetJson.class);
        }
    }

    public static void measureAndSetPagerHeight(View view, ViewPager2 pager) {
        // Measuring at the exact current width with an unspecified height gives the height the
        // content needs, and the pager is then resized to it; for example, a page whose content
        // needs 900 px makes the pager 900 px tall.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        android.view.ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.height = view.getMeasuredHeight();
        pager.setLayoutParams(params);
        pager.invalidate();
    }
}
