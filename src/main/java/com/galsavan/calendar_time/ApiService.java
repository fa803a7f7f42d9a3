package com.galsavan.calendar_time;

import R2.d_2;

public interface ApiService {
    /**
     * Takes one string argument, with the continuation as the last parameter.
     */
    @J3.f_2
    @J3.w_2
    Object downloadFile(@J3.y_2 String str, d_2 continuation);
}
