package com.galsavan.calendar_time;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Ref;

/**
 * Dialog button listener; item and owner are cast to the types each mode expects, so callers must
 * pass matching pairs.
 */
public final class MultiDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object item;
    public final AppCompatActivity owner;

    public MultiDialogClickListener(AppCompatActivity activity, Object obj, int i) {
        this.mode = i;
        this.owner = activity;
        this.item = obj;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        Object obj = this.item;
        AppCompatActivity activity = this.owner;
        switch (i2) {
            case 0:
                // The pressed button index is forwarded unchanged to each handler.
                MainActivity.startDownload((MainActivity) activity, (user) obj, dialogInterface, i);
                return;
            case 1:
                change_time.deleteRecord((change_time) activity, (Ref.ObjectRef) obj, dialogInterface, i);
                return;
            default:
                detail_time.deleteRecord((detail_time) activity, (Ref.ObjectRef) obj, dialogInterface, i);
                return;
        }
    }
}
