/* Stand-in for Firebase Auth: no Google project is reachable, so sign-in fails; the app then has no session. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseApp;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** Like the SDK: throws IllegalStateException while the default FirebaseApp is not initialized. */
    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.forException(new FirebaseApiNotAvailableException("Firebase Auth is not available"));
    }

    public void signOut() {
    }
}
