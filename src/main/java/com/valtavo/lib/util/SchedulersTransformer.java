/*
 * Provides one shared INSTANCE of this member-less k.a.u implementation.
 */
package app.servers.ping;

import k.a.u;

public final class Schedulers implements u {
    public static final Schedulers INSTANCE = new Schedulers();
}
