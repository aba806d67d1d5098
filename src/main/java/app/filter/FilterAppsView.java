package app.filter;

import app.base.BaseView;

/**
 * View contract for the filter screen. It adds nothing to BaseView.
 */
public interface FilterAppsView extends BaseView {
}
