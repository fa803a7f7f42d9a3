/*
 * Retrofit interface with one GET call that yields update information as user.
 */
package com.galsavan.calendar_time;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetJson {
    @GET("/example-owner/timework/raw/master/update.json")
    Call<user> getUpdateInfo();
}
