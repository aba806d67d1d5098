/* Stand-in for a read Firestore document. */
package com.google.firebase.firestore;

import java.util.Map;

public abstract class DocumentSnapshot {
    public abstract boolean exists();

    public abstract Map<String, Object> getData();
}
