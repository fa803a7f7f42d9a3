/*
 * Handles a click on an input button by passing the stored view, the GeneralSet fragment and the
 * clicked view to onInputConfirm or onInputCancel, depending on kind.
 */
package com.galsavan.calendar_time;

import android.view.View;

public final class ViewSet1ClickListener implements View.OnClickListener {
    public final int kind;
    public final View view;
    public final GeneralSet set;

    public ViewSet1ClickListener(View view, GeneralSet set, int kind) {
        this.kind = kind;
        this.view = view;
        this.set = set;
    }

    @Override
    public final void onClick(View v) {
        // 0 confirms and any other kind cancels the GeneralSet input.
        if (kind == 0) {
            GeneralSet.onInputConfirm(view, set, v);
        } else {
            GeneralSet.onInputCancel(view, set, v);
        }
    }
}
