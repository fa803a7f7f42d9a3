/*
 * Routes a click to a static handler chosen by kind, passing six values captured at construction
 * plus the clicked view. Kinds 0 and 1 both go to GeneralSet.onDialogConfirmClick, 2 to
 * add_time.setupSeaDuration, 3 to change_time.onSeaDurationClick, 4 to time_show.queryTotalTime,
 * and every other kind to Add_date.saveRecord. The values are stored untyped and cast only inside
 * onClick, so a kind that does not match the objects given fails with a ClassCastException on the
 * first click, not at construction.
 */
package com.galsavan.calendar_time;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.galsavan.calendar_time.trip.Add_date;

import kotlin.jvm.internal.Ref;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so a given listener always reaches the same handler.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Declared as KeyEvent.Callback, which both View and Activity implement, so it can carry the
     * TextView of kinds 0 and 1, the View of kind 4 and the add_time or change_time object of
     * kinds 2 and 3.
     */
    public final KeyEvent.Callback fourth;
    /**
     * The names owner and dialog fit kinds 0 and 1 only: kind 4 puts a SharedPreferences.Editor in
     * owner, kinds 2 and 3 put a Ref holder there and an AppCompatTextView in dialog, and the
     * default case puts a Ref.IntRef in dialog.
     */
    public final Object owner;
    public final Object dialog;

    public ActionClickListener(Object first,
                               Object second,
                               Object third,
                               KeyEvent.Callback fourth,
                               Object owner,
                               Object dialog,
                               int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Negative kinds and kinds above 4 fall through to the default branch.
        switch (kind) {
            case 0:
                GeneralSet.onDialogConfirmClick(
                        (TextView) first,
                        (TextView) second,
                        (TextView) third,
                        (TextView) fourth,
                        (GeneralSet) owner,
                        (AlertDialog) dialog,
                        view
                );
                break;
            case 1:
                GeneralSet.onDialogConfirmClick(
                        (TextView) first,
                        (TextView) second,
                        (TextView) third,
                        (TextView) fourth,
                        (GeneralSet) owner,
                        (AlertDialog) dialog,
                        view
                );
                break;
            case 2:
                add_time.setupSeaDuration(
                        (TextView) first,
                        (View) second,
                        (Ref.BooleanRef) third,
                        (add_time) fourth,
                        (Ref.IntRef) owner,
                        (AppCompatTextView) dialog,
                        view
                );
                break;
            case 3:
                change_time.onSeaDurationClick(
                        (TextView) first,
                        (View) second,
                        (Ref.BooleanRef) third,
                        (change_time) fourth,
                        (Ref.LongRef) owner,
                        (AppCompatTextView) dialog,
                        view
                );
                break;
            case 4:
                time_show.queryTotalTime(
                        (SharedPreferences) first,
                        (SQLiteDatabase) second,
                        (time_show) third,
                        (View) fourth,
                        (SharedPreferences.Editor) owner,
                        (AlertDialog) dialog,
                        view
                );
                break;
            default:
                Add_date.saveRecord(
                        (EditText) first,
                        (EditText) second,
                        (EditText) third,
                        (EditText) fourth,
                        (Add_date) owner,
                        (Ref.IntRef) dialog,
                        view
                );
                break;
        }
    }
}
