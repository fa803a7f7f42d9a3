package com.galsavan.calendar_time;

public interface GetJson {
    /**
     * Fetches the update JSON from a fixed path; the call takes no arguments.
     */
    @J3.f_2("/example-owner/timework/raw/master/update.json")
    H3.c_2 getStartGazers();
}
