/*
 * View contract for the navigation screen, adding nothing to BaseView.
 */
package app.navigation;

import com.valtavo.lib.feature.base.BaseView;

public interface NavigationView extends BaseView {
}
