/*
 * Retrofit interface for remote data. Settings, FAQ entries and server lists come from full URLs
 * the caller passes, while code activation, config and pro requests use paths relative to the
 * Retrofit base URL. Most calls return RxJava Singles, but getAdSettings returns a Call that the
 * caller runs directly.
 */
package com.valtavo.lib.data.api;

import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.CodeActivationResponse;
import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.data.pojo.GetProRequest;
import com.valtavo.lib.data.pojo.Server;

import java.util.List;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<AdSettings> getAdSettings(@Url String url);

    @GET
    Single<List<FaqQuestion>> getFaq(@Url String url);

    @GET
    Single<List<Server>> getServers(@Url String url);

    /**
     * The ip is appended as a query parameter to the given URL.
     */
    @GET
    Single<ConfigResponse> getServer(@Url String url, @Query("ip") String ip);

    @GET
    Single<AdSettings> getSettings(@Url String url);

    @GET("key/activate")
    Single<CodeActivationResponse> activateCode(@Query("short_code") String shortCode);

    @GET("config")
    Single<AdSettings> getConfig();

    @POST("key/pro")
    Single<CodeActivationResponse> getPro(@Body GetProRequest request);
}
