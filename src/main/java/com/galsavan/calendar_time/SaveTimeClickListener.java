package com.galsavan.calendar_time;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.gson.Gson;

/**
 * Click handler for the save button: it holds the screen's inputs, pickers, dialogs, preferences
 * and Gson so the click can pass them all to change_time.saveTimeRecord.
 */
public final class SaveTimeClickListener implements View.OnClickListener {
    /**
     * All fields are final and set once, so every click sends the same view and picker instances
     * captured at construction.
     */
    public final change_time timeChanger;
    public final b3.t_2 startPicker;
    public final b3.t_2 endPicker;
    public final b3.p_2 repeatPicker;
    public final AutoCompleteTextView titleInput;
    public final AutoCompleteTextView categoryInput;
    public final EditText startHourInput;
    public final EditText startMinuteInput;
    public final EditText endHourInput;
    public final b3.t_2 endMinutePicker;
    public final b3.t_2 remindPicker;
    public final AutoCompleteTextView locationInput;
    public final EditText noteInput;
    public final EditText durationInput;
    public final AutoCompleteTextView tagInput;
    public final b3.s_2 startDialog;
    public final b3.s_2 endDialog;
    public final b3.t_2 colorPicker;
    public final SharedPreferences preferences;
    public final b3.t_2 priorityPicker;
    public final Gson gson;
    public final b3.t_2 statusPicker;
    public final b3.t_2 reminderPicker;
    public final b3.t_2 repeatRulePicker;

    /**
     * The argument order must match the field order and the parameter order of saveTimeRecord;
     * several parameters share a type, so swapping them still compiles.
     */
    public SaveTimeClickListener(change_time pTimeChanger, b3.t_2 pStartPicker, b3.t_2 pEndPicker, b3.p_2 pRepeatPicker, AutoCompleteTextView pTitleInput, AutoCompleteTextView pCategoryInput, EditText pStartHourInput, EditText pStartMinuteInput, EditText pEndHourInput, b3.t_2 pEndMinutePicker, b3.t_2 pRemindPicker, AutoCompleteTextView pLocationInput, EditText pNoteInput, EditText pDurationInput, AutoCompleteTextView pTagInput, b3.s_2 pStartDialog, b3.s_2 pEndDialog, b3.t_2 pColorPicker, SharedPreferences pPreferences, b3.t_2 pPriorityPicker, Gson pGson, b3.t_2 pStatusPicker, b3.t_2 pReminderPicker, b3.t_2 pRepeatRulePicker) {
        this.timeChanger = pTimeChanger;
        this.startPicker = pStartPicker;
        this.endPicker = pEndPicker;
        this.repeatPicker = pRepeatPicker;
        this.titleInput = pTitleInput;
        this.categoryInput = pCategoryInput;
        this.startHourInput = pStartHourInput;
        this.startMinuteInput = pStartMinuteInput;
        this.endHourInput = pEndHourInput;
        this.endMinutePicker = pEndMinutePicker;
        this.remindPicker = pRemindPicker;
        this.locationInput = pLocationInput;
        this.noteInput = pNoteInput;
        this.durationInput = pDurationInput;
        this.tagInput = pTagInput;
        this.startDialog = pStartDialog;
        this.endDialog = pEndDialog;
        this.colorPicker = pColorPicker;
        this.preferences = pPreferences;
        this.priorityPicker = pPriorityPicker;
        this.gson = pGson;
        this.statusPicker = pStatusPicker;
        this.reminderPicker = pReminderPicker;
        this.repeatRulePicker = pRepeatRulePicker;
    }

    @Override
    public final void onClick(View view) {

        // The clicked view comes last; every other argument is passed in the order the constructor
        // received it.
        change_time.saveTimeRecord(
                this.timeChanger,
                this.startPicker,
                this.endPicker,
                this.repeatPicker,
                this.titleInput,
                this.categoryInput,
                this.startHourInput,
                this.startMinuteInput,
                this.endHourInput,
                this.endMinutePicker,
                this.remindPicker,
                this.locationInput,
                this.noteInput,
                this.durationInput,
                this.tagInput,
                this.startDialog,
                this.endDialog,
                this.colorPicker,
                this.preferences,
                this.priorityPicker,
                this.gson,
                this.statusPicker,
                this.reminderPicker,
                this.repeatRulePicker,
                view);
    }
}
