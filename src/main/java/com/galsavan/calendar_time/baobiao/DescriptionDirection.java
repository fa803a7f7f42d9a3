package com.galsavan.calendar_time.baobiao;

import enumentries.EnumEntryList;

import enumsupport.EnumEntriesFactory;

/**
 * Where a chart label sits relative to its slice; CIRCLE is the extra fifth choice.
 */
public enum DescriptionDirection {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CIRCLE;
    
    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
