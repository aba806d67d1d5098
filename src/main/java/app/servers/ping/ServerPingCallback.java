/*
 * Declares no methods, so implementing it requires no code.
 */
package app.servers.ping;

public interface ServerPingCallback {
}
