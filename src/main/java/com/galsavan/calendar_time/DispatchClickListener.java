/*
 * Routes a click to a static handler by kind, passing the stored target and the view: 0 to
 * CanlerDialog.onConfirmClick, 1 to PickDialog.onCancelClick, 2 to add_time.goBack, and 3 or any
 * other value to change_time.onBackClicked; target must be that handler's type.
 */
package com.galsavan.calendar_time;

import android.view.View;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CanlerDialog.onConfirmClick((CanlerDialog) target, view);
                break;
            case 1:
                PickDialog.onCancelClick((PickDialog) target, view);
                break;
            case 2:
                add_time.goBack((add_time) target, view);
                break;
            case 3:
            default:
                change_time.onBackClicked((change_time) target, view);
                break;
        }
    }
}
