/*
 * Exercises the trip screens under Robolectric: the trip list, the add form, the detail view with
 * delete, the change form and the dateDBHelper table. Trips are written through SQLite_date with
 * times as day starts converted by LocalDateTimeChange, each ending one unit before the start of
 * the day after its last day. freshProcess clears the LiveDataBus map, sticky EventBus events and
 * the dateDBHelper singleton, because static state survives between tests in one JVM. Calendars
 * are driven by calling the CalendarView delegate's stored listener through reflection. Pages are
 * found by ViewPager2's "f"-plus-position fragment tags.
 */
package com.galsavan.calendar_time.trip;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galsavan.calendar_time.LiveDataBus;
import com.galsavan.calendar_time.LocalDateTimeChange;
import com.galsavan.calendar_time.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TripTest {
    /**
     * All trips fall in the current year, so they land on the list page tripList reads.
     */
    private final int year = LocalDateTime.now().getYear();
    private SQLite_date db;

    @Before
    public void freshProcess() {
        ((Map<?, ?>) ReflectionHelpers.getField(LiveDataBus.get(), "bus")).clear();
        EventBus.getDefault().removeAllStickyEvents();
        // Dropping the cached helper makes getInstance open a fresh one, so insert ids in
        // dateInfoTableThroughGetInstance start at 1.
        ReflectionHelpers.setStaticField(dateDBHelper.class, "instance", null);
        db = new SQLite_date(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 100 ms, enough for posted fragment and
        // adapter work.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private long at(int month, int day) {
        // Midnight of the given day in the test year, converted to the app's long time value.
        return new LocalDateTimeChange(LocalDateTime.of(year, month, day, 0, 0), "").toLong();
    }

    // Two trips in this year: 3 and 2 days long.
    private void storeTwo() {
        // Trip one spans 1 to 3 March (its end is the instant before 4 March, so 3 days) with cost
        // 120 and xiaozhang 1; trip two spans 10 to 11 March with cost 0 and xiaozhang 0.
        db.insertTime(new DateModel(0, at(3, 1), at(3, 4) - 1, "b1", "trip one", "train", 120f, 1, 0L, 0L, "", ""));
        db.insertTime(new DateModel(0, at(3, 10), at(3, 12) - 1, "b2", "trip two", "car", 0f, 0, 0L, 0L, "", ""));
    }

    private static Fragment page(FragmentActivity a, int i) {
        return a.getSupportFragmentManager().findFragmentByTag("f" + i);
    }

    private static RecyclerView tripList() {
        Triprecorde list = Robolectric.buildActivity(Triprecorde.class).setup().get();
        idle();
        // Triprecorde shows its trips on pager pages, and the one tagged f99 holds the trip_list
        // RecyclerView.
        return page(list, 99).requireView().findViewById(R.id.trip_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void pick(Fragment f, int id, int year, int month, int day) {
        CalendarView c = f.requireView().findViewById(id);
        // CalendarView keeps its listener inside its delegate, and setting a date in code does not
        // call it, so the listener is fetched by reflection and called as a user tap would.
        CalendarView.OnDateChangeListener l = ReflectionHelpers.getField(ReflectionHelpers.getField(c, "mDelegate"), "mOnDateChangeListener");
        // CalendarView months are 0-based, so May, given as 5, is passed as 4.
        l.onSelectedDayChange(c, year, month - 1, day);
    }

    private Add_date addForm(int startDay, int endDay, String name) {
        Add_date a = Robolectric.buildActivity(Add_date.class).setup().get();
        idle();
        ViewPager2 pager = a.findViewById(R.id.add_date_pager);
        // Page 0 takes the start day; page 1 is reached without animation and idled so its
        // fragment exists, then takes the end day, both in May.
        pick(page(a, 0), R.id.add_date_calendar, year, 5, startDay);
        pager.setCurrentItem(1, false);
        idle();
        pick(page(a, 1), R.id.add_date_calendar, year, 5, endDay);
        ((EditText) a.findViewById(R.id.add_date_name)).setText(name);
        ((EditText) a.findViewById(R.id.add_date_org)).setText("org");
        ((EditText) a.findViewById(R.id.add_date_note)).setText("note " + name);
        ((EditText) a.findViewById(R.id.add_date_expense)).setText("88.5");
        return a;
    }

    @Test
    public void listsStoredTripsOnTheYearPage() {
        storeTwo();
        RecyclerView rv = tripList();
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("trip one", text(row, R.id.remarks));
        // Trip one covers 3 days and shows its cost with the 元 suffix; trip two's zero cost shows
        // blank, and its end shows as the 11th because the stored end falls just before the 12th.
        assertEquals("3", text(row, R.id.day_num));
        assertEquals("120.0元", text(row, R.id.money));
        assertEquals("03月10日-03月11日", text(rv.getChildAt(1), R.id.mun));
        assertEquals("", text(rv.getChildAt(1), R.id.money));
    }

    @Test
    public void addsTripsFromTheForm() {
        for (int i = 0; i < 2; i++) {
            // The second pass picks 11 to 13 May, the trip checked below.
            Add_date a = addForm(10 + i, 12 + i, "n" + i);
            ((androidx.appcompat.widget.AppCompatSpinner) a.findViewById(R.id.add_date_unit_spinner)).setSelection(1);
            idle();
            // Spinner item 1 is expected to be saved as xiaozhang 1.
            a.findViewById(R.id.add_date_save).performClick();
            assertEquals("出差记录增加成功！！", ShadowToast.getTextOfLatestToast());
            // Each save reports success with a toast and opens the trip list.
            assertEquals(Triprecorde.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        List<DateModel> all = db.getAllDate();
        assertEquals(2, all.size());
        DateModel t = all.get(1);
        assertEquals(at(5, 11), t.getStarttime());
        // The stored end is the instant before the day after the picked end day: picking 13 May
        // gives at(5, 14) - 1.
        assertEquals(at(5, 14) - 1, t.getEndtime());
        // The name field is stored as beizhu, the note as shiyou and the org field as tongxing.
        assertEquals("n1", t.getBeizhu());
        assertEquals("note n1", t.getShiyou());
        assertEquals("org", t.getTongxing());
        assertEquals(88.5f, t.getCoste(), 0f);
        assertEquals(1, t.getXiaozhang());
        assertEquals(2, tripList().getAdapter().getItemCount());
    }

    @Test
    public void startNotBeforeEndIsRejected() {
        Add_date a = addForm(13, 12, "x");
        a.findViewById(R.id.add_date_save).performClick();
        // A start of the 13th after an end of the 12th is refused with a toast, and nothing is
        // stored.
        assertEquals("请输入正确的时间！！", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllDate().isEmpty());
    }

    @Test
    public void savesATripWithTheCostLeftEmpty() {
        Add_date a = addForm(10, 12, "x");
        ((EditText) a.findViewById(R.id.add_date_expense)).setText("");
        a.findViewById(R.id.add_date_save).performClick();
        assertEquals("出差记录增加成功！！", ShadowToast.getTextOfLatestToast());
        // An empty cost is saved as 0 instead of blocking the save.
        assertEquals(0f, db.getAllDate().get(0).getCoste(), 0f);
    }

    private detail_date showSecond() {
        storeTwo();
        RecyclerView rv = tripList();
        rv.getChildAt(1).performClick();
        // Clicking a row starts detail_date; the started intent is taken from the application's
        // shadow, which records activity starts, and replayed to build the screen.
        Intent show = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        detail_date d = Robolectric.buildActivity(detail_date.class, show).setup().get();
        return d;
    }

    @Test
    public void showsAndDeletesATrip() {
        detail_date d = showSecond();
        assertEquals("trip two", text(d.getWindow().getDecorView(), R.id.date_shiyou));
        // Trip two lasts 2 days, 10 and 11 March, and its xiaozhang 0 shows its own status text.
        assertEquals("2天", text(d.getWindow().getDecorView(), R.id.date_shijian));
        assertEquals("未报销", text(d.getWindow().getDecorView(), R.id.xiaozhangstate));
        d.findViewById(R.id.detailed_date_delete).performClick();
        // Delete asks for confirmation, and the positive button removes trip two, leaving trip one
        // in the database and one row in a rebuilt list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        List<DateModel> left = db.getAllDate();
        assertEquals(1, left.size());
        assertEquals("trip one", left.get(0).getShiyou());
        assertEquals(1, tripList().getAdapter().getItemCount());
    }

    @Test
    public void changesATrip() throws Exception {
        detail_date d = showSecond();
        d.findViewById(R.id.detailed_date_edit).performClick();
        change_date c = Robolectric.buildActivity(change_date.class, Shadows.shadowOf(d).getNextStartedActivity()).setup().get();
        idle();
        // the calendar listens once the sticky event has reached the page (off the main thread)
        for (int i = 0; i < 100 && ReflectionHelpers.getField(ReflectionHelpers.getField(page(c, 0).requireView().findViewById(R.id.shangxia), "mDelegate"), "mOnDateChangeListener") == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // Only the start moves, to 9 March; the end stays at the instant before 12 March.
        pick(page(c, 0), R.id.shangxia, year, 3, 9);
        ((EditText) c.findViewById(R.id.change_date_shiyou)).setText("changed");
        ((EditText) c.findViewById(R.id.change_date_coste)).setText("50");
        c.findViewById(R.id.change_date_save).performClick();
        DateModel t = db.getAllDate().get(1);
        assertEquals("changed", t.getShiyou());
        assertEquals(50f, t.getCoste(), 0f);
        assertEquals(at(3, 9), t.getStarttime());
        assertEquals(at(3, 12) - 1, t.getEndtime());
        // Trip one must stay unchanged, so the edit touched only the row it was opened for.
        assertEquals("trip one", db.getAllDate().get(0).getShiyou());
    }

    private ActivityController<change_date> changeFirst() {
        storeTwo();
        // Opens change_date directly with trip one under the db_list extra, the same key the
        // detail screen's edit intent is expected to carry.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), change_date.class).putExtra("db_list", db.getAllDate().get(0));
        return Robolectric.buildActivity(change_date.class, edit).setup();
    }

    @Test
    public void changesATripWithTheCostCleared() {
        change_date c = changeFirst().get();
        ((EditText) c.findViewById(R.id.change_date_coste)).setText("");
        c.findViewById(R.id.change_date_save).performClick();
        assertEquals("出差记录修改成功！！", ShadowToast.getTextOfLatestToast());
        // An emptied cost field saves 0, as on the add form.
        assertEquals(0f, db.getAllDate().get(0).getCoste(), 0f);
    }

    @Test
    public void changePagesLeaveTheBusWhenTheScreenCloses() {
        ActivityController<change_date> c = changeFirst();
        idle();
        Fragment f = page(c.get(), 0);
        assertTrue(EventBus.getDefault().isRegistered(f));
        c.pause().stop().destroy();
        // Page 0 registers with the default EventBus while shown and must unregister by destroy,
        // or the bus would keep the dead fragment.
        assertFalse(EventBus.getDefault().isRegistered(f));
    }

    @Test
    public void dateInfoTableThroughGetInstance() {
        // getInstance caches the helper, so the later call must return the same object.
        dateDBHelper h = dateDBHelper.Companion.getInstance(RuntimeEnvironment.getApplication(), 0);
        for (int i = 1; i <= 2; i++) {
            dateInfo info = new dateInfo();
            info.setStartdate(i);
            info.setEnddate(i + 10);
            info.setSubjects("s" + i);
            // insert returns the new rowid, 1 and then 2 on a fresh table.
            assertEquals(i, h.insert(info));
        }
        List<dateInfo> all = h.queryAll();
        assertEquals(2, all.size());
        dateInfo second = all.get(1);
        second.setSubjects("new");
        assertEquals(1, h.update(second));
        assertEquals("new", h.query("rowid=2").get(0).getSubjects());
        // query and delete take a raw where clause such as rowid=1, and each returns or removes
        // only the matching rows.
        assertEquals(1, h.delete("rowid=1"));
        assertEquals(1, h.queryAll().size());
        assertSame(h, dateDBHelper.Companion.getInstance(RuntimeEnvironment.getApplication(), 0));
    }

    @Test
    public void dateInfoTableUpgradesFromVersionTwo() {
        // version 1, then the upgrade to 2 that adds phone and password
        new dateDBHelper(RuntimeEnvironment.getApplication(), 1).queryAll();
        // Opening versions 1, 2 and then 3 in turn runs each upgrade step on the same database;
        // the last queryAll must succeed and find no rows.
        new dateDBHelper(RuntimeEnvironment.getApplication(), 2).queryAll();
        assertTrue(new dateDBHelper(RuntimeEnvironment.getApplication(), 3).queryAll().isEmpty());
    }
}
