/*
 * Forwards a dialog button click to a static handler in one of five classes, picked by the mode
 * fixed at construction. The dialog and the pressed button index are passed on unchanged.
 */
package com.galsavan.calendar_time;

import android.content.DialogInterface;

import com.galsavan.calendar_time.trip.change_date;
import com.galsavan.calendar_time.trip.detail_date;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogClickDispatcher(int mode) {
        this.mode = mode;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                MainActivity.disableUpdateMode(dialogInterface, which);
                return;
            case 1:
                change_time.dismissDialog(dialogInterface, which);
                return;
            case 2:
                detail_time.dismissDialog(dialogInterface, which);
                return;
            case 3:
                change_date.dismissDialog(dialogInterface, which);
                return;
            // Any mode outside 0 to 3, negative values included, goes to the detail_date handler.
            default:
                detail_date.dismissDialog(dialogInterface, which);
                return;
        }
    }
}
