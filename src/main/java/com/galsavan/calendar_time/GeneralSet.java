/*
 * Settings screen for the monthly settlement day, four autocomplete lists and the update switch,
 * plus backup, restore, extract and clear for the two record databases. Values go into the "set"
 * preferences through one shared Editor, and every save commits it at once. The static handlers
 * take the fragment as their first argument and reach its fields through it. Data management goes
 * through three result launchers. Saving asks for a file name, creates a document and writes both
 * tables as JSON. Restore and extract read such a file back through readBackup and insertAll.
 */
package com.galsavan.calendar_time;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * 通用设置：结算日 setday、自动补全列表（记行/科目/搭档/系数）、更新检查开关，以及数据管理：
 * 备份保存到文件、从备份恢复、清空、从备份文件提取记录。备份文件是 Time.db 的 tbl_time 和
 * Time_set.db 的 tbl_timeset 两张表的全部行（JSON）。
 */
public final class GeneralSet extends Fragment {

    private SharedPreferences share;
    /**
     * Taken once in onViewCreated and reused by every save; each save ends with commit(), which
     * writes synchronously and returns only after the values are stored.
     */
    private SharedPreferences.Editor edit;
    private TextView setdayText;
    /**
     * Kept as a field so onInputConfirm and onInputCancel, which only receive the fragment, can
     * close the name dialog that onSaveClick built.
     */
    private AlertDialog inputDialog;
    // 第一个：打开备份文件并提取（追加）其中的记录；第二个：从备份文件恢复；第三个：保存备份文件
    private ActivityResultLauncher<Intent> openLauncher;
    private ActivityResultLauncher<Intent> restoreLauncher;
    private ActivityResultLauncher<Intent> saveLauncher;

