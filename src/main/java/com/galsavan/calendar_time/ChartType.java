package com.galsavan.calendar_time;

public enum ChartType {
    Ring,
    Full;

    /**
     * Built once from values(), so entries follow declaration order: Ring, Full.
     */
    private static final U2.a_2 $ENTRIES = a2.f_2.p(values());

    public static U2.a_2 getEntries() { return $ENTRIES; }
}
