package com.valtavo.lib.feature.dashboard;

import android.os.Handler;
import android.os.Looper;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.util.PingHelper;
import com.valtavo.lib.util.PingUtils;

import java.util.Iterator;

class DashboardPingListener implements PingHelper.PingListener {
    public final DashboardPresenterImpl presenter;

    public DashboardPingListener(DashboardPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onPingSuccess(long time, String url) {
        // The count goes up for every callback, even one whose URL matches no server, so the list
        // size is the number of callbacks expected.
        this.presenter.pingCount++;
        Iterator<Server> it = this.presenter.servers.iterator();
        while (true) {
            if (it.hasNext()) {
                Server s = it.next();
                // The first matching server takes the result and the loop stops.
                if (("http://" + s.getIp()).equals(url)) {
                    s.setPing((float) time);
                    s.setSignal(PingUtils.getSignal((float) time));
                    break;
                }
            } else {
                break;
            }
        }
        // Example: with 3 servers, the third callback of either kind makes the count 3 and posts
        // the runnable.
        if (this.presenter.pingCount == this.presenter.servers.size()) {
            new Handler(Looper.getMainLooper()).post(new PingDoneRunnable(this, 1));
        }
    }

    @Override
    public final void onPingError(String url, String message) {
        this.presenter.pingCount++;
        Iterator<Server> it = this.presenter.servers.iterator();
        while (true) {
            if (it.hasNext()) {
                Server s = it.next();
                if (("http://" + s.getIp()).equals(url)) {
                    // A failed ping is stored as 999 ms, so the server gets the signal for that
                    // time.
                    s.setPing(999.0f);
                    s.setSignal(PingUtils.getSignal(999.0f));
                    break;
                }
            } else {
                break;
            }
        }
        if (this.presenter.pingCount == this.presenter.servers.size()) {
            // Posting through a main-looper Handler runs the runnable on the main thread whatever
            // thread made this callback.
            new Handler(Looper.getMainLooper()).post(new PingDoneRunnable(this, 0));
        }
    }
}
