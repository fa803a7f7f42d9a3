/*
 * Switch listener that passes each check change and a shared SharedPreferences editor to one of
 * four PersonalizeSet save methods, chosen by the kind set at construction.
 */
package com.galsavan.calendar_time;

public final class PrefSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final android.content.SharedPreferences.Editor editor;

    public PrefSwitchListener(android.content.SharedPreferences.Editor editor, int kind) {
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
        // Kinds 0, 1 and 2 go to saveTimeMode, saveTimeList and saveTimeLong; any other value,
        // negatives included, goes to saveListSort.
        switch (kind) {
            case 0:
                PersonalizeSet.saveTimeMode(editor, compoundButton, isChecked);
                return;
            case 1:
                PersonalizeSet.saveTimeList(editor, compoundButton, isChecked);
                return;
            case 2:
                PersonalizeSet.saveTimeLong(editor, compoundButton, isChecked);
                return;
            default:
                PersonalizeSet.saveListSort(editor, compoundButton, isChecked);
                return;
        }
    }
}
