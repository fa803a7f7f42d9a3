/*
 * Declares one operation that takes a URL string and returns a long.
 */
package com.galsavan.calendar_time;

public interface Downloader {
    long downloadFile(String url);
}
