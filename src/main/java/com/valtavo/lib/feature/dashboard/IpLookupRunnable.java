/*
 * Reads an HTTP response body as JSON into IpResponse with Gson and shows the IP and country as a
 * two-line toast on the fragment. A failure reading or parsing the body, including a null body, is
 * printed and nothing is shown.
 */
package com.valtavo.lib.feature.dashboard;

import com.valtavo.lib.data.pojo.IpResponse;

import com.google.gson.Gson;

import java.util.Objects;

import okhttp3.Response;

public final class IpLookupRunnable implements Runnable {
    public final DashboardFragment fragment;
    public final Response dataSource;

    @Override
    public final void run() {
        DashboardFragment dashboardFragment = this.fragment;
        Response response = this.dataSource;
        Objects.requireNonNull(dashboardFragment);
        try {
            // OkHttp's string() consumes the body, so a given response can be processed by only
            // one run.
            IpResponse ipResponse = new Gson().fromJson(response.body().string(), IpResponse.class);
            if (ipResponse != null) {
                dashboardFragment.showToastText(dashboardFragment.getActivity(), ipResponse.getIp() + "\n" + ipResponse.getCountry());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IpLookupRunnable(DashboardFragment dashboardFragment, Response response) {
        this.fragment = dashboardFragment;
        this.dataSource = response;
    }
}
