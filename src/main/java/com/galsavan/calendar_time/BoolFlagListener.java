/*
 * Checkbox or switch listener that passes each check change, together with the view and a shared
 * boolean holder, to one of eleven PersonalizeSet toggle methods. The integer kind set at
 * construction picks the method, so a single class can serve many views.
 */
package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;

public final class BoolFlagListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the target method; any value outside 0 to 9, negatives included, goes to
     * toggleYehangTime.
     */
    public final int kind;
    /**
     * Passed unchanged on every call; because it is a Ref, one instance can be shared by several
     * listeners and the code that created them.
     */
    public final Ref.BooleanRef holder;

    public BoolFlagListener(Ref.BooleanRef holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
        // Kinds 0 to 8 call toggleYeban to toggleHaishangTime, kind 9 calls toggleBeizhu and
        // every other kind toggleYehangTime.
        switch (kind) {
            case 0:
                PersonalizeSet.toggleYeban(holder, compoundButton, isChecked);
                break;
            case 1:
                PersonalizeSet.toggleYebanTime(holder, compoundButton, isChecked);
                break;
            case 2:
                PersonalizeSet.toggleTebanbaogao(holder, compoundButton, isChecked);
                break;
            case 3:
                PersonalizeSet.toggleXisuTime(holder, compoundButton, isChecked);
                break;
            case 4:
                PersonalizeSet.toggleTongchen(holder, compoundButton, isChecked);
                break;
            case 5:
                PersonalizeSet.toggleWorkduration(holder, compoundButton, isChecked);
                break;
            case 6:
                PersonalizeSet.toggleBrwork(holder, compoundButton, isChecked);
                break;
            case 7:
                PersonalizeSet.toggleHezuo(holder, compoundButton, isChecked);
                break;
            case 8:
                PersonalizeSet.toggleHaishangTime(holder, compoundButton, isChecked);
                break;
            case 9:
                PersonalizeSet.toggleBeizhu(holder, compoundButton, isChecked);
                break;
            default:
                PersonalizeSet.toggleYehangTime(holder, compoundButton, isChecked);
                break;
        }
    }
}
