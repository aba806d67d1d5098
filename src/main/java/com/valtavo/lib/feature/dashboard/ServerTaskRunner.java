/*
 * Runs an HTTP request on the calling thread and hands the response to the main thread.
 */
package com.valtavo.lib.feature.dashboard;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ServerTaskRunner implements Runnable {
    public final OkHttpClient apiService;
    public final Request request;
    public final DashboardFragment fragment;

    public ServerTaskRunner(DashboardFragment fragment, OkHttpClient apiService, Request request) {
        this.fragment = fragment;
        this.apiService = apiService;
        this.request = request;
    }

    @Override
    public final void run() {
        DashboardFragment fragment = this.fragment;
        OkHttpClient apiService = this.apiService;
        Request request = this.request;
        try {
            // execute() blocks, so run must not be called on the main thread; the Response is
            // posted to the main looper for IpLookupRunnable, and on IOException only the trace is
            // printed and nothing is posted.
            Response result = apiService.newCall(request).execute();
            new Handler(Looper.getMainLooper()).post(new IpLookupRunnable(fragment, result));
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }
}
