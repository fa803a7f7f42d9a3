/*
 * Wraps epoch millis as a LocalDateTime read in UTC (GMT+0) and renders it as text in three ways:
 * with the stored pattern, as hour and minute numbers, or as HH:mm.
 */
package com.galsavan.calendar_time;

import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public final class DatetoString {
    public static final int $stable = 8;
    private final long cal;
    private final LocalDateTime date;
    private final String pattern;

    public DatetoString(long millis, String pattern) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        this.pattern = pattern;
        this.cal = millis;
        // Zone GMT+0 means millis 0 become 1970-01-01T00:00, whatever the device zone.
        this.date = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.of("GMT+0"));
    }

    public DatetoString(long millis) {
        this(millis, "yyyy-MM-dd HH:mm");
    }

    // Uses the default pattern when bit 1 of mask is set
    public DatetoString(long millis, String str, int mask, DefaultConstructorMarker marker) {
        this(millis, (mask & 2) != 0 ? "yyyy-MM-dd HH:mm" : str);
    }

    public final String Transfer() {
        // The pattern is parsed here, not in the constructor, so a bad pattern only throws
        // IllegalArgumentException when Transfer is called.
        String format = this.date.format(DateTimeFormatter.ofPattern(this.pattern));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public final int hour() {
        // hour and minuter each format one field and parse it back. For example, 3,600,000 millis
        // gives hour 1 and minute 0.
        String format = this.date.format(DateTimeFormatter.ofPattern("HH"));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return Integer.parseInt(format);
    }

    public final int minuter() {
        String format = this.date.format(DateTimeFormatter.ofPattern("mm"));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return Integer.parseInt(format);
    }

    public final String tostr() {
        // Logs the full ISO date-time before returning only the hour and minute.
        Log.e("timelong", this.date.toString());
        String format = this.date.format(DateTimeFormatter.ofPattern("HH:mm"));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }
}
