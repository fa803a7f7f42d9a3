/*
 * An activity that totals the working time recorded in tbl_time between two picked dates and shows
 * it in a dialog. Two Calendar holders start as today's 00:00:00.000 and 23:59:59.999, and the
 * static date-change handlers overwrite only their year, month and day. Pressing the confirm
 * button queries rows lying wholly inside that range and sums their durations minus the huaxing
 * minutes. It also computes a xishu-weighted sum, shown only when it is positive and the "xisu"
 * preference is on. onResultOk closes the dialog and returns to MainActivity.
 */
package com.galsavan.calendar_time;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import kotlin.jvm.internal.Ref;

public final class find_time extends AppCompatActivity {
    
    private DatePicker startday;
    private DatePicker endday;
    private Button sure;
    private SQLiteHelper sqLiteHelper;

    /**
     * Static entry points that forward to onStartDateChanged, onEndDateChanged and onResultOk.
     */
    public static void handleStartDateChanged(final Ref.ObjectRef startCalendar, final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        onStartDateChanged(startCalendar, datePicker, year, month, dayOfMonth);
    }

    public static void handleEndDateChanged(final Ref.ObjectRef endCalendar, final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        onEndDateChanged(endCalendar, datePicker, year, month, dayOfMonth);
    }

    public static void handleDialogConfirm(final AlertDialog alertDialog, final find_time self, final View view) {
        onResultOk(alertDialog, self, view);
    }
    
    /**
     * DatePicker and Calendar.MONTH are both zero-based, so month is stored unchanged; the time of
     * day is left alone, keeping the start calendar at midnight.
     */
    public static final void onStartDateChanged(final Ref.ObjectRef startCalendar, final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        ((Calendar) startCalendar.element).set(Calendar.YEAR, year);
        ((Calendar) startCalendar.element).set(Calendar.MONTH, month);
        ((Calendar) startCalendar.element).set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }
    
    /**
     * Keeps the time of day, so the end calendar stays at 23:59:59.999 of whatever day is picked.
     */
    public static final void onEndDateChanged(final Ref.ObjectRef endCalendar, final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        ((Calendar) endCalendar.element).set(Calendar.YEAR, year);
        ((Calendar) endCalendar.element).set(Calendar.MONTH, month);
        ((Calendar) endCalendar.element).set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }
    
    /**
     * finish() removes this activity once MainActivity starts, so Back does not return to the
     * query screen.
     */
    public static final void onResultOk(final AlertDialog alertDialog, final find_time self, final View view) {
        alertDialog.dismiss();
        self.startActivity(new Intent(self, MainActivity.class));
        self.finish();
    }
    
