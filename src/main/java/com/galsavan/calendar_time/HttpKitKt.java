/*
 * Empty class with no fields or methods.
 */
package com.galsavan.calendar_time;

public final class HttpKitKt {
}
