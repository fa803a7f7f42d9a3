/*
 * Sends each click to one of two static detail_time methods chosen by a mode fixed at
 * construction, handing over the stored detail_time instance, a shared record holder and the
 * clicked view.
 */
package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;
import android.view.View;

public final class DetailTimeClickListener implements View.OnClickListener {
    public final int mode;
    public final detail_time detailTime;
    public final Ref.ObjectRef recordHolder;

    public DetailTimeClickListener(detail_time detailTime, Ref.ObjectRef recordHolder, int mode) {
        this.mode = mode;
        this.detailTime = detailTime;
        this.recordHolder = recordHolder;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested, so any other value, negative included, reaches showDeleteConfirm.
        switch (this.mode) {
            case 0:
                detail_time.openChangeTime(this.detailTime, this.recordHolder, view);
                return;
            default:
                detail_time.showDeleteConfirm(this.detailTime, this.recordHolder, view);
                return;
        }
    }
}
