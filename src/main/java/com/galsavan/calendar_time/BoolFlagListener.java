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
        // Kinds 0 to 8 call toggleSetting1 to toggleSetting9, kind 9 calls toggleSetting0 and
        // every other kind toggleSetting10, so name numbers don't equal kind.
        switch (kind) {
            case 0:
                PersonalizeSet.toggleSetting1(settings, compoundButton, z);
                break;
            case 1:
                PersonalizeSet.toggleSetting2(settings, compoundButton, z);
                break;
            case 2:
                PersonalizeSet.toggleSetting3(settings, compoundButton, z);
                break;
            case 3:
                PersonalizeSet.toggleSetting4(settings, compoundButton, z);
                break;
            case 4:
                PersonalizeSet.toggleSetting5(settings, compoundButton, z);
                break;
            case 5:
                PersonalizeSet.toggleSetting6(settings, compoundButton, z);
                break;
            case 6:
                PersonalizeSet.toggleSetting7(settings, compoundButton, z);
                break;
            case 7:
                PersonalizeSet.toggleSetting8(settings, compoundButton, z);
                break;
            case 8:
                PersonalizeSet.toggleSetting9(settings, compoundButton, z);
                break;
            case 9:
                PersonalizeSet.toggleSetting0(settings, compoundButton, z);
                break;
            default:
                PersonalizeSet.toggleSetting10(settings, compoundButton, z);
                break;
        }
    }
}
