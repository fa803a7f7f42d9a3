/*
 * Drives the settings activity under Robolectric through its two ViewPager2 tabs. It checks that
 * switches, dialogs and buttons write the "set" SharedPreferences file and the databases, and that
 * stored values show again when a view is reopened. Each test builds the activity with start,
 * which idles the main looper before and after moving the pager so the page fragments exist. It
 * then finds a tab's view by its "f"-plus-position tag and the open dialog through
 * ShadowAlertDialog. Preferences are read back straight from the file, so the assertions check
 * persisted values, not view state.
 */
package com.galsavan.calendar_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** setting as time_show's menu_settings starts it: the PersonalizeSet tab and the GeneralSet tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Opens the same preferences file the settings screen writes; mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("set", 0);
    }

    /**
     * The idle after setup lets ViewPager2 attach its first fragment, and the idle after the jump
     * lets the target page's fragment be created so page() can find it; the jump skips smooth
     * scrolling so no animation is pending.
     */
    private static setting start(int page) {
        setting act = Robolectric.buildActivity(setting.class,
                new Intent(RuntimeEnvironment.getApplication(), setting.class)).setup().get();
        idle();
        ((ViewPager2) act.findViewById(R.id.viewPage2)).setCurrentItem(page, false);
        idle();
        return act;
    }

    /**
     * Runs main-looper tasks due within the next second, enough for fragment transactions and
     * posted UI updates to finish before any assertion.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static View page(setting act, int n) {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default
        // equals the position, so tab 1 is "f1"; requireView throws if that page was never
        // created.
        return act.getSupportFragmentManager().findFragmentByTag("f" + n).requireView();
    }

    private static View dialogView(int id) {
        // Always reads from the most recently created AlertDialog, so it must be called only after
        // the click that opens the intended dialog.
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
    }

    @Test
    public void personalizeSwitchesShowAndStore() {
        // Seeded before the page is built, so the switch starting checked proves the page loads
        // its state from preferences.
        prefs().edit().putBoolean("time_long", true).commit();
        View v = page(start(0), 0);
        CompoundButton timeLong = v.findViewById(R.id.time_long);
        assertTrue(timeLong.isChecked());
        timeLong.setChecked(false);
        ((CompoundButton) v.findViewById(R.id.time_mode)).setChecked(true);
        ((CompoundButton) v.findViewById(R.id.time_list)).setChecked(true);
        ((CompoundButton) v.findViewById(R.id.list_sort)).setChecked(true);
        // Each switch must write its key at once, with no save step; each getBoolean default is
        // the opposite of the expected value, so a missing key fails.
        assertFalse(prefs().getBoolean("time_long", true));
        assertTrue(prefs().getBoolean("time_mode", false));
        assertTrue(prefs().getBoolean("time_list", false));
        assertTrue(prefs().getBoolean("list_sort", false));
        View panel = v.findViewById(R.id.edit_ignore);
        // The edit_ignore panel starts hidden and must appear as soon as show_go is checked, which
        // also stores show_mode.
        assertEquals(View.GONE, panel.getVisibility());
        ((CompoundButton) v.findViewById(R.id.show_go)).setChecked(true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(prefs().getBoolean("show_mode", false));
    }

    @Test
    public void workItemDialogStoresOnConfirmOnly() {
        View v = page(start(0), 0);
        v.findViewById(R.id.return_s).performClick();
        ((CheckBox) dialogView(R.id.beizhu)).setChecked(false);
        ((CheckBox) dialogView(R.id.yeban_time)).setChecked(true);
        // Cancel must discard the edits, so no key such as beizh may exist afterwards.
        dialogView(R.id.btn_set_work_item_cancel).performClick();
        assertFalse(prefs().contains("beizh"));

        v.findViewById(R.id.return_s).performClick();
        // A fresh dialog shows beizhu checked again, proving the cancelled change was dropped and
        // that with nothing stored the box starts checked.
        assertTrue(((CheckBox) dialogView(R.id.beizhu)).isChecked());
        ((CheckBox) dialogView(R.id.beizhu)).setChecked(false);
        ((CheckBox) dialogView(R.id.yehang_time)).setChecked(false);
        ((CheckBox) dialogView(R.id.yeban)).setChecked(false);
        ((CheckBox) dialogView(R.id.tebanbaogao)).setChecked(false);
        ((CheckBox) dialogView(R.id.haishangtime)).setChecked(false);
        dialogView(R.id.btn_set_work_item_yes).performClick();
        // Each default of true makes a key that was never written fail; confirming must also close
        // the dialog.
        assertFalse(prefs().getBoolean("beizh", true));
        assertFalse(prefs().getBoolean("yehangtime", true));
        assertFalse(prefs().getBoolean("zhunbei", true));
        assertFalse(prefs().getBoolean("yeban", true));
        assertFalse(prefs().getBoolean("teban", true));
        assertFalse(prefs().getBoolean("haishangtime", true));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        v.findViewById(R.id.return_s).performClick();   // reopened, it shows what was stored
        assertFalse(((CheckBox) dialogView(R.id.haishangtime)).isChecked());
    }

    @Test
    public void generalSetdayListsAndToggles() {
        setting act = start(1);
        View v = page(act, 1);
        v.findViewById(R.id.general_setday).performClick();
        NumberPicker picker = (NumberPicker) dialogView(R.id.general_day_picker);
        // With setday not yet stored, the picker opens on 25, the same fallback the getInt below
        // uses.
        assertEquals(25, picker.getValue());
        picker.setValue(10);
        // NumberPicker.setValue does not call the change listener, so the test calls it by hand
        // with old 25 and new 10, as a user scroll would.
        Shadows.shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 25, 10);
        dialogView(R.id.general_day_yes).performClick();
        assertEquals(10, prefs().getInt("setday", 25));
        // After confirming, the row label is rebuilt around the stored day, here 10.
        assertEquals("每月结算日：10日", ((TextView) v.findViewById(R.id.general_setday)).getText().toString());

        v.findViewById(R.id.general_lists).performClick();
        ((EditText) dialogView(R.id.general_jixing)).setText("A, B");
        ((EditText) dialogView(R.id.general_xisu)).setText("1.5，x");
        // The factor text is split on the full-width comma too; because "x" is no number the whole
        // save is refused, so even the valid names A and B are not stored.
        dialogView(R.id.general_lists_yes).performClick();
        assertFalse(prefs().contains("jixing_String"));   // a factor that is no number saves nothing
        ((EditText) dialogView(R.id.general_xisu)).setText("1.5，2");
        dialogView(R.id.general_lists_yes).performClick();
        // Lists are stored as JSON arrays: names trimmed of spaces, factors as doubles so 2
        // becomes 2.0, and the untouched third list as an empty array.
        assertEquals("[\"A\",\"B\"]", prefs().getString("jixing_String", ""));
        assertEquals("[1.5,2.0]", prefs().getString("xisu_String", ""));
        assertEquals("[]", prefs().getString("kemu_String", ""));
        v.findViewById(R.id.general_lists).performClick();
        // Reopening joins the stored names with a plain comma and no space, so "A, B" comes back
        // as "A,B".
        assertEquals("A,B", ((EditText) dialogView(R.id.general_jixing)).getText().toString());

        ((CompoundButton) v.findViewById(R.id.general_update)).setChecked(false);
        // The update switch is checked through the update_mode singleton's data flag.
        assertFalse(update_mode.INSTANCE.getData());
        ((CompoundButton) v.findViewById(R.id.general_update)).setChecked(true);
        View panel = v.findViewById(R.id.general_data_panel);
        v.findViewById(R.id.general_data_show).performClick();
        // The show and hide buttons toggle the data panel between VISIBLE and GONE.
        assertEquals(View.VISIBLE, panel.getVisibility());
        v.findViewById(R.id.general_data_hide).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // Back returns to the calendar, whose current page now ends its period on day 10.
        prefs().edit().putBoolean("privacy", true).commit();
        // Back starts MainActivity; the intent it started is replayed to build the calendar, so
        // the calendar reads the new setday of 10.
        act.onBackPressed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                Shadows.shadowOf(act).getNextStartedActivity()).setup().get();
        idle();
        // With the period ending on day 10, a date after the 10th belongs to the next month: on
        // the 15th the expected header is next month, on the 10th it is this month.
        LocalDate month = LocalDate.now().getDayOfMonth() > 10 ? LocalDate.now().plusMonths(1) : LocalDate.now();
        // The calendar's current page is the fragment tagged f499.
        View calendar = main.getSupportFragmentManager().findFragmentByTag("f499").requireView();
        assertEquals(new LocalDateTimeChange(month.atStartOfDay(), "yyyy年MM月").toStr(),
                ((TextView) calendar.findViewById(R.id.month_show)).getText().toString());
    }

    /**
     * Takes the document request the activity launched, answers it with RESULT_OK and the given
     * Uri as data, then idles so the result handler finishes reading or writing. It returns the
     * request so its action and extras can be checked, and throws NullPointerException if no
     * activity was started for a result.
     */
    private static Intent result(ShadowActivity shadow, Uri uri) {
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        return request;
    }

    @Test
    public void generalBackupRestoreClearExtract() {
        SQLiteHelper db = new SQLiteHelper(RuntimeEnvironment.getApplication());
        // Seeds one time record with jixing "A" and one setting row carrying 24300 and time 5000;
        // both values are later looked for in the backup and after restore.
        db.insertTime(new TimeModel(0, 1000L, 2000L, "A", "k", 1, 0, 0, 0L, 0L, 0L, "", 1f, "", 0L, 0L, "", ""));
        new SQLite_setting(RuntimeEnvironment.getApplication()).insertTime(new TimeSetModel(0, 24300, 5000L, 0L, 0L, "", ""));
        setting act = start(1);
        ShadowActivity shadow = Shadows.shadowOf(act);
        View v = page(act, 1);
        Uri file = Uri.parse("content://docs/backup.json");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes to this content Uri are captured in memory, so the backup text can be inspected
        // and then fed back for the restore and extract steps.
        Shadows.shadowOf(act.getContentResolver()).registerOutputStream(file, out);

        v.findViewById(R.id.general_save).performClick();            // input dialog: file name
        ((EditText) dialogView(R.id.general_input_text)).setText("mine.json");
        dialogView(R.id.general_input_yes).performClick();
        Intent request = result(shadow, file);
        // Saving launches ACTION_CREATE_DOCUMENT titled with the typed name, and the backup is
        // written only once the result supplies the target Uri.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        assertEquals("mine.json", request.getStringExtra(Intent.EXTRA_TITLE));
        String json = out.toString();
        // The JSON holds both tables: the record's jixing and the setting row's month of 24300.
        assertTrue(json, json.contains("\"jixing\":\"A\"") && json.contains("\"month\":24300"));

        v.findViewById(R.id.general_clear).performClick();
        // Kept before clicking, because later dialogs replace the latest one; confirming must
        // empty both databases and close this dialog.
        AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
        dialogView(R.id.general_clear_yes).performClick();
        assertEquals(0, db.getAllTime().size());
        assertEquals(0, new SQLite_setting(act).getAllTime().size());
        assertFalse(clear.isShowing());

        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        // Restore replaces contents: afterwards there is exactly one record again and the setting
        // row's time is 5000.
        Shadows.shadowOf(act.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(bytes));
        v.findViewById(R.id.general_reset).performClick();           // restore replaces
        result(shadow, file);
        assertEquals(1, db.getAllTime().size());
        assertEquals(5000L, new SQLite_setting(act).getAllTime().get(0).getTime());

        // A ByteArrayInputStream is used up by one read, so the same bytes are registered again
        // before each import.
        Shadows.shadowOf(act.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(bytes));
        v.findViewById(R.id.general_clear).performClick();
        dialogView(R.id.general_clear_extract).performClick();       // extract adds
        result(shadow, file);
        // Extract appends the backup's records to the existing ones, so the count goes from 1 to 2
        // and the new row also has jixing A.
        assertEquals(2, db.getAllTime().size());
        assertEquals("A", db.getAllTime().get(1).getJixing());

        Shadows.shadowOf(act.getContentResolver()).registerInputStream(file, new ByteArrayInputStream("x".getBytes()));
        v.findViewById(R.id.general_reset).performClick();           // no backup: nothing replaced
        result(shadow, file);
        // Input that is no backup must leave the two records in place rather than clearing before
        // parsing.
        assertEquals(2, db.getAllTime().size());

        v.findViewById(R.id.general_clear).performClick();
        dialogView(R.id.general_clear_exit).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The exit button only closes the dialog: no document request is launched and nothing is
        // deleted.
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(2, db.getAllTime().size());
    }
}
