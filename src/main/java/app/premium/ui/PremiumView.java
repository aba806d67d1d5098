package app.premium.ui;

import app.base.BaseView;

/**
 * Marker type so PremiumPresenter can be bound to a view.
 */
public interface PremiumView extends BaseView {
}
