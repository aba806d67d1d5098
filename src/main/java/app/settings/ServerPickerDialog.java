/*
 * Server chooser opened from the settings screen; picking a server saves it as the fixed choice
 * and switches off both automatic selection modes.
 */
package app.settings;

import android.content.Context;

import com.valtavo.lib.data.pojo.Server;

import app.dialog.ServerDialogBase;

import java.util.List;

public class ServerPickerDialog extends ServerDialogBase {

    private final SettingsFragment fragment;

    public ServerPickerDialog(SettingsFragment fragment, Context context, List<Server> servers, long timeout, boolean showPingStatus, boolean showClientsStatus, boolean selectable, Server currServer) {
        super(context, servers, timeout, showPingStatus, showClientsStatus, selectable, null);
        this.fragment = fragment;
    }

    @Override
    public void onServerSelected(Server server) {
        SettingsPresenter presenter = fragment.presenter;
        presenter.settings.saveSelectedServer(server);
        // Both auto flags are stored false; setDefaultServerSelected(true) below also unchecks
        // their radios, and unchecking the ping radio makes PingServerListener store false again.
        presenter.setPingServer(false);
        presenter.setFindMinClients(false);
        if (presenter.hasView()) {
            ((SettingsFragment) presenter.view).setDefaultServerSelected(true);
            ((SettingsFragment) presenter.view).serverNameView.setText(server.getName());
        }
    }
}
