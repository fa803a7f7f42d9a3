package com.galsavan.calendar_time;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a value on demand by kind; source must be a MutableState for kinds 0 and 1, and a MainActivity
 * otherwise.
 */
public final class ValueSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public ValueSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ReportContent.expandMenu((MutableState) source);
            case 1:
                return ReportContent.collapseMenu((MutableState) source);
            default:
                return MainActivity.checkForUpdate((MainActivity) source);
        }
    }
}
