package com.galsavan.calendar_time;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Fragment target;

    public CheckedChangeListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        // 0 treats target as GeneralSet and any other kind as GeneralSet; the wrong fragment type
        // throws ClassCastException.
        if (kind == 0) {
            GeneralSet.onSwitchChanged((GeneralSet) target, btn, isChecked);
        } else {
            GeneralSet.onSwitchChanged((GeneralSet) target, btn, isChecked);
        }
    }
}
