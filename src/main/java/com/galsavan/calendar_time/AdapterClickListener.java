/*
 * Click listener bound to one adapter row. It keeps the adapter, the row position and a kind code,
 * and on each click forwards all three plus the clicked view to the matching adapter's static
 * handleItemClick.
 */
package com.galsavan.calendar_time;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.calendar_time.trip.dateListAdapter;

public final class AdapterClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int kind;

    public AdapterClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    // kind selects which adapter's item click handler is called
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TimeListAdapter.handleItemClick((TimeListAdapter) this.adapter, this.position, view);
                return;
            case 1:
                TimeListShowAdapter.handleItemClick((TimeListShowAdapter) this.adapter, this.position, view);
                return;
            // Any kind other than 0 or 1 lands here. The adapter must really be of the cast type,
            // or the click throws ClassCastException.
            default:
                dateListAdapter.handleItemClick((dateListAdapter) this.adapter, this.position, view);
                return;
        }
    }
}
