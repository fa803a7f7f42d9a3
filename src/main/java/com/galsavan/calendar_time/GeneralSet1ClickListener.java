/*
 * Forwards a click to GeneralSet's static save or reset handler, passing the fragment given at
 * construction together with the clicked view; kind is fixed once the listener is built.
 */
package com.galsavan.calendar_time;

import android.view.View;

//=============== Fragment 点击监听 ===============

public final class GeneralSet1ClickListener implements View.OnClickListener {
    public final int kind;
    public final GeneralSet set;

    public GeneralSet1ClickListener(GeneralSet set, int kind) {
        this.kind = kind;
        this.set = set;
    }

    @Override
    public final void onClick(View v) {
        // 0 saves and any other kind resets GeneralSet.
        if (kind == 0) {
            GeneralSet.onSaveClick(set, v);
        } else {
            GeneralSet.onResetClick(set, v);
        }
    }
}
