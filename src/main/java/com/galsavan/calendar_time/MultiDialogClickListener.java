/*
 * Passes a dialog button click to a static handler, picked by mode, with the owning activity, the
 * captured item, the dialog and the button index. Owner and item are cast per mode. Mode 0 needs a
 * MainActivity and a user. Mode 1 needs a change_time, and any other value needs a detail_time;
 * both of these take a Ref.ObjectRef item.
 */
package com.galsavan.calendar_time;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Ref;

public final class MultiDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object item;
    public final AppCompatActivity owner;

    public MultiDialogClickListener(AppCompatActivity owner, Object item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                MainActivity.startDownload((MainActivity) owner, (user) item, dialogInterface, which);
                return;
            case 1:
                change_time.deleteRecord((change_time) owner, (Ref.ObjectRef) item, dialogInterface, which);
                return;
            default:
                detail_time.deleteRecord((detail_time) owner, (Ref.ObjectRef) item, dialogInterface, which);
                return;
        }
    }
}
