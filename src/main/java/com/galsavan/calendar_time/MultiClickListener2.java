package com.galsavan.calendar_time;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import kotlin.jvm.internal.Ref;

import java.util.Calendar;

/**
 * Shared click listener whose payload and target are cast per mode; a wrong pairing throws
 * ClassCastException only at click time.
 */
public final class MultiClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object payload;
    public final Object target;

    public MultiClickListener2(Object obj, int i, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Fixed to mode 3, so the dialog is the payload and find_time the target.
     */
    public MultiClickListener2(AlertDialog alertDialog, find_time find_timeVar) {
        this.mode = 3;
        this.payload = alertDialog;
        this.target = find_timeVar;
    }

    public final void onClick(View view) {
        int i = this.mode;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                MainActivity.acceptPrivacy((SharedPreferences.Editor) obj2, (AlertDialog) obj, view);
                return;
            case 1:
                PickDialog.onConfirmClick((PickDialog) obj2, (Calendar) obj, view);
                return;
            case 2:
                change_time.showDeleteConfirm((change_time) obj2, (Ref.ObjectRef) obj, view);
                return;
            case 3:
                find_time.onResultOk((AlertDialog) obj, (find_time) obj2, view);
                return;
            default:
                // Any mode above 3 lands here and expects a DurationHolder target.
                time_show.confirmMonthPick((Ref.IntRef) obj2, (AlertDialog) obj, view);
                return;
        }
    }
}
