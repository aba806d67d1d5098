/*
 * Provides one shared INSTANCE of this member-less k.a.i_2 implementation.
 */
package app.servers.ping;

public final class SharedEmitterHolder implements k.a.i_2 {
    public static final SharedEmitterHolder INSTANCE = new SharedEmitterHolder();
}
