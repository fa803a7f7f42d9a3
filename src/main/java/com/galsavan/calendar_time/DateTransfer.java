/*
 * Formats the instant of a Calendar as text with a SimpleDateFormat pattern.
 */
package com.galsavan.calendar_time;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateTransfer {
    public static final int $stable = 0;
    private final long date;
    private final String pattern;

    public DateTransfer(Calendar cal, String pattern) {
        Intrinsics.checkNotNullParameter(cal, "cal");
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        this.pattern = pattern;
        // Only the millis are kept, so changing the Calendar afterwards does not change what
        // Transfer returns.
        this.date = cal.getTimeInMillis();
    }

    // Uses the default pattern when bit 1 of mask is set
    public DateTransfer(Calendar calendar, String str, int mask, DefaultConstructorMarker marker) {
        this(calendar, (mask & 2) != 0 ? "yyyy-MM-dd" : str);
    }

    public final String Transfer() {
        // A new formatter per call renders the Long as epoch millis in the default time zone.
        String s = new SimpleDateFormat(this.pattern).format(Long.valueOf(this.date));
        Intrinsics.checkNotNullExpressionValue(s, "format(...)");
        return s;
    }
}
