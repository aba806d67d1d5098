/*
 * An empty public class in the app.ads package, with no members.
 */
package app.ads;

public class EmptyPlaceholder {
}
