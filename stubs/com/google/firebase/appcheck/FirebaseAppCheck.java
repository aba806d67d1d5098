/* Stand-in for Firebase App Check: no attestation provider is present, so a token is never issued. */
package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseApp;

public class FirebaseAppCheck {
    private static FirebaseAppCheck instance;

    /** Like the SDK: throws IllegalStateException while the default FirebaseApp is not initialized. */
    public static synchronized FirebaseAppCheck getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseAppCheck();
        return instance;
    }

    public Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        return Tasks.forException(new FirebaseApiNotAvailableException("No App Check provider is installed"));
    }
}
