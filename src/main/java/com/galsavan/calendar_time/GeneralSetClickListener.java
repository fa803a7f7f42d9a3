/*
 * Dispatches clicks to GeneralSet's static handlers: kind 0 calls onSaveClick and every other kind
 * calls onResetClick, each given the stored fragment and the clicked view.
 */
package com.galsavan.calendar_time;

import android.view.View;

public final class GeneralSetClickListener implements View.OnClickListener {
    public final int kind;
    public final GeneralSet set;

    public GeneralSetClickListener(GeneralSet set, int kind) {
        this.kind = kind;
        this.set = set;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            GeneralSet.onSaveClick(set, v);
        } else {
            GeneralSet.onResetClick(set, v);
        }
    }
}
