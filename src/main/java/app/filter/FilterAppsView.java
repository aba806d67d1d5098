/*
 * View contract for the filter screen, adding nothing to BaseView.
 */
package app.filter;

import com.valtavo.lib.feature.base.BaseView;

public interface FilterAppsView extends BaseView {
}
