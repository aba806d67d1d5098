/* Stand-in for where a Firestore read may be answered from. */
package com.google.firebase.firestore;

public enum Source {
    DEFAULT, SERVER, CACHE
}
