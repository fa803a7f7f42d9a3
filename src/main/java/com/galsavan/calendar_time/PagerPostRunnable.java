/*
 * Runnable that hands the captured view and ViewPager2 to one of three static pager-height
 * methods, picked by mode. Mode 0 goes to MainActivity, 1 goes to setting, and anything else goes
 * to time_show.
 */
package com.galsavan.calendar_time;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerPostRunnable implements Runnable {
    public final int mode;
    public final View view;
    public final ViewPager2 pager;

    public PagerPostRunnable(View view, ViewPager2 pager, int mode) {
        this.mode = mode;
        this.view = view;
        this.pager = pager;
    }

    /**
     * The dispatch happens only when run() is called, so the target method reads the view at that
     * later moment, not at construction.
     */
    public final void run() {
        switch (mode) {
            case 0:
                MainActivity.measureAndSetPagerHeight(view, pager);
                return;
            case 1:
                setting.updatePagerHeight(view, pager);
                return;
            default:
                time_show.measureAndSetPagerHeight(view, pager);
                return;
        }
    }
}
