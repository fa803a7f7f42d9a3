/*
 * Sends a click to GeneralSet.onInputConfirm when kind is 0 and to onInputCancel otherwise,
 * passing the view captured at construction ahead of the fragment and the clicked view.
 */
package com.galsavan.calendar_time;

import android.view.View;

//=============== 视图设置点击监听器 ===============

public final class ViewSetClickListener implements View.OnClickListener {
    public final int kind;
    public final View view;
    public final GeneralSet set;

    public ViewSetClickListener(View view, GeneralSet set, int kind) {
        this.kind = kind;
        this.view = view;
        this.set = set;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            GeneralSet.onInputConfirm(view, set, v);
        } else {
            GeneralSet.onInputCancel(view, set, v);
        }
    }
}
