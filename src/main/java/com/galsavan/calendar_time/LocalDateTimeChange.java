package com.galsavan.calendar_time;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A LocalDateTime as epoch millis (read as UTC wall time, like DatetoString) or as formatted text.
 */
public final class LocalDateTimeChange {
    private final LocalDateTime date;
    private final String pattern;

    public LocalDateTimeChange(LocalDateTime date, String pattern) {
        this.date = date;
        this.pattern = pattern;
    }

    public LocalDateTimeChange(LocalDateTime date) {
        this(date, "yyyy-MM-dd");
    }

    // Uses the default pattern when bit 1 of mask is set
    public LocalDateTimeChange(LocalDateTime date, String str, int mask, DefaultConstructorMarker marker) {
        // Mask value 2 selects the default pattern and ignores str.
        this(date, (mask & 2) != 0 ? "yyyy-MM-dd" : str);
    }

    public final long toLong() {
        // Wall time is read as UTC, so no device zone shift applies. Epoch midnight gives 0 and
        // one hour later gives 3600000.
        return date.toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    public final String toStr() {
        return date.format(DateTimeFormatter.ofPattern(pattern));
    }
}
