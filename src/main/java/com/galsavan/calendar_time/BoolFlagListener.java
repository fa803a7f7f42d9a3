package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;

/**
 * Routes a switch change to one PersonalizeSet toggle chosen by kind, which is fixed at
 * construction.
 */
public final class BoolFlagListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Ref.BooleanRef settings;

    public BoolFlagListener(Ref.BooleanRef holder, int kind) {
        this.kind = kind;
        this.settings = holder;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean z) {
        // Kinds 0 to 8 call toggleYeban to toggleHaishangTime, kind 9 calls toggleBeizhu and
        // every other kind toggleYehangTime.
        switch (kind) {
            case 0:
                PersonalizeSet.toggleYeban(settings, compoundButton, z);
                break;
            case 1:
                PersonalizeSet.toggleYebanTime(settings, compoundButton, z);
                break;
            case 2:
                PersonalizeSet.toggleTebanbaogao(settings, compoundButton, z);
                break;
            case 3:
                PersonalizeSet.toggleXisuTime(settings, compoundButton, z);
                break;
            case 4:
                PersonalizeSet.toggleTongchen(settings, compoundButton, z);
                break;
            case 5:
                PersonalizeSet.toggleWorkduration(settings, compoundButton, z);
                break;
            case 6:
                PersonalizeSet.toggleBrwork(settings, compoundButton, z);
                break;
            case 7:
                PersonalizeSet.toggleHezuo(settings, compoundButton, z);
                break;
            case 8:
                PersonalizeSet.toggleHaishangTime(settings, compoundButton, z);
                break;
            case 9:
                PersonalizeSet.toggleBeizhu(settings, compoundButton, z);
                break;
            default:
                PersonalizeSet.toggleYehangTime(settings, compoundButton, z);
                break;
        }
    }
}
