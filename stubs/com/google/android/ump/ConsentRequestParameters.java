/* Stand-in for the User Messaging Platform's ConsentRequestParameters: the code asks with the defaults. */
package com.google.android.ump;

public final class ConsentRequestParameters {
}
