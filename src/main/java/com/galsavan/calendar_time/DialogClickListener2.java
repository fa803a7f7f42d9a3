/*
 * Routes a view click to a GeneralSet static handler picked by mode. The dialog and GeneralSet
 * captured at construction are passed along with the clicked view.
 */
package com.galsavan.calendar_time;

import android.app.AlertDialog;
import android.view.View;

public final class DialogClickListener2 implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final GeneralSet set;

    /**
     * Shortcut constructor that fixes mode at 2, which the switch sends to onExitClick.
     */
    public DialogClickListener2(AlertDialog dialog, GeneralSet set) {
        this.mode = 2;
        this.dialog = dialog;
        this.set = set;
    }

    public DialogClickListener2(GeneralSet set, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.set = set;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GeneralSet.onClearClick(dialog, set, view);
                return;
            case 1:
                GeneralSet.onExtractClick(dialog, set, view);
                return;
            // Any mode other than 0 or 1 ends up here.
            default:
                GeneralSet.onExitClick(dialog, set, view);
                return;
        }
    }
}
