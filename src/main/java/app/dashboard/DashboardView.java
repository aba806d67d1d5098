/*
 * Marks the view type that DashboardPresenter casts to; it adds nothing to BaseView.
 */
package app.dashboard;

import com.valtavo.lib.feature.base.BaseView;

public interface DashboardView extends BaseView {
}
