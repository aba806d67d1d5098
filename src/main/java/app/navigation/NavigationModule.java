package app.navigation;

/**
 * Dependency module passed to the providers; it has no members.
 */
public class NavigationModule {
}
