/*
 * Adds nothing to BaseView; SettingsPresenter casts attached views to this type.
 */
package app.settings;

import com.valtavo.lib.feature.base.BaseView;

public interface SettingsView extends BaseView {

}
