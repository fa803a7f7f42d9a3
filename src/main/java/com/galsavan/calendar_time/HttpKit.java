/*
 * Holds one process-wide Retrofit client and the ApiService built from it, both created once in
 * the static initializer.
 */
package com.galsavan.calendar_time;

import retrofit2.Retrofit;

public final class HttpKit {
    public static final ApiService apiService;
    public static final int $stable;
    public static final HttpKit INSTANCE;
    private static final Retrofit retrofit;

    private HttpKit() {
    }

    static {
        HttpKit httpKit = new HttpKit();
        INSTANCE = httpKit;
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BuildConfig.updateBaseUrl());
        // Eager validation makes create below check every ApiService method at once instead of on
        // first call.
        builder.validateEagerly(true);
        retrofit = builder.build();
        // Depends on retrofit being assigned on the line above.
        apiService = (ApiService) httpKit.getRetrofit().create(ApiService.class);
        $stable = 8;
    }

    public final Retrofit getRetrofit() {
        return retrofit;
    }

    public final ApiService getApiService() {
        return apiService;
    }
}