    @Override
    @SuppressLint({ "Range" })
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        this.setContentView(R.layout.activity_find_time);
        // The pickers and the button can only be found once the layout is set
        this.startday = this.findViewById(R.id.find_start_day);
        this.endday = this.findViewById(R.id.find_end_day);
        this.sure = this.findViewById(R.id.find_sure);
        // Kept in a field so onDestroy can close it; the database opened from it serves every
        // button press.
        final SQLiteHelper sqLiteHelper = new SQLiteHelper(this);
        this.sqLiteHelper = sqLiteHelper;
        final SQLiteDatabase writableDatabase = sqLiteHelper.getWritableDatabase();
        final SharedPreferences sharedPreferences = this.getSharedPreferences("set", Context.MODE_PRIVATE);
        final Ref.BooleanRef showBonus = new Ref.BooleanRef();
        // Controls only whether the weighted bonus line is shown; the weighted sum is computed
        // either way. It defaults to shown.
        showBonus.element = sharedPreferences.getBoolean("xisu", true);
        // The start calendar is truncated to today's midnight below, and the end calendar becomes
        // that minus 1 ms plus one day, 23:59:59.999 today. Each is kept in an ObjectRef so the
        // date handlers and the button lambda share one instance.
        final Ref.ObjectRef startCalendar = new Ref.ObjectRef();
        startCalendar.element = Calendar.getInstance();
        final Ref.ObjectRef endCalendar = new Ref.ObjectRef();
        endCalendar.element = Calendar.getInstance();
        ((Calendar)startCalendar.element).set(Calendar.HOUR_OF_DAY, 0);
        ((Calendar)startCalendar.element).set(Calendar.MINUTE, 0);
        ((Calendar)startCalendar.element).set(Calendar.SECOND, 0);
        ((Calendar)startCalendar.element).set(Calendar.MILLISECOND, 0);
        ((Calendar)endCalendar.element).setTimeInMillis(((Calendar)startCalendar.element).getTimeInMillis() - 1L);
        ((Calendar)endCalendar.element).add(Calendar.DAY_OF_MONTH, 1);
        this.startday.setOnDateChangedListener((DatePicker.OnDateChangedListener)new FindTimeDateListener(startCalendar, 0));
        this.endday.setOnDateChangedListener((DatePicker.OnDateChangedListener)new FindTimeDateListener(endCalendar, 1));
        final find_time activity = this;
        this.sure.setOnClickListener(view -> {
            final Calendar calendar = (Calendar) startCalendar.element;
            Log.e("startday1", new DateTransfer(calendar, null, 2, null).Transfer());
            // The calendars are read at click time, so the latest picked dates apply. Only rows
            // starting at or after the start and ending at or before the end match, so a session
            // crossing either boundary is left out entirely.
            final Cursor query = writableDatabase.query(
                    "tbl_time", (String[]) null, "STARTTIME>=? and ENDTIME<=?", new String[]{String.valueOf(((Calendar) startCalendar.element).getTimeInMillis()), String.valueOf(((Calendar) endCalendar.element).getTimeInMillis())}, (String) null, (String) null, (String) null
            );
            boolean hasRows = query.moveToFirst();
            long totalMillis = 0L;
            float weightedMillis;
            if (hasRows) {
                float weightedSum = 0.0f;
                do {
                    final long start = query.getLong(query.getColumnIndex("starttime"));
                    final long end = query.getLong(query.getColumnIndex("endtime"));
                    final int huaxing = query.getInt(query.getColumnIndex("huaxing"));
                    final float xishu = query.getFloat(query.getColumnIndex("xishu"));
                    // Example: a row from 08:00 to 17:00 adds 32,400,000 ms. With huaxing 60 the
                    // deduction is 3,600,000, leaving 28,800,000 (8 h). With xishu 1.5 the
                    // weighted part is 48,600,000 minus 5,400,000, which is 43,200,000 (12 h).
                    totalMillis += end - start;
                    weightedSum += (end - start) * xishu;
                    // huaxing counts minutes; zero or negative values deduct nothing.
                    if (huaxing > 0) {
                        totalMillis -= huaxing * 60000;
                        weightedSum -= huaxing * 60000 * xishu;
                    }
                } while (query.moveToNext());
                weightedMillis = weightedSum;
            } else {
                weightedMillis = 0.0f;
            }
            query.close();
            String bonusLine = "";
            // Only break buildBonus keeps the bonus text. Every other path reaches the empty
            // assignment, so a zero weighted sum or "xisu" turned off both give no extra line.
            buildBonus:
            {
                if (weightedMillis > 0.0f) {
                    final long bonusMillis = (long)weightedMillis;
                    final StringBuilder bonusText = new StringBuilder();
                    bonusText.append("\n您的总系数加成时间是：");
                    // Whole hours come from integer division, so 43,200,000 ms gives 12;
                    // DatetoString formats the remainder.
                    bonusText.append(bonusMillis / 3600000);
                    bonusText.append(new DatetoString(bonusMillis, "小时mm分").Transfer());
                    bonusText.append("!");
                    final String bonus = bonusText.toString();
                    if (showBonus.element) {
                        bonusLine = bonus;
                        break buildBonus;
                    }
                }
                bonusLine = "";
            }
            final View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_find_result, null);
            final AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
            final TextView titleView = dialogView.findViewById(R.id.dialog_result_title);
            final TextView messageView = dialogView.findViewById(R.id.dialog_result_message);
            final TextView okView = dialogView.findViewById(R.id.dialog_result_ok);
            titleView.setText((CharSequence)"查询总时间");
            final StringBuilder message = new StringBuilder();
            message.append("您查询的总工作时间是：");
            // Hours by integer division, so 28,800,000 ms gives 8; with no matching rows
            // totalMillis stays 0.
            message.append(totalMillis / 3600000);
            message.append("时");
            message.append(new DatetoString(totalMillis, "mm").Transfer());
            message.append("分!");
            message.append(bonusLine);
            messageView.setText((CharSequence)message.toString());
            dialog.show();
            okView.setOnClickListener(new MultiClickListener2(dialog, activity));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.sqLiteHelper.close();
    }
}
