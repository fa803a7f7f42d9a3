/*
 * Serves as one click listener type for several screens. owner, extraOne and extraTwo are held as
 * plain Objects, and kind picks both the handler and the casts applied to them. If the objects do
 * not match the kind, the casts throw ClassCastException only when a click happens. The handlers
 * sit on GeneralSet, MainActivity, PersonalizeSet, TimeAdapter, add_time_time and time_show.
 */
package com.galsavan.calendar_time;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object extraOne;
    public final Object extraTwo;

    public MultiClickListener(Object owner, Object extraOne, Object extraTwo, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // The IntRef is a mutable holder read at click time, so onPickerConfirm sees the
                // latest value stored in it, not the value at construction.
                Ref.IntRef duration = (Ref.IntRef) extraOne;
                GeneralSet.onPickerConfirm((GeneralSet) owner, duration, (AlertDialog) extraTwo, v);
                break;
            }
            case 1: {
                View panel = (View) extraTwo;
                // The Boolean cannot change, so the flag passed on is the one captured when the
                // listener was built.
                GeneralSet.onToggleClick((GeneralSet) owner, (Boolean) extraOne, panel, v);
                break;
            }
            // Kind 2 makes the same call as kind 1, and kind 3 makes the same call as kind 0.
            case 2: {
                View panel = (View) extraTwo;
                GeneralSet.onToggleClick((GeneralSet) owner, (Boolean) extraOne, panel, v);
                break;
            }
            case 3: {
                Ref.IntRef duration = (Ref.IntRef) extraOne;
                GeneralSet.onPickerConfirm((GeneralSet) owner, duration, (AlertDialog) extraTwo, v);
                break;
            }
            case 4: {
                TextView title = (TextView) extraOne;
                MainActivity activity = (MainActivity) extraTwo;
                MainActivity.onPageTitleClick((ViewPager2) owner, title, activity, v);
                break;
            }
            case 5: {
                SharedPreferences preferences = (SharedPreferences) extraOne;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) extraTwo;
                PersonalizeSet.onSubmitClick((PersonalizeSet) owner, preferences, editor, v);
                break;
            }
            case 6: {
                TimeAdapter adapter = (TimeAdapter) extraOne;
                // The raw List is passed through unchecked, with whatever element type the caller
                // supplied.
                List items = (List) extraTwo;
                TimeAdapter.onItemClick((TimeAdapter.TimeViewHolder) owner, adapter, items, v);
                break;
            }
            case 7: {
                Ref.BooleanRef booleanHolder = (Ref.BooleanRef) owner;
                add_time_time activity = (add_time_time) extraOne;
                TextView titleName = (TextView) extraTwo;
                add_time_time.onDateClick(booleanHolder, activity, titleName, v);
                break;
            }
            // Any kind above 7 or below 0 is treated as the time_show menu button and needs a
            // time_show owner.
            default: {
                ImageButton settingButton = (ImageButton) extraOne;
                View pageView = (View) extraTwo;
                time_show.onMenuButtonClick((time_show) owner, settingButton, pageView, v);
                break;
            }
        }
    }
}
