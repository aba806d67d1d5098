/* Stand-in for Cloud Firestore: holds no documents and every read fails as offline (UNAVAILABLE). */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Like the SDK: throws IllegalStateException while the default FirebaseApp is not initialized. */
    public static synchronized FirebaseFirestore getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }
}
