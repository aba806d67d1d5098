package com.valtavo.lib.feature.settings;

import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.valtavo.lib.App;
import com.valtavo.lib.util.Protocol;

/**
 * The settings screen's switches, told apart by id: each saves its setting through the presenter
 * (protocol radios only while disconnected; otherwise the saved protocol is shown again).
 */
public final class CodeActivationClickListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;
    public final int id;

    public CodeActivationClickListener(SettingFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingPresenter presenter = fragment.presenter;
        switch (id) {
            case 0:
                // The language applies to the views, so the activity is built again.
                presenter.setEng(isChecked);
                fragment.requireActivity().recreate();
                break;
            case 1:
                presenter.setStartVpn(isChecked);
                break;
            case 2:
                // Ping-server and min-clients are exclusive; with neither on, the default server
                // is the one in effect.
                if (isChecked && fragment.localRadio.isChecked()) {
                    fragment.localRadio.setChecked(false);
                    presenter.setFindMinClientsServer(false);
                }
                if (!fragment.globalRadio.isChecked() && !fragment.localRadio.isChecked()) {
                    fragment.disableStartVpn(true);
                }
                presenter.setPingServer(isChecked);
                break;
            case 3:
                presenter.setDisconnectNotify(isChecked);
                break;
            case 4:
                presenter.setSortByPing(isChecked);
                break;
            case 5:
                presenter.setGroupByCountry(isChecked);
                break;
            case 6:
                presenter.setPushAlways(isChecked);
                break;
            case 7:
            case 9:
            case 10:
                if (App.isConnected) {
                    presenter.refreshProtocol();
                } else if (isChecked) {
                    presenter.setProtocol(id == 7 ? Protocol.OPENVPN : id == 9 ? Protocol.WG : Protocol.SS);
                }
                break;
            case 8:
                // Always-on VPN is a system setting: the user is sent to the VPN settings.
                fragment.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
                break;
            case 11:
                if (isChecked && fragment.getNearbyHelper() != null) {
                    fragment.getNearbyHelper().pendingSend = true;
                    fragment.getNearbyHelper().requestPermissions(fragment.requireActivity());
                }
                break;
        }
    }
}
