package com.galsavan.calendar_time.baobiao;

import enumentries.EnumEntryList;

import enumsupport.EnumEntriesFactory;

/**
 * Chart drawing style; entry order follows declaration order.
 */
public enum ChartType {
    Ring,
    Full;
    
    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
