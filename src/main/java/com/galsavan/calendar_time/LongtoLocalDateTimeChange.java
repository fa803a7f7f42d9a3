package com.galsavan.calendar_time;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * Epoch millis back to a LocalDateTime, the inverse of LocalDateTimeChange.toLong().
 */
public final class LongtoLocalDateTimeChange {
    private final long time;

    public LongtoLocalDateTimeChange(long time) {
        this.time = time;
    }

    public final LocalDateTime toLocalDateTime() {
        // UTC matches toLong(), so a round trip returns the same wall time in any device zone.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneOffset.UTC);
    }
}
