/* Stand-in for Play Integrity's IntegrityServiceException: the error a failed token request ends with. */
package com.google.android.play.core.integrity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class IntegrityServiceException extends ApiException {
    public IntegrityServiceException(int errorCode, Throwable cause) {
        super(new Status(errorCode, "Integrity API error (" + errorCode + ")."));
        if (cause != null) {
            initCause(cause);
        }
    }

    public int getErrorCode() {
        return getStatusCode();
    }
}
