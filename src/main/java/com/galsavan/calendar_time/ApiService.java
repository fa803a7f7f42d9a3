/*
 * Retrofit GET to a per-call URL; the streamed, unbuffered body is delivered through the coroutine
 * continuation.
 */
package com.galsavan.calendar_time;

import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    @Streaming
    Object downloadFile(@Url String url, Continuation<? super ResponseBody> continuation);
}
