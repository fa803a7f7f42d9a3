package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;
import android.view.View;

/**
 * One listener class for two actions on a detail screen, chosen by mode.
 */
public final class DetailTimeClickListener implements View.OnClickListener {
    public final int mode;
    public final detail_time detailTime;
    public final Ref.ObjectRef timeShowHolder;

    public DetailTimeClickListener(detail_time calendarDayFragment, Ref.ObjectRef timeRecordHolder, int value) {
        this.mode = value;
        this.detailTime = calendarDayFragment;
        this.timeShowHolder = timeRecordHolder;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 opens the edit screen; every other value, negative ones included, asks to confirm
        // a delete.
        switch (this.mode) {
            case 0:
                detail_time.openChangeTime(this.detailTime, this.timeShowHolder, view);
                return;
            default:
                detail_time.showDeleteConfirm(this.detailTime, this.timeShowHolder, view);
                return;
        }
    }
}
