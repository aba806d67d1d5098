/*
 * Declares an empty interface with no methods to implement.
 */
package app.repository.impl;

public interface ServerCallback {
}
