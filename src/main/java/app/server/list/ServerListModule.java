/*
 * Empty module class; the presenter factory only requires it to be non-null.
 */
package app.server.list;

public class ServerListModule {
}
