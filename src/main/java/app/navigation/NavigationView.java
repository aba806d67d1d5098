package app.navigation;

import app.base.BaseView;

/**
 * View contract for navigation. It adds nothing to BaseView.
 */
public interface NavigationView extends BaseView {
}
