/*
 * Runs MainActivity under Robolectric over three records stored before each test. Each test opens
 * a popup menu of the time_show page by clicking a button and picking a menu item, then compares
 * the texts of the dialog or child page that follows. The records total 4h05 of work (140, 60 and
 * 45 minutes) and 5h15 with coefficients, with only the first counted at 1.5; only today's two
 * fall in the month. The settlement tests read the page's private endday field by reflection. They
 * restart MainActivity from the intent the app launches, so each check sees the value that the
 * restart loads.
 */
package com.galsavan.calendar_time;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The menus of time_show as MainActivity shows it, run over three stored records. */
@RunWith(RobolectricTestRunner.class)
public class MonthMenuTest {
    /**
     * Midnight today, so records stored relative to it land in the current period whatever day the
     * suite runs.
     */
    private static final LocalDateTime DAY = LocalDate.now().atStartOfDay();
    /**
     * Expected month report: 2 types (A and B), 3 times (jiaci 2 + 1) and 3h20, which is 140 + 60
     * minutes from today's records only.
     */
    private static final String MONTH_TEXT = "         您本月共在2个机型上工作了3次共3小时20分。其中夜航了0次共0小时00分；海上工作了0小时00分。";
    private MainActivity act;
    private time_show page;

    /**
     * Records are stored before the activity starts, so its first page load already includes them.
     */
    @Before
    public void storeRecords() {
        SQLiteHelper h = new SQLiteHelper(RuntimeEnvironment.getApplication());
        // Today: 150 min less 10 taxi at xishu 1.5, and 60 min; 400 days ago: 65 min less 20.
        add(h, DAY.plusHours(8), DAY.plusMinutes(630), "A", 2, 10, 1.5f);
        add(h, DAY.plusHours(13), DAY.plusHours(14), "B", 1, 0, 1f);
        LocalDateTime old = DAY.minusDays(400);
        add(h, old.plusHours(8), old.plusMinutes(545), "A", 1, 20, 1f);
        start(null);
    }

    private void start(Intent intent) {
        // setup drives the activity through create, start and resume; idle then lets posted work
        // run before the page is looked up.
        act = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        // FragmentStateAdapter tags each page "f" plus its item id, so f499 is the page at
        // position 499; page is re-read after every start because each start builds a new
        // activity.
        page = (time_show) act.getSupportFragmentManager().findFragmentByTag("f499");
    }

    private static void idle() {
        // Runs the main looper tasks due within the next second of the paused clock, so delayed
        // posts in that window also run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static long ms(LocalDateTime t) {
        return new LocalDateTimeChange(t).toLong();
    }

    /**
     * Only start, end, jixing, jiaci, huaxing and xishu vary; judging by the expected totals,
     * huaxing minutes are taken off the span, e.g. 150 − 10 = 140.
     */
    private static void add(SQLiteHelper h, LocalDateTime s, LocalDateTime e, String jixing, int jiaci, int huaxing, float xishu) {
        h.insertTime(new TimeModel(0, ms(s), ms(e), jixing, "k", jiaci, 0, huaxing, 0L, 0L, 0L, "", xishu, "", 0L, 0L, "", ""));
    }

