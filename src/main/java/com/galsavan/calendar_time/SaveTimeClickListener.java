package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;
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
    public final Ref.ObjectRef startPicker;
    public final Ref.ObjectRef endPicker;
    public final Ref.BooleanRef repeatPicker;
    public final AutoCompleteTextView titleInput;
    public final AutoCompleteTextView categoryInput;
    public final EditText startHourInput;
    public final EditText startMinuteInput;
    public final EditText endHourInput;
    public final Ref.ObjectRef endMinutePicker;
    public final Ref.ObjectRef remindPicker;
    public final AutoCompleteTextView locationInput;
    public final EditText noteInput;
    public final EditText durationInput;
    public final AutoCompleteTextView tagInput;
    public final Ref.LongRef startDialog;
    public final Ref.LongRef endDialog;
    public final Ref.ObjectRef colorPicker;
    public final SharedPreferences preferences;
    public final Ref.ObjectRef priorityPicker;
    public final Gson gson;
    public final Ref.ObjectRef statusPicker;
    public final Ref.ObjectRef reminderPicker;
    public final Ref.ObjectRef repeatRulePicker;

    /**
     * The argument order must match the field order and the parameter order of saveTimeRecord;
     * several parameters share a type, so swapping them still compiles.
     */
    public SaveTimeClickListener(change_time pTimeChanger, Ref.ObjectRef pStartPicker, Ref.ObjectRef pEndPicker, Ref.BooleanRef pRepeatPicker, AutoCompleteTextView pTitleInput, AutoCompleteTextView pCategoryInput, EditText pStartHourInput, EditText pStartMinuteInput, EditText pEndHourInput, Ref.ObjectRef pEndMinutePicker, Ref.ObjectRef pRemindPicker, AutoCompleteTextView pLocationInput, EditText pNoteInput, EditText pDurationInput, AutoCompleteTextView pTagInput, Ref.LongRef pStartDialog, Ref.LongRef pEndDialog, Ref.ObjectRef pColorPicker, SharedPreferences pPreferences, Ref.ObjectRef pPriorityPicker, Gson pGson, Ref.ObjectRef pStatusPicker, Ref.ObjectRef pReminderPicker, Ref.ObjectRef pRepeatRulePicker) {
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
