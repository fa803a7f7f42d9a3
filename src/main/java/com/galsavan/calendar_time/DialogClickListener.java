/*
 * Dispatches a dialog button click to GeneralSet's static clear, extract or exit handler, passing
 * the dialog, the GeneralSet fragment and the clicked view.
 */
package com.galsavan.calendar_time;

import android.app.AlertDialog;
import android.view.View;

// =============== 按钮/选项监听器 ===============

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;//决定调用 GeneralSet 中的哪个处理方法
    public final AlertDialog dialog;
    public final GeneralSet set;

    /**
     * The two-argument form fixes kind at 2, which no case matches, so its clicks always reach
     * onExitClick.
     */
    public DialogClickListener(AlertDialog dialog, GeneralSet set) {
        this.kind = 2;
        this.dialog = dialog;
        this.set = set;
    }

    /**
     * This constructor takes the fragment first, in the opposite order to the other constructor.
     */
    public DialogClickListener(GeneralSet set, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.set = set;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                GeneralSet.onClearClick(dialog, set, v);
                break;
            }
            case 1: {
                GeneralSet.onExtractClick(dialog, set, v);
                break;
            }
            default: {
                GeneralSet.onExitClick(dialog, set, v);
                break;
            }
        }
    }
}
