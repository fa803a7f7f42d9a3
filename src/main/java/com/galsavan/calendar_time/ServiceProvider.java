/*
 * Kotlin zero-argument function returning MainActivity.Service.buildGetJson() each time it is
 * invoked.
 */
package com.galsavan.calendar_time;

import kotlin.jvm.functions.Function0;

public final class ServiceProvider implements Function0<Object> {
    @Override
    public final Object invoke() {
        return MainActivity.Service.buildGetJson();
    }
}
