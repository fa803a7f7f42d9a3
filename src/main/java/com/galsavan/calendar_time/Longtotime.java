package com.galsavan.calendar_time;

/**
 * A duration in millis as "HH:mm"; the hours are not capped at 24.
 */
public final class Longtotime {
    private final long time;

    public Longtotime(long time) {
        this.time = time;
    }

    public final String tostr() {
        // Hours are not wrapped: 90000000 ms gives "25:00" and 5400000 gives "01:30".
        return String.format("%02d:%02d", time / 3600000, time / 60000 % 60);
    }
}
