package com.galsavan.calendar_time;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.time";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 47;
    public static final String VERSION_NAME = "7.17";

    /**
     * Base URL of the update host, read where Retrofit is built; the system property update.base_url
     * points runs and tests at the stand-in (stubs/updatehost/UpdateHost).
     */
    public static String updateBaseUrl() {
        return System.getProperty("update.base_url", "http://www.xxx.com");
    }
}
