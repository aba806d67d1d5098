/* Stand-in for Play Integrity's IntegrityTokenResponse. No token is ever issued here (see IntegrityManager). */
package com.google.android.play.core.integrity;

public abstract class IntegrityTokenResponse {
    public abstract String token();
}
