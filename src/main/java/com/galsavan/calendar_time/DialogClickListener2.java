package com.galsavan.calendar_time;

import android.app.AlertDialog;
import android.view.View;

/**
 * One listener class serving three dialog buttons; mode picks the handler and anything beyond 0 or
 * 1 closes.
 */
public final class DialogClickListener2 implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final GeneralSet set;

    /**
     * This two-argument form always uses mode 2, the close handler.
     */
    public DialogClickListener2(AlertDialog alertDialog, GeneralSet generalSet) {
        this.mode = 2;
        this.dialog = alertDialog;
        this.set = generalSet;
    }

    public DialogClickListener2(GeneralSet generalSet, AlertDialog alertDialog, int i) {
        this.mode = i;
        this.set = generalSet;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        int i = this.mode;
        GeneralSet generalSet = this.set;
        AlertDialog alertDialog = this.dialog;
        switch (i) {
            case 0:
                GeneralSet.onClearClick(alertDialog, generalSet, view);
                return;
            case 1:
                GeneralSet.onExtractClick(alertDialog, generalSet, view);
                return;
            default:
                GeneralSet.onExitClick(alertDialog, generalSet, view);
                return;
        }
    }
}
