/*
 * Holds two private string constants, "param1" and "param2".
 */
package com.galsavan.calendar_time;

public final class Time_show_listKt {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
}
