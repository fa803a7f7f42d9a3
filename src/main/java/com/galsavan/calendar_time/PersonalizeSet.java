/*
 * Builds a settings screen and a work-item dialog, both backed by the "set" preferences. The
 * screen's switches load their state from those preferences and write each change back at once.
 * The dialog's checkboxes are written only when its confirm button is pressed. onViewCreated opens
 * one SharedPreferences and one Editor and hands both to the listeners, and each write is flushed
 * by a synchronous commit(). The static helpers take the captured editor, holder or dialog as
 * their first parameter, followed by the usual callback arguments. In the dialog, Kotlin Ref
 * holders carry each checkbox state from its listener to the confirm handler.
 */
package com.galsavan.calendar_time;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PersonalizeSet extends Fragment {

	/**
	 * Supplies no creation extras to ViewModels made through this fragment's default factory.
	 */
	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@SuppressLint({"UseRequireInsteadOfGet", "MissingInflatedId"})
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, savedInstanceState);
		// Mode 0 is Context.MODE_PRIVATE. The single Editor made here is shared by every listener
		// below, so a commit from one of them also writes anything another has put but not yet
		// committed.
		SharedPreferences share = getContext().getSharedPreferences("set", 0);
		SharedPreferences.Editor edit = share.edit();

		((TextView) view.findViewById(R.id.return_s)).setOnClickListener(new MultiClickListener(this, share, edit, 5));
		Switch timeModeSwitch = (Switch) view.findViewById(R.id.time_mode);
		// Each switch is set from its stored value before its listener is attached, so loading the
		// saved state does not trigger a write. A missing key reads as false.
		timeModeSwitch.setChecked(share.getBoolean("time_mode", false));
		timeModeSwitch.setOnCheckedChangeListener(new PrefSwitchListener(edit, 0));
		Switch timeListSwitch = (Switch) view.findViewById(R.id.time_list);
		timeListSwitch.setChecked(share.getBoolean("time_list", false));
		timeListSwitch.setOnCheckedChangeListener(new PrefSwitchListener(edit, 1));
		Switch timeLongSwitch = (Switch) view.findViewById(R.id.time_long);
		timeLongSwitch.setChecked(share.getBoolean("time_long", false));
		timeLongSwitch.setOnCheckedChangeListener(new PrefSwitchListener(edit, 2));
		Switch showModeSwitch = (Switch) view.findViewById(R.id.show_go);
		final ConstraintLayout ignorePanel = (ConstraintLayout) view.findViewById(R.id.edit_ignore);
		showModeSwitch.setChecked(share.getBoolean("show_mode", false));
		// Besides saving, this switch shows or hides the ignore panel; GONE also removes the panel
		// from layout, not just from view.
		showModeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
			edit.putBoolean("show_mode", isChecked);
			if (isChecked) {
				ignorePanel.setVisibility(View.VISIBLE);
			} else {
				ignorePanel.setVisibility(View.GONE);
			}
			// commit() writes synchronously and returns only once the value is stored, unlike
			// apply().
			edit.commit();
		});
		// The listener was attached after setChecked, so it never ran for the stored value; this
		// restores the panel for a saved true. A saved false leaves the panel at whatever
		// visibility the layout declares.
		if (share.getBoolean("show_mode", false)) {
			ignorePanel.setVisibility(View.VISIBLE);
		}
		Switch listSortSwitch = (Switch) view.findViewById(R.id.list_sort);
		listSortSwitch.setChecked(share.getBoolean("list_sort", false));
		listSortSwitch.setOnCheckedChangeListener(new PrefSwitchListener(edit, 3));
	}

	/**
	 * Each save helper stores one switch under its own key and commits immediately, so every
	 * toggle is a separate write.
	 */
	public static void saveTimeMode(SharedPreferences.Editor edit, CompoundButton compoundButton, boolean isChecked) {
			edit.putBoolean("time_mode", isChecked);
			edit.commit();
	}

	public static void saveTimeList(SharedPreferences.Editor edit, CompoundButton compoundButton, boolean isChecked) {
			edit.putBoolean("time_list", isChecked);
			edit.commit();
	}

	public static void saveTimeLong(SharedPreferences.Editor edit, CompoundButton compoundButton, boolean isChecked) {
			edit.putBoolean("time_long", isChecked);
			edit.commit();
	}

	public static void saveListSort(SharedPreferences.Editor edit, CompoundButton compoundButton, boolean isChecked) {
			edit.putBoolean("list_sort", isChecked);
			edit.commit();
	}

	/**
	 * Static entry point that opens the work-item dialog on the given fragment, using its shared
	 * preferences and editor.
	 */
	public static void onSubmitClick(PersonalizeSet set, SharedPreferences share, SharedPreferences.Editor edit, View v) {
		set.showWorkItemDialog(share, edit, v);
	}


	//for自定义航海工作项目
	private void showWorkItemDialog(SharedPreferences sharedPreferences, SharedPreferences.Editor sharedPreEdit, View view) {
		//获取自定义工作项复选框
		View inflate = getLayoutInflater().inflate(R.layout.dia_edit_work_item, null);
		// Each checkbox pairs with one preference key, but several keys differ from the view id:
		// yeban_time uses "zhunbei", beizhu uses "beizh", workduration uses "gongzuoliang" and
		// brwork uses "yegongzuoliang".
		CheckBox yeban = inflate.findViewById(R.id.yeban);
		CheckBox yeban_time = inflate.findViewById(R.id.yeban_time);
		CheckBox tongchen = inflate.findViewById(R.id.tongchen);
		CheckBox tebanbaogao = inflate.findViewById(R.id.tebanbaogao);
		CheckBox xisu_time = inflate.findViewById(R.id.xisu_time);
		CheckBox beizhu = inflate.findViewById(R.id.beizhu);
		CheckBox workduration = inflate.findViewById(R.id.workduration);
		CheckBox brwork = inflate.findViewById(R.id.brwork);
		CheckBox hezuo = inflate.findViewById(R.id.hezuo);
		Button btn_set_work_item_yes = inflate.findViewById(R.id.btn_set_work_item_yes);
		Button btn_set_work_item_cancel = inflate.findViewById(R.id.btn_set_work_item_cancel);
		CheckBox haishangtime = inflate.findViewById(R.id.haishangtime);
		CheckBox yehangtime = inflate.findViewById(R.id.yehang_time);
		// The layout was inflated with a null parent because the dialog, not an existing view
		// group, becomes its container.
		AlertDialog.Builder dia_time = new AlertDialog.Builder(getContext());
		dia_time.setView(inflate);
		// One holder mirrors each checkbox, so the confirm lambda built later reads the latest
		// choices. A plain local could not be reassigned from inside the listeners.
		Ref.BooleanRef booleanHolderYeban = new Ref.BooleanRef();
		//获取CheckBox状态
		final boolean yeban_state = sharedPreferences.getBoolean("yeban", true);
		yeban.setChecked(yeban_state);
		booleanHolderYeban.element = yeban_state;


		Ref.BooleanRef booleanHolderYebanTime = new Ref.BooleanRef();
		final boolean yeban_time_state = sharedPreferences.getBoolean("zhunbei", false);
		yeban_time.setChecked(yeban_time_state);
		booleanHolderYebanTime.element = yeban_time_state;

		Ref.BooleanRef booleanHolderTebanbaogao = new Ref.BooleanRef();
		final boolean tebanbaogao_state = sharedPreferences.getBoolean("teban", true);
		tebanbaogao.setChecked( tebanbaogao_state);
		booleanHolderTebanbaogao.element = tebanbaogao_state;

		Ref.BooleanRef booleanHolderXisuTime = new Ref.BooleanRef();
		final boolean xisu_time_state = sharedPreferences.getBoolean("xisu", true);
		xisu_time.setChecked(xisu_time_state);
		booleanHolderXisuTime.element = xisu_time_state;

		Ref.BooleanRef booleanHolderTongchen = new Ref.BooleanRef();
		final boolean tongchen_state = sharedPreferences.getBoolean("tongchen", true);
		tongchen.setChecked(tongchen_state);
		booleanHolderTongchen.element = tongchen_state;

		Ref.BooleanRef booleanHolderBeizhu = new Ref.BooleanRef();
		final boolean beizhu_state = sharedPreferences.getBoolean("beizh", true);
		beizhu.setChecked(beizhu_state);
		booleanHolderBeizhu.element = beizhu_state;


		Ref.BooleanRef booleanHolderWorkduration = new Ref.BooleanRef();
		final boolean workduration_state = sharedPreferences.getBoolean("gongzuoliang", true);
		workduration.setChecked(workduration_state);
		booleanHolderWorkduration.element = workduration_state;

		Ref.BooleanRef booleanHolderBrwork = new Ref.BooleanRef();
		final boolean brwork_state = sharedPreferences.getBoolean("yegongzuoliang", true);
		brwork.setChecked(brwork_state);
		booleanHolderBrwork.element = brwork_state;

		Ref.BooleanRef booleanHolderHezuo = new Ref.BooleanRef();
		final boolean hezuo_state = sharedPreferences.getBoolean("hezuo", true);
		hezuo.setChecked(hezuo_state);
		booleanHolderHezuo.element = hezuo_state;

		Ref.BooleanRef booleanHolderYehangTime = new Ref.BooleanRef();
		final boolean yehang_state = sharedPreferences.getBoolean("yehangtime", true);
		yehangtime.setChecked(yehang_state);
		booleanHolderYehangTime.element = yehang_state;

		Ref.BooleanRef booleanHolderHaishangTime = new Ref.BooleanRef();
		final boolean haishan_state = sharedPreferences.getBoolean("haishangtime", true);
		haishangtime.setChecked(haishan_state);
		booleanHolderHaishangTime.element = haishan_state;

		// Listeners are attached only after every box is set from preferences, so the initial
		// setChecked calls leave the holders as loaded. The indices 0 to 10 each appear exactly
		// once.
		beizhu.setOnCheckedChangeListener(new BoolFlagListener(booleanHolderBeizhu, 9));

		yeban.setOnCheckedChangeListener(new BoolFlagListener(booleanHolderYeban, 0));

		yeban_time.setOnCheckedChangeListener(new BoolFlagListener(booleanHolderYebanTime, 1));

		tebanbaogao.setOnCheckedChangeListener(new BoolFlagListener(booleanHolderTebanbaogao, 2));

		xisu_time.setOnCheckedChangeListener(new BoolFlagListener(booleanHolderXisuTime, 3));

		tongchen.setOnCheckedChangeListener(new BoolFlagListener(booleanHolderTongchen, 4));

		workduration.setOnCheckedChangeListener(new BoolFlagListener(booleanHolderWorkduration, 5));

		brwork.setOnCheckedChangeListener(new BoolFlagListener(booleanHolderBrwork, 6));

		hezuo.setOnCheckedChangeListener(new BoolFlagListener(booleanHolderHezuo, 7));

		haishangtime.setOnCheckedChangeListener(new BoolFlagListener(booleanHolderHaishangTime, 8));

		yehangtime.setOnCheckedChangeListener(new BoolFlagListener(booleanHolderYehangTime, 10));

		// The dialog is shown before its buttons are wired; both buttons belong to the inflated
		// view, so wiring them afterwards still works.
		final AlertDialog dia = dia_time.create();

		dia.show();

		// Confirm writes all eleven holders in one batch with a single commit, then shows a toast
		// saying the change applies after a restart, and closes the dialog. A box ticked and
		// unticked again before confirming is saved as its final state only.
		btn_set_work_item_yes.setOnClickListener(v ->{
				sharedPreEdit.putBoolean("yeban", booleanHolderYeban.element);
				sharedPreEdit.putBoolean("teban", booleanHolderTebanbaogao.element);
				sharedPreEdit.putBoolean("beizh", booleanHolderBeizhu.element);
				sharedPreEdit.putBoolean("xisu", booleanHolderXisuTime.element);
				sharedPreEdit.putBoolean("tongchen", booleanHolderTongchen.element);
				sharedPreEdit.putBoolean("zhunbei", booleanHolderYebanTime.element);
				sharedPreEdit.putBoolean("gongzuoliang", booleanHolderWorkduration.element);
				sharedPreEdit.putBoolean("yegongzuoliang", booleanHolderBrwork.element);
				sharedPreEdit.putBoolean("hezuo", booleanHolderHezuo.element);
				sharedPreEdit.putBoolean("haishangtime", booleanHolderHaishangTime.element);
				sharedPreEdit.putBoolean("yehangtime", booleanHolderYehangTime.element);
				sharedPreEdit.commit();
				Toast.makeText(getContext(), "设置自定义工作项目成功，重启软件生效！", Toast.LENGTH_SHORT).show();
				dia.dismiss();
		});
		btn_set_work_item_cancel.setOnClickListener(new DialogActionListener(dia, 4));
	}

	// Each work-item checkbox only updates its holder and does not write to preferences.
	public static void toggleBeizhu(Ref.BooleanRef holder, CompoundButton buttonView, boolean isChecked) {
		holder.element = isChecked;
	}

	public static void toggleYeban(Ref.BooleanRef holder, CompoundButton buttonView, boolean isChecked) {
		holder.element = isChecked;
	}

	public static void toggleYebanTime(Ref.BooleanRef holder, CompoundButton buttonView, boolean isChecked) {
		holder.element = isChecked;
	}

	public static void toggleTebanbaogao(Ref.BooleanRef holder, CompoundButton buttonView, boolean isChecked) {
		holder.element = isChecked;
	}

	public static void toggleXisuTime(Ref.BooleanRef holder, CompoundButton buttonView, boolean isChecked) {
		holder.element = isChecked;
	}

	public static void toggleTongchen(Ref.BooleanRef holder, CompoundButton buttonView, boolean isChecked) {
		holder.element = isChecked;
	}

	public static void toggleWorkduration(Ref.BooleanRef holder, CompoundButton buttonView, boolean isChecked) {
		holder.element = isChecked;
	}

	public static void toggleBrwork(Ref.BooleanRef holder, CompoundButton buttonView, boolean isChecked) {
		holder.element = isChecked;
	}

	public static void toggleHezuo(Ref.BooleanRef holder, CompoundButton buttonView, boolean isChecked) {
		holder.element = isChecked;
	}

	public static void toggleHaishangTime(Ref.BooleanRef holder, CompoundButton buttonView, boolean isChecked) {
		holder.element = isChecked;
	}

	public static void toggleYehangTime(Ref.BooleanRef holder, CompoundButton buttonView, boolean isChecked) {
		holder.element = isChecked;
	}

	/**
	 * Static dismiss helper that takes the dialog first, ahead of the clicked view.
	 */
	public static void dismissDialog(AlertDialog dia, View v) {
		dia.dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_personalize_set, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
