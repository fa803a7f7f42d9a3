/*
 * Singleton holding one process-wide boolean flag, true until setData changes it. The getter and
 * setter read and write the same static field.
 */
package com.galsavan.calendar_time;

public final class update_mode {

    public static final update_mode INSTANCE = new update_mode();

    public static final int $stable = 8;

    private static boolean data = true;

    private update_mode() {
    }

    public final boolean getData() {
        return data;
    }

    public final void setData(boolean value) {
        data = value;
    }
}
