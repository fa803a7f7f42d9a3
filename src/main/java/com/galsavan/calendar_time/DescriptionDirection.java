package com.galsavan.calendar_time;

/**
 * Ordinals run 0 to 4 in declaration order, and getEntries keeps that order.
 */
public enum DescriptionDirection {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CIRCLE;

    private static final U2.a_2 $ENTRIES = a2.f_2.p(values());

    public static U2.a_2 getEntries() {
        return $ENTRIES;
    }
}
