/*
 * A view click listener that routes a button press, with the shared date reference, to one of
 * three static handlers on the date activities.
 */
package com.galsavan.calendar_time.trip;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Ref;

// Forwards the click to the handler of the activity selected by mode.
public final class DeleteButtonListener implements View.OnClickListener {
    public final int mode;

    public DeleteButtonListener(AppCompatActivity activity, Ref.ObjectRef date, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.date = date;
    }

    public final AppCompatActivity activity;
    public final Ref.ObjectRef date;

    @Override
    public final void onClick(View view) {
        // Mode 0 asks detail_date to confirm deletion, mode 1 opens its editor, and any other
        // value asks change_date to confirm. The activity is cast to match, so a wrong pairing
        // throws ClassCastException.
        switch (mode) {
            case 0:
                detail_date.confirmDelete((detail_date) activity, date, view);
                return;
            case 1:
                detail_date.openEditor((detail_date) activity, date, view);
                return;
            default:
                change_date.confirmDelete((change_date) activity, date, view);
                return;
        }
    }
}
