package com.galsavan.calendar_time;

/**
 * Each call delegates to MainActivity.Service.buildGetJson; nothing is cached here.
 */
public final class ServiceProvider implements a3.a_2 {
    @Override
    public final Object c() {
        return MainActivity.Service.buildGetJson();
    }
}
