/*
 * Runs MainActivity under Robolectric with records stored through SQLiteHelper and options in the
 * "set" preferences. The tests cover the month grid and the first-start notice, list mode and its
 * sorting, the month picker dialog, and settlement days 30 and 10. After each start, idle drains
 * the main looper, and page looks up pager pages by fragment tag.
 */
package com.galsavan.calendar_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The month calendar and the list mode, started as the launcher with two stored records. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * Midnight today, taken once, so every record made from it lands in today's cell.
     */
    private static final LocalDateTime DAY = LocalDate.now().atStartOfDay();

    @Before
    public void storeRecords() {
        // A runs 08:00 to 10:00 and B 13:00 to 14:30, together 2h + 1h30 = 3h30.
        SQLiteHelper h = new SQLiteHelper(RuntimeEnvironment.getApplication());
        add(h, DAY.plusHours(8), DAY.plusHours(10), "A");
        add(h, DAY.plusHours(13), DAY.plusMinutes(14 * 60 + 30), "B");
    }

    /**
     * Only the times and jixing differ between records. The other fields are fixed.
     */
    private static void add(SQLiteHelper h, LocalDateTime s, LocalDateTime e, String jixing) {
        h.insertTime(new TimeModel(0, new LocalDateTimeChange(s).toLong(), new LocalDateTimeChange(e).toLong(),
                jixing, "k", 1, 0, 0, 0L, 0L, 0L, "", 1f, "", 0L, 0L, "", ""));
    }

    /**
     * Edits record B directly in tbl_time. The set text is pasted into the SQL.
     */
    private static void note(String set) {
        new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("update tbl_time set " + set + " where jixing='B'");
    }

    private static int color(View v, int id) {
        return ((TextView) v.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Runs main-looper tasks due within one second, so pager pages and dialogs are created before
     * the checks.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * ViewPager2 tags its fragments "f" plus the item id, which by default is the position.
     * requireView fails if that page has no view yet.
     */
    private static View page(MainActivity act, int n) {
        return act.getSupportFragmentManager().findFragmentByTag("f" + n).requireView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void monthCalendarOpensOnCurrentMonth() {
        // The note goes in before the start so the first load already sees it.
        note("bei3='x'");
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // First start: the notice, closed by agreeing.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.findViewById(R.id.privacy_agree).performClick();
        assertTrue(!notice.isShowing());
        assertTrue(act.getSharedPreferences("set", Context.MODE_PRIVATE).getBoolean("privacy", false));

        ViewPager2 pager = act.findViewById(R.id.main_pager);
        // Page 499 is the period that contains today.
        assertEquals(499, pager.getCurrentItem());
        View page = page(act, 499);
        // With the default settlement day 25, after the 25th the period runs to the 25th of next
        // month and takes that month's name. On the 27th, for example, the title shows next month.
        LocalDate month = LocalDate.now().getDayOfMonth() > 25 ? LocalDate.now().plusMonths(1) : LocalDate.now();
        assertEquals(new LocalDateTimeChange(month.atStartOfDay(), "yyyy年MM月").toStr(), text(page, R.id.month_show));
        // Two records and 3h30 in total.
        assertEquals("2次共03:30", text(page, R.id.totaltime));

        // The grid: Monday-first fillers, then every day of the period 26th..25th; today's cell is marked.
        RecyclerView grid = page.findViewById(R.id.time_show);
        // Each position is bound into a fresh holder. Since a period has each day number once,
        // only today's cell matches.
        TimeAdapter adapter = (TimeAdapter) grid.getAdapter();
        int today = -1;
        RecyclerView.ViewHolder marked = null;
        for (int p = 0; p < adapter.getItemCount(); p++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(grid, 0);
            adapter.bindViewHolder((TimeAdapter.TimeViewHolder) h, p);
            if (text(h.itemView, R.id.text_date).equals(String.valueOf(DAY.getDayOfMonth()))) {
                today = p;
                assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.rim).getVisibility());
                // B has a note (bei3), so the day takes the note colour.
                assertEquals(act.getColor(R.color.x_bei3), color(h.itemView, R.id.text_date));
                h.itemView.performClick();
                marked = h;
            }
        }
        assertTrue(today >= 0);
        // The holder reused for another cell loses the rim and the colour.
        adapter.bindViewHolder((TimeAdapter.TimeViewHolder) marked, today == 0 ? 1 : 0);
        // The reference colour comes from a holder that was never bound.
        assertEquals(View.INVISIBLE, marked.itemView.findViewById(R.id.rim).getVisibility());
        assertEquals(color(adapter.createViewHolder(grid, 0).itemView, R.id.text_date), color(marked.itemView, R.id.text_date));
        // Clicking the day lists its two records below the pages.
        RecyclerView dayList = act.findViewById(R.id.main_day_list);
        // Clicking today filled the day list with A and B.
        assertEquals(2, dayList.getAdapter().getItemCount());

        // Swiping shows the month before, without the records.
        pager.setCurrentItem(498, false);
        // The jump is made without animation, and idle lets page 498 be built.
        idle();
        assertEquals(new LocalDateTimeChange(month.minusMonths(1).atStartOfDay(), "yyyy年MM月").toStr(), text(page(act, 498), R.id.month_show));
        assertEquals("", text(page(act, 498), R.id.totaltime));

        // The title picks a month: one year back is page 487.
        act.findViewById(R.id.main_title).performClick();
        // Day 1 of the month one year back lies in that month's period, so the pager moves 12
        // pages: 499 - 12 = 487.
        DatePickerDialog pick = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        LocalDate back = LocalDate.now().minusYears(1);
        pick.updateDate(back.getYear(), back.getMonthValue() - 1, 1);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(487, pager.getCurrentItem());

        // The add button opens add_time on the clicked day.
        pager.setCurrentItem(499, false);
        // Back on the current page. The day clicked earlier is still today.
        idle();
        page(act, 499).findViewById(R.id.addbutton).performClick();
        Intent next = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(add_time.class.getName(), next.getComponent().getClassName());
        assertEquals(499, next.getExtras().getSerializable("viewpager2_num"));
        // The add screen gets the page number and the clicked day's midnight as a long.
        assertEquals(new LocalDateTimeChange(DAY).toLong(), next.getExtras().getSerializable("item_time"));
    }

    @Test
    public void listModeShowsSortedRecords() {
        // commit writes the preferences before the activity starts. privacy true skips the notice.
        RuntimeEnvironment.getApplication().getSharedPreferences("set", Context.MODE_PRIVATE).edit()
                .putBoolean("show_mode", true).putBoolean("list_sort", false).putBoolean("privacy", true).commit();
        // xishu=2 gives B a coefficient as well as a note.
        note("bei3='x', xishu=2");
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View page = page(act, 499);
        // List mode hides the add button.
        assertEquals(View.GONE, page.findViewById(R.id.addbutton).getVisibility());
        RecyclerView list = page.findViewById(R.id.time_show);
        TimeListShowAdapter adapter = (TimeListShowAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // list_sort off: latest first.
        assertEquals(new LocalDateTimeChange(DAY.plusHours(13)).toLong(), adapter.getDatalist1().get(0).getRiqi());
        // B's row comes first, and its duration 13:00 to 14:30 shows as 01:30.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder((TimeListShowAdapter.TimeListViewHolder) row, 0);
        assertEquals("01:30", text(row.itemView, R.id.text_kemu));
        // B has a note and a coefficient: its day and its duration are coloured; A, bound later to the same row, is not.
        assertEquals(act.getColor(R.color.x_bei3), color(row.itemView, R.id.text_shichang));
        // Rebinding row 1 to A must reset both colours. text_jixing serves as the uncoloured
        // reference.
        assertEquals(act.getColor(R.color.x_bei), color(row.itemView, R.id.text_kemu));
        row.itemView.performClick();
        Intent next = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(detail_time.class.getName(), next.getComponent().getClassName());
        assertEquals("B", ((TimeModel) next.getExtras().getSerializable("db_list")).getJixing());
        adapter.bindViewHolder((TimeListShowAdapter.TimeListViewHolder) row, 1);
        assertEquals(color(row.itemView, R.id.text_jixing), color(row.itemView, R.id.text_shichang));
        assertEquals(color(row.itemView, R.id.text_jixing), color(row.itemView, R.id.text_kemu));
    }

    @Test
    public void monthDialogHandsPickedMonthToCaller() {
        // A one-element array lets the lambda store the picked month.
        int[] months = {-1};
        CanlerDialog dialog = new CanlerDialog(RuntimeEnvironment.getApplication(), m -> {
            months[0] = m;
            return kotlin.Unit.INSTANCE;
        });
        // Confirmed as shown: the shown month; then March 2024 (months counted from year 0).
        DatePicker dp = dialog.findViewById(R.id.dp);
        // Confirms whatever month the picker shows.
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Months are counted as 12 × year + the zero-based month.
        assertEquals(12 * dp.getYear() + dp.getMonth(), months[0]);
        dp.updateDate(2024, 2, 1);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // 2024 × 12 + 2 = 24290.
        assertEquals(24290, months[0]);
    }

    @Test
    public void februaryPeriodForSettlementDay30EndsWithItsLastDay() {
        // Months back to the latest February before the current month. In May, (5 + 10) % 12 = 3.
        // In February, 0 becomes 12, which is last year's February.
        int back = (LocalDate.now().getMonthValue() + 10) % 12;
        back = back == 0 ? 12 : back;
        // The last day of that February, 28 or 29.
        LocalDate last = LocalDate.now().minusMonths(back).withDayOfMonth(1).plusMonths(1).minusDays(1);
        add(new SQLiteHelper(RuntimeEnvironment.getApplication()), last.atTime(8, 0), last.atTime(10, 0), "A");
        RuntimeEnvironment.getApplication().getSharedPreferences("set", Context.MODE_PRIVATE).edit().putInt("setday", 30)
                .putBoolean("privacy", true).commit();
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewPager2 pager = act.findViewById(R.id.main_pager);
        // Page 499 - back shows that February's period.
        pager.setCurrentItem(499 - back, false);
        idle();
        // February has no 30th: the period ends with February's last day, records of that day included.
        assertEquals("1次共02:00", text(page(act, 499 - back), R.id.totaltime));
    }

    @Test
    public void settlementDayMovesPeriodAndListSortsAscending() {
        // With settlement day 10, list_sort true sorts oldest first.
        RuntimeEnvironment.getApplication().getSharedPreferences("set", Context.MODE_PRIVATE).edit().putInt("setday", 10)
                .putBoolean("show_mode", true).putBoolean("list_sort", true).putBoolean("privacy", true).commit();
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View page = page(act, 499);
        // Past day 10 the period runs from the 11th to the 10th of next month and is named after that month.
        LocalDate month = LocalDate.now().getDayOfMonth() > 10 ? LocalDate.now().plusMonths(1) : LocalDate.now();
        // On the 15th, for example, the period runs from the 11th to the 10th of next month and
        // takes next month's name.
        assertEquals(new LocalDateTimeChange(month.atStartOfDay(), "yyyy年MM月").toStr(), text(page, R.id.month_show));
        assertEquals("2次共03:30", text(page, R.id.totaltime));
        TimeListShowAdapter adapter = (TimeListShowAdapter) ((RecyclerView) page.findViewById(R.id.time_show)).getAdapter();
        // In ascending order A, starting at 08:00, comes before B.
        assertEquals(new LocalDateTimeChange(DAY.plusHours(8)).toLong(), adapter.getDatalist1().get(0).getRiqi());
    }
}
