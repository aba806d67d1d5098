/* Stand-in for a Firestore document: reading it fails as a client with no connection does. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Task<DocumentSnapshot> get(Source source) {
        return Tasks.forException(new FirebaseFirestoreException("Failed to get document " + path
                + " because the client is offline.", FirebaseFirestoreException.Code.UNAVAILABLE));
    }
}
