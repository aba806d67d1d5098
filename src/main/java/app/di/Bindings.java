package app.di;

/**
 * Marker interface with no members; nothing in these files implements or refers to it.
 */
public interface Bindings {
  interface Key {
  }

}
