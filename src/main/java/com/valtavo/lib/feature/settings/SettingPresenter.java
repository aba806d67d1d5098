/*
 * Declares what the settings screen asks of its presenter: each setter hands over one toggle or
 * the chosen protocol for storage, openDetails requests navigation, and refreshProtocol re-sends
 * the stored protocol to the view.
 */
package com.valtavo.lib.feature.settings;

import com.valtavo.lib.feature.base.Presenter;
import com.valtavo.lib.util.Protocol;

public interface SettingPresenter extends Presenter<SettingView> {

    void setDisconnectNotify(boolean b);

    void openDetails();

    void setSortByPing(boolean isSortByPing);

    void setEng(boolean b);

    void setPingServer(boolean isChecked);

    void setProtocol(Protocol protocol);

    void setGroupByCountry(boolean isGroupByCountry);

    void setPushAlways(boolean b);

    void setStartVpn(boolean isStartWithVpn);

    void setFindMinClientsServer(boolean isHighSpeed);

    void refreshProtocol();
}