    /** 备份文件内容：两个数据库里的行 */
    static final class Backup {
        /**
         * Gson fills these two lists by field name, so a backup file's keys must be time and
         * timeset; readBackup rejects a file where either is missing or null.
         */
        List<TimeModel> time;
        List<TimeSetModel> timeset;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerForActivityResult has to run before the fragment is started, so all three
        // launchers are registered here rather than when a button is clicked.
        openLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GeneralSetDispatcher(this, 0));
        restoreLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GeneralSetConsumer(this, 1));
        saveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GeneralSetDispatcher(this, 2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_general_set, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the same preference file that MainActivity reads for its privacy flag.
        share = requireContext().getSharedPreferences("set", Context.MODE_PRIVATE);
        edit = share.edit();

        setdayText = view.findViewById(R.id.general_setday);
        // 25 is shown until a day has been saved.
        setdayText.setText(setdayLabel(share.getInt("setday", 25)));
        setdayText.setOnClickListener(v -> showDayPicker());
        view.findViewById(R.id.general_lists).setOnClickListener(v -> showListDialog());

        Switch update = view.findViewById(R.id.general_update);
        // Starts from update_mode, which onSwitchChanged writes and MainActivity.checkForUpdate
        // reads before contacting the server.
        update.setChecked(update_mode.INSTANCE.getData());
        update.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

        // 数据管理面板：展开/收起
        View panel = view.findViewById(R.id.general_data_panel);
        view.findViewById(R.id.general_data_show).setOnClickListener(new MultiClickListener(this, Boolean.TRUE, panel, 1));
        view.findViewById(R.id.general_data_hide).setOnClickListener(new MultiClickListener(this, Boolean.FALSE, panel, 2));
        view.findViewById(R.id.general_save).setOnClickListener(new GeneralSetClickListener(this, 0));
        view.findViewById(R.id.general_reset).setOnClickListener(new GeneralSet1ClickListener(this, 1));
        view.findViewById(R.id.general_clear).setOnClickListener(v -> showClearDialog());
    }

    private static String setdayLabel(int day) {
        return "每月结算日：" + day + "日";
    }

    //=============== 结算日 ===============

    private void showDayPicker() {
        View inflate = getLayoutInflater().inflate(R.layout.dia_general_setday, null);
        NumberPicker picker = inflate.findViewById(R.id.general_day_picker);
        // The IntRef is shared by the picker's change listener and the confirm button, so confirm
        // saves the last value scrolled to; cancel never writes it, so the stored day stays as it
        // was.
        Ref.IntRef day = new Ref.IntRef();
        day.element = share.getInt("setday", 25);
        // The bounds are set before setValue so the stored day falls inside the 1 to 31 range.
        picker.setMinValue(1);
        picker.setMaxValue(31);
        picker.setValue(day.element);
        picker.setOnValueChangedListener(new PickerValueListener(day, 0));
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(inflate).create();
        inflate.findViewById(R.id.general_day_yes).setOnClickListener(new MultiClickListener(this, day, dialog, 0));
        inflate.findViewById(R.id.general_day_cancel).setOnClickListener(new DialogActionListener(dialog, 0));
        dialog.show();
    }

    public static void onPickerValueChange(Ref.IntRef day, NumberPicker picker, int oldVal, int newVal) {
        // This only records the new value; nothing is saved until onPickerConfirm.
        day.element = newVal;
    }

    /** 保存结算日，日历按它划分结算周期 */
    public static void onPickerConfirm(GeneralSet set, Ref.IntRef day, AlertDialog dialog, View v) {
        // Stores before relabelling, so the label shows the saved value; for example, picking 10
        // stores setday=10 and shows 每月结算日：10日.
        set.edit.putInt("setday", day.element);
        set.edit.commit();
        set.setdayText.setText(setdayLabel(day.element));
        dialog.dismiss();
    }

    public static void dismissCancelDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    //=============== 自动补全列表 ===============

    private void showListDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dia_general_lists, null);
        EditText jixing = inflate.findViewById(R.id.general_jixing);
        EditText kemu = inflate.findViewById(R.id.general_kemu);
        EditText xiezuo = inflate.findViewById(R.id.general_xiezuo);
        EditText xisu = inflate.findViewById(R.id.general_xisu);
        // Each list is stored as a JSON array string; joinList turns it back into comma-separated
        // text for editing, and an unset key gives an empty field.
        jixing.setText(joinList(share.getString("jixing_String", "")));
        kemu.setText(joinList(share.getString("kemu_String", "")));
        xiezuo.setText(joinList(share.getString("xiezuo_String", "")));
        xisu.setText(joinList(share.getString("xisu_String", "")));
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(inflate).create();
        inflate.findViewById(R.id.general_lists_yes).setOnClickListener(new ActionClickListener(jixing, kemu, xiezuo, xisu, this, dialog, 0));
        inflate.findViewById(R.id.general_lists_cancel).setOnClickListener(new DialogActionListener(dialog, 1));
        dialog.show();
    }

    /**
     * Gson reads the array without element types, so every JSON number comes back as a Double;
     * numbers go through floatValue so factors read as the Float they were saved as (2 becomes
     * "2.0"), while strings are shown unchanged. An empty or missing value returns "" before any
     * parsing.
     */
    private static String joinList(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        List<?> list = new Gson().fromJson(json, List.class);
        List<String> items = new ArrayList<>();
        for (Object o : list) {
            items.add(o instanceof Double ? String.valueOf(((Double) o).floatValue()) : String.valueOf(o));
        }
        return TextUtils.join(",", items);
    }

    private static List<String> splitItems(TextView text) {
        List<String> items = new ArrayList<>();
        // Splits on any run of ASCII commas, full-width commas or whitespace and drops empty
        // pieces, such as the one a leading separator produces; for example, " a，b,, c" gives [a,
        // b, c], and blank text gives an empty list.
        for (String s : text.getText().toString().split("[,，\\s]+")) {
            if (!s.isEmpty()) {
                items.add(s);
            }
        }
        return items;
    }

    /** 保存四个列表（JSON 数组），添加记录时作为自动补全 */
    public static void onDialogConfirmClick(TextView jixing, TextView kemu, TextView xiezuo, TextView xisu, GeneralSet set, AlertDialog dialog, View v) {
        List<Float> factors = new ArrayList<>();
        // Factors are parsed before anything is written, so one non-number, such as "1.2, x",
        // shows the toast and returns with all four lists unchanged and the dialog still open.
        try {
            for (String s : splitItems(xisu)) {
                factors.add(Float.parseFloat(s));
            }
        } catch (NumberFormatException e) {
            Toast.makeText(set.getContext(), "系数只能是数字", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        set.edit.putString("jixing_String", gson.toJson(splitItems(jixing)));
        set.edit.putString("kemu_String", gson.toJson(splitItems(kemu)));
        set.edit.putString("xiezuo_String", gson.toJson(splitItems(xiezuo)));
        // Factors are stored as a JSON array of numbers; the other three lists are stored as
        // arrays of strings.
        set.edit.putString("xisu_String", gson.toJson(factors));
        set.edit.commit();
        dialog.dismiss();
    }

    public static void dismissConfirmDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    //=============== 开关 ===============

    /** 启动时是否检查更新 */
    public static void onSwitchChanged(GeneralSet set, CompoundButton btn, boolean isChecked) {
        // Takes effect at once with no confirm step; checkForUpdate makes no request while this is
        // false.
        update_mode.INSTANCE.setData(isChecked);
    }

    public static void onToggleClick(GeneralSet set, Boolean show, View panel, View v) {
        // GONE also removes the panel's space from the layout, which INVISIBLE would keep.
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //=============== 数据管理 ===============

    private static Intent openIntent() {
        // Any file type can be picked; a file that is not a backup is rejected later by
        // readBackup, not by the picker.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        return intent;
    }

    /** 保存：先输入备份文件名 */
    public static void onSaveClick(GeneralSet set, View v) {
        // The name is asked for first because it is passed as the suggested title to the
        // create-document picker in onInputConfirm.
        View inflate = set.getLayoutInflater().inflate(R.layout.dia_general_input, null);
        ((EditText) inflate.findViewById(R.id.general_input_text)).setText("calendar_time_backup.json");
        set.inputDialog = new AlertDialog.Builder(set.getContext()).setView(inflate).create();
        inflate.findViewById(R.id.general_input_yes).setOnClickListener(new ViewSetClickListener(inflate, set, 0));
        inflate.findViewById(R.id.general_input_no).setOnClickListener(new ViewSet1ClickListener(inflate, set, 1));
        set.inputDialog.show();
    }

    public static void onInputConfirm(View inflate, GeneralSet set, View v) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/json");
        // EXTRA_TITLE only suggests the name; the system picker still decides the final file, and
        // its URI comes back to the save launcher.
        intent.putExtra(Intent.EXTRA_TITLE, ((EditText) inflate.findViewById(R.id.general_input_text)).getText().toString());
        // The dialog is closed before launching so it is not left open behind the picker.
        set.inputDialog.dismiss();
        set.saveLauncher.launch(intent);
    }

    public static void onInputCancel(View inflate, GeneralSet set, View v) {
        set.inputDialog.dismiss();
    }

    /** 恢复：选择备份文件 */
    public static void onResetClick(GeneralSet set, View v) {
        // Nothing is cleared here; the databases change only after a readable file comes back in
        // onRestoreResult.
        set.restoreLauncher.launch(openIntent());
    }

    private void showClearDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dia_general_clear, null);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(inflate).create();
        inflate.findViewById(R.id.general_clear_yes).setOnClickListener(new DialogClickListener(this, dialog, 0));
        inflate.findViewById(R.id.general_clear_extract).setOnClickListener(new DialogClickListener2(this, dialog, 1));
        inflate.findViewById(R.id.general_clear_exit).setOnClickListener(new DialogClickListener(dialog, this));
        dialog.show();
    }

    /** 确认清空：删除两个数据库的全部记录 */
    public static void onClearClick(AlertDialog dialog, GeneralSet set, View v) {
        Context context = set.requireContext();
        // The count in the toast is whatever SQLiteHelper.clear returns; rows removed from
        // SQLite_setting are not included.
        int n = new SQLiteHelper(context).clear();
        new SQLite_setting(context).clear();
        Toast.makeText(context, "已清空" + n + "条记录", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    /** 提取：从备份文件取出记录，追加到数据库 */
    public static void onExtractClick(AlertDialog dialog, GeneralSet set, View v) {
        // Closes the clear dialog first; extracted rows are added later in onExtractResult, and
        // nothing is cleared.
        dialog.dismiss();
        set.openLauncher.launch(openIntent());
    }

    public static void onExitClick(AlertDialog dialog, GeneralSet set, View v) {
        dialog.dismiss();
    }

    private static Backup readBackup(GeneralSet set, ActivityResult result) {
        // A cancelled picker or a result with no URI returns null without a toast.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return null;
        }
        // Any failure while opening or parsing, including a null stream or malformed JSON, ends in
        // the catch with the same toast.
        try (Reader reader = new InputStreamReader(set.requireContext().getContentResolver().openInputStream(result.getData().getData()), StandardCharsets.UTF_8)) {
            Backup backup = new Gson().fromJson(reader, Backup.class);
            // Gson gives null for empty input and leaves absent keys null, so both an empty file
            // and "{}" count as not a backup; the contents of the rows are not checked.
            if (backup == null || backup.time == null || backup.timeset == null) {
                throw new IllegalArgumentException("not a backup");
            }
            return backup;
        } catch (Exception e) {
            Toast.makeText(set.getContext(), "无法读取备份文件", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Inserts row by row through each helper's insertTime, all tbl_time rows first and then the
     * tbl_timeset rows; empty lists insert nothing.
     */
    private static void insertAll(Context context, Backup backup) {
        SQLiteHelper sqLiteHelper = new SQLiteHelper(context);
        for (TimeModel timeModel : backup.time) {
            sqLiteHelper.insertTime(timeModel);
        }
        SQLite_setting sqLiteSetting = new SQLite_setting(context);
        for (TimeSetModel timeSetModel : backup.timeset) {
            sqLiteSetting.insertTime(timeSetModel);
        }
    }

    /** 打开的文件：提取其中的记录 */
    public static void onExtractResult(GeneralSet set, ActivityResult result) {
        Backup backup = readBackup(set, result);
        if (backup != null) {
            insertAll(set.requireContext(), backup);
            // The count covers only tbl_time rows; rows already in the databases are kept.
            Toast.makeText(set.getContext(), "已提取" + backup.time.size() + "条记录", Toast.LENGTH_SHORT).show();
        }
    }

    /** 恢复：数据库换成备份文件里的记录 */
    public static void onRestoreResult(GeneralSet set, ActivityResult result) {
        Backup backup = readBackup(set, result);
        if (backup != null) {
            // Clearing happens only after readBackup has succeeded, so an unreadable file leaves
            // both databases as they were.
            new SQLiteHelper(set.requireContext()).clear();
            new SQLite_setting(set.requireContext()).clear();
            insertAll(set.requireContext(), backup);
            Toast.makeText(set.getContext(), "已恢复" + backup.time.size() + "条记录", Toast.LENGTH_SHORT).show();
        }
    }

    /** 保存：把两个数据库的记录写入新建的文件 */
    public static void onSaveResult(GeneralSet set, ActivityResult result) {
        // A cancelled create-document picker returns here with nothing written.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        Uri uri = result.getData().getData();
        Backup backup = new Backup();
        // Both tables are read when the result arrives, so the file holds the data as it is at
        // that moment.
        backup.time = new SQLiteHelper(set.requireContext()).getAllTime();
        backup.timeset = new SQLite_setting(set.requireContext()).getAllTime();
        try (OutputStream out = set.requireContext().getContentResolver().openOutputStream(uri)) {
            // The whole Backup is serialised as one UTF-8 string, the same charset that readBackup
            // uses to read it back.
            out.write(new Gson().toJson(backup).getBytes(StandardCharsets.UTF_8));
            Toast.makeText(set.getContext(), "已备份" + backup.time.size() + "条记录", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(set.getContext(), "无法写入备份文件", Toast.LENGTH_SHORT).show();
        }
    }
}
