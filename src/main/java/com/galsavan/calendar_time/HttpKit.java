package com.galsavan.calendar_time;

import E.D_2;

public final class HttpKit {
    private static final ApiService apiService;
    public static final int $stable;
    public static final HttpKit INSTANCE;
    private static final H3.T_2 retrofit;

    private HttpKit() {
    }

    static {
        // Runs once when the class loads, so every caller shares one retrofit and one apiService.
        HttpKit httpKit = new HttpKit();
        INSTANCE = httpKit;
        D_2 builder = new D_2();
        builder.b("http://www.xxx.com");
        builder.a = true;
        retrofit = builder.c();
        // retrofit must be assigned before this line, because the service is created from it.
        apiService = (ApiService) httpKit.getRetrofit().b(ApiService.class);
        $stable = 8;
    }

    public final H3.T_2 getRetrofit() {
        return retrofit;
    }

    public final ApiService getApiService() {
        return apiService;
    }
}