    private AlertDialog menu(int button, int item) {
        // The button opens a popup menu, whose list is found as the content of the latest popup
        // window Robolectric recorded.
        page.requireView().findViewById(button).performClick();
        idle();
        ListView list = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicks the entry whose MenuItem id matches. If none matches, nothing is clicked and the
        // returned dialog is whichever AlertDialog was shown last, possibly one from an earlier
        // call.
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (((MenuItem) list.getAdapter().getItem(p)).getItemId() == item) list.performItemClick(null, p, p);
        }
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(AlertDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private LocalDateTime endday() throws Exception {
        // endday is private in time_show, so reflection reads it from the current page instance;
        // after a restart, page must be refreshed first.
        Field f = time_show.class.getDeclaredField("endday");
        f.setAccessible(true);
        return (LocalDateTime) f.get(page);
    }

    /**
     * The date picker sits in a child fragment of the page, found by its ViewPager2 tag;
     * DatePicker months are 0-based, hence the minus one.
     */
    private void pickFindDay(String tag, LocalDateTime d) {
        ((DatePicker) page.getChildFragmentManager().findFragmentByTag(tag).requireView()
                .findViewById(R.id.findtime_datepicker)).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
    }

    @Test
    public void totalAndCoefficientTime() {
        // 4h05 is 140 + 60 + 45 minutes; 5h15 is 140 × 1.5 = 210, plus 60, plus 45.
        assertEquals("您的总工作时间是：4小时05分!\n您的总系数加成时间是：5小时15分!",
                text(menu(R.id.menu_button, R.id.menu_yuejiesuan), R.id.dialog_message));
        assertEquals("您的总系数加成时间是：5小时15分", text(menu(R.id.menu_button, R.id.menu_xishu), R.id.dialog_message));
        // The xisu switch off drops the coefficient line; chushitime is added to the total.
        act.getSharedPreferences("set", 0).edit().putBoolean("xisu", false).putLong("chushitime", 3600000L).commit();
        // Restarting builds the page again, so it is computed with the new preferences.
        start(null);
        // 245 minutes plus chushitime's 60 give 5h05.
        assertEquals("您的总工作时间是：5小时05分!", text(menu(R.id.menu_button, R.id.menu_yuejiesuan), R.id.dialog_message));
    }

    @Test
    public void earlierSettlementCountsRecordsEndedBeforeThePeriod() {
        // The new 2-hour record, with no taxi time, lies 300 days back. The earlier total is
        // therefore 120 plus the 45 minutes of the 400-day record, 165 minutes or 2h45; today's
        // records do not count.
        add(new SQLiteHelper(act), DAY.minusDays(300), DAY.minusDays(300).plusHours(2), "A", 1, 0, 1f);
        assertEquals("您的之前月结时间是：2小时45分!", text(menu(R.id.menu_button, R.id.mount_money_summary), R.id.dialog_message));
    }

    @Test
    public void statisticsQueryTotalsTheChosenRange() {
        AlertDialog q = menu(R.id.menu_button, R.id.menu_statistics);
        ViewPager2 pager = q.findViewById(R.id.find_viewpager2);
        // Showing page 1 first makes ViewPager2 create its fragment, tagged f1, before pickFindDay
        // looks it up.
        pager.setCurrentItem(1, false);
        idle();
        pickFindDay("f1", DAY.plusDays(1));
        pager.setCurrentItem(0, false);
        idle();
        // From 401 days back to tomorrow the range spans all three records, hence the full totals
        // of 4h05 and 5h15.
        pickFindDay("f0", DAY.minusDays(401));
        q.findViewById(R.id.find_query).performClick();
        idle();
        assertEquals("您查询的总工作时间是：4小时05分!\n您的总系数加成时间是：5小时15分!",
                text(ShadowAlertDialog.getLatestAlertDialog(), R.id.dialog_message));
        // Both bounds are cleared after the query, so a query without a pick reads 0.
        assertEquals(0L, act.getSharedPreferences("set", 0).getLong("find_starttime", -1));
    }

    @Test
    public void monthReportThenPerType() {
        AlertDialog d = menu(R.id.menu_button, R.id.menu_month_report);
        assertEquals(MONTH_TEXT, text(d, R.id.baobiao_text));
        ((Spinner) d.findViewById(R.id.jixing_spinner)).setSelection(1);
        idle();
        // Position 1 of the type spinner narrows the text to A: today's 2 times and 140 minutes.
        assertEquals("         您本月在A上共工作了2次共2小时20分其中夜航了0次共0小时00分；海上工作了0小时00分。", text(d, R.id.baobiao_text));
    }

    @Test
    public void yearReportShowsThisReportYear() {
        // The year report appears as a child fragment of the page, tagged f49, which the idle
        // gives time to be created.
        menu(R.id.menu_button, R.id.menu_year_report);
        idle();
        android.view.View v = page.getChildFragmentManager().findFragmentByTag("f49").requireView();
        // Expected report year: the current one, or the next one from 26 December on.
        int year = DAY.getYear() + (DAY.getMonthValue() == 12 && DAY.getDayOfMonth() > 25 ? 1 : 0);
        assertEquals(year + "年报表", ((TextView) v.findViewById(R.id.textbao)).getText().toString());
        // The 400-day record lies before any report year that can include today, so the year
        // figures equal the month ones.
        assertEquals(MONTH_TEXT.replace("本月", "本年"), ((TextView) v.findViewById(R.id.ybbaogao)).getText().toString());
    }

    @Test
    public void yearReportPagesComeBackWithTheirCalendarPage() {
        // Opening the report first gives the page its f49 child before the page is swiped away.
        menu(R.id.menu_button, R.id.menu_year_report).dismiss();
        ViewPager2 pager = act.findViewById(R.id.main_pager);
        // Moving five pages away and back can make ViewPager2 drop and rebuild the f499 page, so
        // page is looked up again and the year report must work from the new instance.
        for (int p = 498; p >= 494; p--) swipeTo(pager, p);
        for (int p = 495; p <= 499; p++) swipeTo(pager, p);
        page = (time_show) act.getSupportFragmentManager().findFragmentByTag("f499");
        // Reuses the check above on the page reached after the swipes.
        yearReportShowsThisReportYear();
    }

    private static void swipeTo(ViewPager2 pager, int p) {
        pager.setCurrentItem(p, false);
        idle();
    }

    @Test
    public void settlementFineTuneMovesTheRestartedPeriodEnd() throws Exception {
        // Period end before the fine-tune, as computed by the page loaded in the setup start.
        LocalDateTime end = endday();
        AlertDialog d = menu(R.id.setting_button, R.id.menu_mount_fix_time);
        ((NumberPicker) d.findViewById(R.id.day_picker)).setValue(8);
        ((NumberPicker) d.findViewById(R.id.hours_picker)).setValue(13);
        ((NumberPicker) d.findViewById(R.id.minutes_picker)).setValue(31);
        d.findViewById(R.id.settime_sure).performClick();
        // Expected end for picker values 8, 13 and 31: two days before end at 12:30, with seconds
        // kept from end and nanos set to 999999999.
        LocalDateTime chosen = end.minusDays(2).withHour(12).withMinute(30).withNano(999999999);
        assertEquals("结算日期微调成功，重启软件生效！！", ShadowToast.getTextOfLatestToast());
        TimeSetModel row = new SQLite_setting(act).getAllTime().get(0);
        // The row is stored under the month index year × 12 + month, one past end's month; for an
        // end in December this equals the next year × 12 + 1.
        assertEquals(end.getYear() * 12 + end.getMonthValue() + 1, row.getMonth());
        assertEquals(ms(chosen), row.getTime());
        // The fine-tune restarts the app, and starting from that intent loads the new end.
        start(Shadows.shadowOf(act).getNextStartedActivity());
        assertEquals(ms(chosen), ms(endday()));
        // The last position, 11 days after the 23rd, is a day of the next month; a later
        // fine-tune of the same period still moves its end.
        LocalDateTime next = chosen.plusDays(11).withHour(23).withMinute(59);
        fineTune(21);
        assertEquals(ms(next), ms(endday()));
        // Position 8 within the restarted period is expected to land two days before next, not
        // back at chosen.
        fineTune(8);
        assertEquals(ms(next.minusDays(2)), ms(endday()));
    }

    private void fineTune(int day) {
        // Sets only the day picker, so the hour and minute pickers keep their initial values,
        // which callers expect to give 23:59; the confirm launches a fresh MainActivity that
        // replaces act and page.
        AlertDialog d = menu(R.id.setting_button, R.id.menu_mount_fix_time);
        ((NumberPicker) d.findViewById(R.id.day_picker)).setValue(day);
        d.findViewById(R.id.settime_sure).performClick();
        start(Shadows.shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void settlementFineTuneTakesTheLastDayOfTheMonthBefore() throws Exception {
        // Settlement on the 5th: position 5 is the last day of the month before, e.g. a 31st before a 30-day month.
        act.getSharedPreferences("set", 0).edit().putInt("setday", 5).commit();
        // The restart makes the page compute endday with setday 5 before it is read.
        start(null);
        LocalDateTime end = endday();
        fineTune(5);
        assertEquals(ms(end.minusDays(5).withHour(23).withMinute(59)), ms(endday()));
    }

    public static class Catcher {
        public MessageEvent event;

        @Subscribe
        public void on(MessageEvent e) {
            event = e;
        }
    }

    @Test
    public void monthSwitchPostsTheChosenMonth() {
        Catcher c = new Catcher();
        EventBus.getDefault().register(c);
        AlertDialog d = menu(R.id.setting_button, R.id.tiaoshi);
        ((DatePicker) d.findViewById(R.id.datepicker)).updateDate(2024, 2, 1);
        d.findViewById(R.id.date_sure).performClick();
        // The default bus is a process-wide singleton, and unregistering keeps it from holding
        // this Catcher into later tests.
        EventBus.getDefault().unregister(c);
        assertEquals(MessageType.ShowLog, c.event.getType());
        // DatePicker months are 0-based, so month 2 is March and the posted number is 2024 × 12 +
        // 3 = 24291.
        assertEquals(2024 * 12 + 3, c.event.getNum());
    }
}
