package com.valtavo.lib;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Result of starting discovery (0 success, 1 failure) or advertising (2 success, 3 failure) for
 * NearbyAPIHelper; a success marks the helper as started.
 */
public final class NearbyTaskListener implements OnSuccessListener<Void>, OnFailureListener {
    public final NearbyAPIHelper helper;
    public final int id;

    public NearbyTaskListener(NearbyAPIHelper helper, int id) {
        this.helper = helper;
        this.id = id;
    }

    @Override
    public void onSuccess(Void ignored) {
        helper.started = true;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("NearbyAPIHelper", (id == 1 ? "Discovery" : "Advertising") + " failed: " + e);
    }
}
