/*
 * Retrofit interface whose one call POSTs an ip and country query to a caller-supplied URL,
 * expecting no body.
 */
package com.valtavo.lib.data.api;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiMainService {

    @POST
    Single<Response<Void>> sendConnectionError(@Url String url, @Query("ip") String ip, @Query("country") String country);

}
