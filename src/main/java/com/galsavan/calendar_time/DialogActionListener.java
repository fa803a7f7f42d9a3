/*
 * Routes a button click inside an AlertDialog to a static dismiss handler on GeneralSet,
 * PersonalizeSet or time_show, passing along the dialog and the clicked view. The kind fixed at
 * construction picks the handler: kinds 0 and 2 reach the same cancel handler, and kinds 1 and 3
 * reach the same confirm handler.
 */
package com.galsavan.calendar_time;

import android.app.AlertDialog;
import android.view.View;

/**
 * 对话框按钮监听器
 */
public final class DialogActionListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    public DialogActionListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                GeneralSet.dismissCancelDialog(dialog, v);
                break;
            }
            case 1: {
                GeneralSet.dismissConfirmDialog(dialog, v);
                break;
            }
            case 2: {
                GeneralSet.dismissCancelDialog(dialog, v);
                break;
            }
            case 3: {
                GeneralSet.dismissConfirmDialog(dialog, v);
                break;
            }
            case 4: {
                // Kind 4 is the only case that goes to PersonalizeSet.
                PersonalizeSet.dismissDialog(dialog, v);
                break;
            }
            case 5: {
                time_show.dismissQueryDialog(dialog, v);
                break;
            }
            case 6: {
                time_show.dismissPickerDialog(dialog, v);
                break;
            }
            case 7: {
                time_show.dismissWorkDialog(dialog, v);
                break;
            }
            case 8: {
                time_show.dismissMonthDialog(dialog, v);
                break;
            }
            case 9: {
                time_show.dismissSummaryDialog(dialog, v);
                break;
            }
            // Any kind outside 0 to 9, negative values included, falls here and goes to
            // time_show.dismissDialog.
            default: {
                time_show.dismissDialog(dialog, v);
                break;
            }
        }
    }
}
