/*
 * A dialog click listener that passes the dialog, the pressed button and the shared date reference
 * to a static deleteTrip method on one of two activities.
 */
package com.galsavan.calendar_time.trip;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Ref;

// Forwards the dialog click to the delete handler of the activity selected by mode.
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public ConfirmClickListener(AppCompatActivity activity, Ref.ObjectRef date, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.date = date;
    }

    public final AppCompatActivity activity;
    public final Ref.ObjectRef date;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Mode 0 expects a change_date activity and every other mode casts to detail_date, so a
        // mismatched activity throws ClassCastException at click time.
        switch (mode) {
            case 0:
                change_date.deleteTrip((change_date) activity, date, dialogInterface, which);
                return;
            default:
                detail_date.deleteTrip((detail_date) activity, date, dialogInterface, which);
                return;
        }
    }
}
