package com.galsavan.calendar_time.trip;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

// Forwards the callback argument to the handler selected by mode.
public final class DbAction implements Function1 {
    public final int mode;

    public DbAction(Object callback, int mode, Object endDate) {
        this.mode = mode;
        this.target = callback;
        this.argument = endDate;
    }

    public final Object target;
    public final Object argument;

    @Override
    public final Object invoke(Object object) {
        // Each mode casts target, argument and the call argument to different types. A mismatch
        // throws ClassCastException when invoked. Mode 3 and any unlisted value go to insertRow.
        switch (mode) {
            case 0:
                return TripFragment.openEditor((View) target, (TripFragment) argument, (DateModel) object);
            case 1:
                return dateDBHelper.deleteRows((Ref.IntRef) target, (String) argument, (SQLiteDatabase) object);
            case 2:
                return dateDBHelper.queryRows((String) target, (Ref.ObjectRef) argument, (SQLiteDatabase) object);
            default:
                return dateDBHelper.insertRow((Ref.LongRef) target, (ContentValues) argument, (SQLiteDatabase) object);
        }
    }
}
