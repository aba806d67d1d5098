/*
 * Empty interface; NavigationPresenter implements it, but it declares no methods.
 */
package app.navigation;

public interface NavigationContract {
}
