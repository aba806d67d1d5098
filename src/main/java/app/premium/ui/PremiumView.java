/*
 * PremiumPresenter casts attached views to this type; it adds no members to BaseView.
 */
package app.premium.ui;

import com.valtavo.lib.feature.base.BaseView;

public interface PremiumView extends BaseView {
}
