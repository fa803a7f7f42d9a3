/*
 * Relays NumberPicker value changes, with the old and new values, to
 * GeneralSet.onPickerValueChange along with the IntRef given at construction.
 */
package com.galsavan.calendar_time;

import android.widget.NumberPicker;

/** 数字选择器监听器 */
public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    /**
     * 0 routes changes to GeneralSet and every other value to GeneralSet.
     */
    public final int kind;
    /**
     * The handler receives this reference itself, so any other code holding the same IntRef sees
     * what the handler stores in it.
     */
    public final kotlin.jvm.internal.Ref.IntRef target;

    public PickerValueListener(kotlin.jvm.internal.Ref.IntRef target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        switch (kind) {
            case 0: {
                GeneralSet.onPickerValueChange(target, numberPicker, oldVal, newVal);
                break;
            }
            default: {
                GeneralSet.onPickerValueChange(target, numberPicker, oldVal, newVal);
            }
        }
    }
}
