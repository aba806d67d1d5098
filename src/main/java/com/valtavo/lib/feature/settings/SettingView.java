/*
 * Callbacks the settings presenter uses to drive the screen: the show methods set one control's
 * state each, disableStartVpn and showServerAvailability change which options are usable, and
 * navigateToDetails opens the details screen.
 */
package com.valtavo.lib.feature.settings;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.base.BaseView;

public interface SettingView extends BaseView {

    void showStartVpn(boolean startVpn);

    void showFindMinClientsServer(boolean highSpeed);

    void disableStartVpn(boolean checked);

    void showProtocol(int selectedProtocol);

    void showPingServer(boolean value);

    void showServer(Server server);

    void navigateToDetails();

    void showSortByPing(boolean value);

    void showGroupByCountry(boolean value);

    void showDisconnectNotify(boolean shouldDisconnectNotify);

    void showOptionEnabled(boolean shouldPushAlways);

    void showEng(boolean isEng);
    
    void showServerAvailability(boolean openvpn, boolean ss, boolean wg);
}
