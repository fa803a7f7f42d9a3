/*
 * Drives the record screens through their UI under Robolectric: add_time saves records,
 * detail_time shows and deletes one, change_time updates one in place, and find_time totals a date
 * range. Before each test the LiveDataBus values and sticky EventBus events are cleared, and
 * results are read back from the table through SQLiteHelper. Records are either entered through
 * the add screen's pickers, fields and duration dialogs, or inserted directly. A record inserted
 * directly is handed to a screen as a serialized TimeModel, with its id filled in from the table.
 */
package com.galsavan.calendar_time;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Midnight today; at builds every expected time from it.
     */
    private final LocalDateTime day = LocalDate.now().atStartOfDay();
    private SQLiteHelper db;

    @Before
    public void freshProcess() throws Exception {
        // a new app process: no values left on the LiveDataBus or sticky EventBus events
        Field bus = LiveDataBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveDataBus.get())).clear();
        EventBus.getDefault().removeAllStickyEvents();
        db = new SQLiteHelper(RuntimeEnvironment.getApplication());
    }

    private long at(int h, int m) {
        // Seconds and nanos stay zero, since day is midnight.
        return new LocalDateTimeChange(day.withHour(h).withMinute(m)).toLong();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static TimePicker pagePicker(FragmentActivity a, ViewPager2 pager, int page, int id) {
        // ViewPager2 creates a page's fragment on demand; showing the page and idling makes the
        // fragment tagged f plus page exist before it is looked up.
        pager.setCurrentItem(page, false);
        idle();
        return a.getSupportFragmentManager().findFragmentByTag("f" + page).requireView().findViewById(id);
    }

    private static void pickInDialog(View opener, int h, int m) {
        opener.performClick();
        // The cast throws ClassCastException if the opener showed some other kind of dialog.
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(h, m);
        // The positive button hands the chosen time to the screen; without it the dialog would be
        // left open with nothing set.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Opens the add screen on today's midnight, coming from calendar page 499.
     */
    private Intent addTimeIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), add_time.class)
                .putExtra("item_time", at(0, 0)).putExtra("viewpager2_num", 499);
    }

    private add_time openAddTime() {
        return Robolectric.buildActivity(add_time.class, addTimeIntent()).setup().get();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the intent the save started, or null when nothing was started.
     */
    private Intent addRecord(int sh, int eh, String kemu, boolean pickTimes) {
        add_time a = openAddTime();
        ViewPager2 pager = a.findViewById(R.id.tabs_viewpager);
        // Without pickTimes the time pickers keep their initial values, which the save rejects.
        if (pickTimes) {
            TimePicker start = pagePicker(a, pager, 0, R.id.time_picker);
            start.setHour(sh);
            // Minutes 15 and 45 make each span run from sh:15 to eh:45, e.g. 8 and 10 give 2 h 30.
            start.setMinute(15);
            TimePicker end = pagePicker(a, pager, 1, R.id.time_picker);
            end.setHour(eh);
            end.setMinute(45);
        }
        type(a, R.id.jixing, "Y-5");
        type(a, R.id.kemu, kemu);
        type(a, R.id.xiezuo, "co");
        type(a, R.id.gongzaliang_main, "2");
        type(a, R.id.yegongzuoliang_main, "1");
        type(a, R.id.xisu_main, "1.5");
        type(a, R.id.hezuo_main, "org");
        type(a, R.id.editbeizh, "note " + kemu);
        // Night time of 30 minutes and a sea span of 1 hour, read back as yehang and as the
        // difference of the two sea times.
        pickInDialog(a.findViewById(R.id.yehang_timelong), 0, 30);
        pickInDialog(a.findViewById(R.id.timelong_time), 1, 0);
        a.findViewById(R.id.save).performClick();
        idle();
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void addRecords_savedAndShownOnTheirDay() {
        Intent back = addRecord(8, 10, "k1", true);
        addRecord(13, 16, "k2", true);
        // Saving returns to MainActivity; back is reused below to start it.
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        List<TimeModel> all = db.getAllTime();
        assertEquals(2, all.size());
        // Rows are expected back in insertion order, so the first is k1.
        TimeModel r = all.get(0);
        assertEquals(at(8, 15), r.getStarttime());
        assertEquals(at(10, 45), r.getEndtime());
        assertEquals("Y-5", r.getJixing());
        assertEquals("k1", r.getKemu());
        // xiezuo is stored as bei3 and hezuo as tongchen.
        assertEquals("co", r.getBei3());
        assertEquals("org", r.getTongchen());
        assertEquals("note k1", r.getBeizhu());
        assertEquals(2, r.getJiaci());
        assertEquals(1, r.getYejiaci());
        assertEquals(1.5f, r.getXishu(), 0f);
        assertEquals(30 * 60000L, r.getYehang());
        // The duration dialog fixes only the length of the sea span, 1 h, so the difference is
        // checked rather than the two ends.
        assertEquals(3600000L, r.getTuihaishang() - r.getJinhaishang());
        assertEquals(at(13, 15), all.get(1).getStarttime());
        // back on the calendar: the month total counts both records (2+2 times, 2:30 + 3:30)
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        idle();
        View page = main.getSupportFragmentManager().findFragmentByTag("f499").requireView();
        assertEquals("4次共06:00", ((TextView) page.findViewById(R.id.totaltime)).getText().toString());
    }

    @Test
    public void addRecord_withoutTimes_showsMessageAndSavesNothing() {
        // The save shows the time error and starts nothing, so the returned intent is not used.
        addRecord(0, 0, "k1", false);
        assertEquals("请输入正确的时间！！", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllTime().isEmpty());
    }

    @Test
    public void addRecord_emptyCount_showsMessageAndSavesNothing() {
        add_time a = openAddTime();
        ViewPager2 pager = a.findViewById(R.id.tabs_viewpager);
        pagePicker(a, pager, 0, R.id.time_picker).setHour(8);
        pagePicker(a, pager, 1, R.id.time_picker).setHour(10);
        // Only the count field is emptied, yet the same time-error message is expected.
        type(a, R.id.gongzaliang_main, "");
        a.findViewById(R.id.save).performClick();
        assertEquals("请输入正确的时间！！", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllTime().isEmpty());
    }

    @Test
    public void addRecord_seaTimesWithSeaDurationHidden_keptAcrossMidnight() {
        // the calendar has cleared "teban" and the user has turned the sea duration off
        RuntimeEnvironment.getApplication().getSharedPreferences("set", 0).edit()
                .putBoolean("teban", false).putBoolean("haishangtime", false).commit();
        add_time a = openAddTime();
        ViewPager2 pager = a.findViewById(R.id.tabs_viewpager);
        TimePicker start = pagePicker(a, pager, 0, R.id.time_picker);
        start.setHour(22);
        start.setMinute(15);
        TimePicker end = pagePicker(a, pager, 1, R.id.time_picker);
        // The end date is moved to tomorrow through the f1 page's date button and its
        // DatePickerDialog, with months 0-based.
        LocalDate next = day.toLocalDate().plusDays(1);
        a.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.date).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(next.getYear(), next.getMonthValue() - 1, next.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // End 01:45 on the next day makes the record run from 22:15 to 01:45.
        end.setHour(1);
        end.setMinute(45);
        // Sea start 23:00 falls today and sea end 01:00 comes earlier on the clock, so the end is
        // expected on the next day.
        pickInDialog(a.findViewById(R.id.haishang_start_time), 23, 0);
        pickInDialog(a.findViewById(R.id.haishang_end), 1, 0);
        a.findViewById(R.id.save).performClick();
        idle();
        TimeModel r = db.getAllTime().get(0);
        assertEquals(at(23, 0), r.getJinhaishang());
        // tuihaishang lands on tomorrow at 01:00, two hours after jinhaishang.
        assertEquals(new LocalDateTimeChange(day.plusDays(1).withHour(1)).toLong(), r.getTuihaishang());
    }

    private TimeModel stored(int sh, int eh, String kemu) {
        // Count 1, sea times both at the start hour and the other fields fixed; only start, end
        // and kemu vary.
        db.insertTime(new TimeModel(0, at(sh, 0), at(eh, 0), "Y-5", kemu, 1, 0, 0, 0L, at(sh, 0), at(sh, 0), "b",
                1f, "t", 0L, 0L, "co", ""));
        List<TimeModel> all = db.getAllTime();
        // The last row is taken as the one just inserted, which relies on getAllTime keeping
        // insertion order.
        TimeModel m = all.get(all.size() - 1);
        // getAllTime leaves ids at 0; the app's lists read the id from the cursor, as here
        Cursor c = db.getReadableDatabase().rawQuery("SELECT max(id) FROM tbl_time", null);
        c.moveToFirst();
        // max(id) is the newest row's id as long as ids grow with each insert.
        m.setId(c.getInt(0));
        c.close();
        return m;
    }

    private Intent withRecord(Class<?> c, TimeModel m) {
        // The record travels as a serializable extra under db_list.
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("db_list", m).putExtra("viewpager2_num", 499);
    }

    @Test
    public void detail_showsRecord_andDeletesAfterConfirm() {
        TimeModel first = stored(8, 10, "k1");
        TimeModel second = stored(13, 16, "k2");
        detail_time a = Robolectric.buildActivity(detail_time.class, withRecord(detail_time.class, second)).setup().get();
        // The detail screen shows the second record: kemu k2, and 13:00 to 16:00 as 03:00.
        assertEquals("k2", ((TextView) a.findViewById(R.id.科1目)).getText().toString());
        assertEquals("03:00", ((TextView) a.findViewById(R.id.time)).getText().toString());
        a.findViewById(R.id.总题库).performClick();
        // The edit button passes an equal record on to the next screen.
        assertEquals(second, Shadows.shadowOf(a).getNextStartedActivity().getSerializableExtra("db_list"));
        a.findViewById(R.id.删除).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming removes the shown record, leaving only k1, and returns to MainActivity.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<TimeModel> all = db.getAllTime();
        assertEquals(1, all.size());
        assertEquals(first.getKemu(), all.get(0).getKemu());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void change_updatesRowWithoutDuplicate() throws Exception {
        stored(8, 10, "k1");
        TimeModel second = stored(13, 16, "k2");
        change_time a = Robolectric.buildActivity(change_time.class, withRecord(change_time.class, second)).setup().get();
        ViewPager2 pager = a.findViewById(R.id.viewpager_later);
        // Shows page 0 so its fragment exists before the wait below reads its text.
        pagePicker(a, pager, 0, R.id.timePicker1);
        // Waits up to 50 rounds of 20 ms, about 1 s, for the page's text to be filled.
        for (int i = 0; i < 50 && ((TextView) a.getSupportFragmentManager().findFragmentByTag("f0").requireView()
                .findViewById(R.id.textView)).getText().length() == 0; i++) {
            Thread.sleep(20); // the sticky MessageEvent arrives on EventBus's background thread
            idle();
        }
        pickInDialog(a.findViewById(R.id.night_time_edt), 0, 30);
        // Page 0's picker is fetched again after the dialog; its hour becomes 12 while the end
        // stays at 16:00.
        pagePicker(a, pager, 0, R.id.timePicker1).setHour(12);
        ((EditText) a.findViewById(R.id.kemu_edt)).setText("k3");
        a.findViewById(R.id.next_).performClick();
        idle();
        List<TimeModel> all = db.getAllTime();
        // Still two rows: the change updates the record instead of inserting a copy.
        assertEquals(2, all.size());
        TimeModel changed = all.get(1);
        assertEquals("k3", changed.getKemu());
        assertEquals(at(12, 0), changed.getStarttime());
        assertEquals(at(16, 0), changed.getEndtime());
        assertEquals(30 * 60000L, changed.getYehang());
        // yejiaci was stored as 0; the test expects 1 after the 30-minute night time.
        assertEquals(1, changed.getYejiaci());
        assertEquals("k1", all.get(0).getKemu());
    }

    @Test
    public void change_emptyCount_showsMessageAndKeepsRecord() {
        TimeModel m = stored(8, 10, "k1");
        change_time a = Robolectric.buildActivity(change_time.class, withRecord(change_time.class, m)).setup().get();
        ((EditText) a.findViewById(R.id.edt_jaici)).setText("");
        // With the count emptied, the save is expected to fail with no activity started and jiaci
        // still 1.
        a.findViewById(R.id.next_).performClick();
        idle();
        assertEquals("时间记录修改失败.....", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        assertEquals(1, db.getAllTime().get(0).getJiaci());
    }

    @Test
    public void addAndChange_pagesSurviveRecreation_oldPagesLeaveEventBus() {
        ActivityController<add_time> add = Robolectric.buildActivity(add_time.class, addTimeIntent()).setup();
        // recreate destroys the activity and builds a new one that restores its fragments; f0 must
        // then have a view again.
        add.recreate();
        assertNotNull(add.get().getSupportFragmentManager().findFragmentByTag("f0").getView());
        ActivityController<change_time> change =
                Robolectric.buildActivity(change_time.class, withRecord(change_time.class, stored(8, 10, "k1"))).setup();
        // Kept across recreate, so the test can check afterwards that the destroyed page left
        // EventBus.
        Fragment old = change.get().getSupportFragmentManager().findFragmentByTag("f0");
        change.recreate();
        assertNotNull(change.get().getSupportFragmentManager().findFragmentByTag("f0").getView());
        assertFalse(EventBus.getDefault().isRegistered(old));
    }

    @Test
    public void findTime_totalOfTwoRecordsInResultDialog() {
        stored(8, 10, "k1");
        stored(13, 16, "k2");
        find_time a = Robolectric.buildActivity(find_time.class).setup().get();
        // Yesterday to tomorrow covers both records, 2 h + 3 h = 5 h.
        LocalDate from = day.toLocalDate().minusDays(1), to = day.toLocalDate().plusDays(1);
        ((DatePicker) a.findViewById(R.id.find_start_day)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        ((DatePicker) a.findViewById(R.id.find_end_day)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        a.findViewById(R.id.find_sure).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        TextView msg = d.findViewById(R.id.dialog_result_message);
        assertTrue(msg.getText().toString(), msg.getText().toString().startsWith("您查询的总工作时间是：5时00分!"));
        // OK is expected to close the dialog and return to MainActivity.
        d.findViewById(R.id.dialog_result_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
