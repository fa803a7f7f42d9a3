/*
 * Dispatches a view click to one of five static handlers in different classes, picked by mode, and
 * casts the untyped target and payload to the types that handler expects. The caller must pair
 * each mode with matching object types. A mismatch throws ClassCastException when the view is
 * clicked, not when the listener is built.
 */
package com.galsavan.calendar_time;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import kotlin.jvm.internal.Ref;

import java.util.Calendar;

public final class MultiClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object payload;
    /**
     * Held as Object so one class can serve every mode; its real type depends on mode.
     */
    public final Object target;

    public MultiClickListener2(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Typed shortcut for mode 3. It stores the dialog as payload and the activity as target, the
     * same order in which case 3 casts them back.
     */
    public MultiClickListener2(AlertDialog alertDialog, find_time activity) {
        this.mode = 3;
        this.payload = alertDialog;
        this.target = activity;
    }

    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MainActivity.acceptPrivacy((SharedPreferences.Editor) target, (AlertDialog) payload, view);
                return;
            case 1:
                PickDialog.onConfirmClick((PickDialog) target, (Calendar) payload, view);
                return;
            case 2:
                change_time.showDeleteConfirm((change_time) target, (Ref.ObjectRef) payload, view);
                return;
            case 3:
                find_time.onResultOk((AlertDialog) payload, (find_time) target, view);
                return;
            default:
                // Any mode above 3 lands here and expects a IntRef target.
                time_show.confirmMonthPick((Ref.IntRef) target, (AlertDialog) payload, view);
                return;
        }
    }
}
