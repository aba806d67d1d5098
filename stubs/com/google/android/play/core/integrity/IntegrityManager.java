/*
 * Stand-in for Play Integrity's IntegrityManager, as on a device with no Play Store: every token
 * request fails (gms Task) and no token is given. A nonce that is not URL-safe Base64 fails with
 * -13 (nonce is not Base64), any other with -2 (no Play Store).
 */
package com.google.android.play.core.integrity;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class IntegrityManager {
    static final int PLAY_STORE_NOT_FOUND = -2;
    static final int NONCE_IS_NOT_BASE64 = -13;

    IntegrityManager() {
    }

    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        try {
            Base64.decode(request.nonce, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return Tasks.forException(new IntegrityServiceException(NONCE_IS_NOT_BASE64, e));
        }
        return Tasks.forException(new IntegrityServiceException(PLAY_STORE_NOT_FOUND, null));
    }
}
