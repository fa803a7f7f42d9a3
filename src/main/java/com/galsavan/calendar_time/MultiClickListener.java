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
    /**
     * kind fixes how owner, extraOne and extraTwo are cast; a mismatched combination fails with
     * ClassCastException on the first click.
     */
    public final int kind;
    /**
     * Held as Object so one class can serve many screens; each kind case casts owner, extraOne and
     * extraTwo to the types its handler expects.
     */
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
                Ref.IntRef duration = (Ref.IntRef) extraOne;
                GeneralSet.onPickerConfirm((GeneralSet) owner, duration, (AlertDialog) extraTwo, v);
                break;
            }
            case 1: {
                View setRile = (View) extraTwo;
                // extraOne is unboxed to the handler's Boolean, so it must not be null for this
                // kind.
                GeneralSet.onToggleClick((GeneralSet) owner, (Boolean) extraOne, setRile, v);
                break;
            }
            case 2: {
                View setRile = (View) extraTwo;
                GeneralSet.onToggleClick((GeneralSet) owner, (Boolean) extraOne, setRile, v);
                break;
            }
            case 3: {
                Ref.IntRef duration = (Ref.IntRef) extraOne;
                GeneralSet.onPickerConfirm((GeneralSet) owner, duration, (AlertDialog) extraTwo, v);
                break;
            }
            case 4: {
                TextView submit = (TextView) extraOne;
                MainActivity activity = (MainActivity) extraTwo;
                MainActivity.onPageTitleClick((ViewPager2) owner, submit, activity, v);
                break;
            }
            case 5: {
                SharedPreferences sp = (SharedPreferences) extraOne;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) extraTwo;
                PersonalizeSet.onSubmitClick((PersonalizeSet) owner, sp, editor, v);
                break;
            }
            case 6: {
                TimeAdapter adapter = (TimeAdapter) extraOne;
                // Raw List; element type is decided by TimeAdapter.onItemClick.
                List items = (List) extraTwo;
                TimeAdapter.onItemClick((TimeAdapter.TimeViewHolder) owner, adapter, items, v);
                break;
            }
            case 7: {
                Ref.BooleanRef booleanhold = (Ref.BooleanRef) owner;
                add_time_time activity = (add_time_time) extraOne;
                TextView titlename = (TextView) extraTwo;
                add_time_time.onDateClick(booleanhold, activity, titlename, v);
                break;
            }
            // Every kind above 7, or below 0, lands here and expects a time_show owner.
            default: {
                ImageButton menu_button = (ImageButton) extraOne;
                View setRile = (View) extraTwo;
                time_show.onMenuButtonClick((time_show) owner, menu_button, setRile, v);
                break;
            }
        }
    }
}
