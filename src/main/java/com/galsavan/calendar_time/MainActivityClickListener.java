/*
 * Sends a view click to one of two MainActivity static handlers for the captured activity: mode 0
 * goes to closeActivity, and any other value goes to openAddTime.
 */
package com.galsavan.calendar_time;

import android.view.View;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainActivityClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MainActivity.closeActivity(this.activity, view);
                return;
            default:
                MainActivity.openAddTime(this.activity, view);
                return;
        }
    }
}
