package com.galsavan.calendar_time;

import b3.e_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Keeps a Calendar's instant in millis and formats it with SimpleDateFormat in the default zone.
 */
public final class DateTransfer {
    public static final int $stable = 0;
    private final long date;
    private final String pattern;

    public DateTransfer(Calendar cal, String pattern) {
        b3.j.e(cal, "cal");
        b3.j.e(pattern, "pattern");
        this.pattern = pattern;
        this.date = cal.getTimeInMillis();
    }

    // Uses the default pattern when bit 1 of mask is set
    public DateTransfer(Calendar calendar, String str, int mask, e_2 marker) {
        // Masks 2 and 3 use "yyyy-MM-dd"; masks 0 and 1 keep str.
        this(calendar, (mask & 2) != 0 ? "yyyy-MM-dd" : str);
    }

    public final String Transfer() {
        String s = new SimpleDateFormat(this.pattern).format(Long.valueOf(this.date));
        b3.j.d(s, "format(...)");
        return s;
    }
}
