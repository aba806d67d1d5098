/*
 * Settings screen: inflates the layout, binds widgets to public fields that the presenter and
 * listener classes read and write, and routes changes to preferences through SettingsPresenter.
 * onViewCreated attaches the presenter first, which restores saved values into the widgets, and
 * only then registers listeners, so restoring state writes nothing back and starts no server
 * reload. Tapping the default-server row opens ServerPickerDialog over the presenter's loaded
 * list. The ping-server and min-clients radios and the default-server row form a three-way choice
 * kept consistent by setDefaultServerSelected and the radio listeners.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valtavo.lib.data.pojo.Server;

import com.valtavo.lib.feature.base.BaseFragment;

import app.AppSettings;

import java.util.List;

import vpn.uae.R;

public class SettingsFragment extends BaseFragment implements SettingsView, View.OnClickListener {

    public TextView serverNameView;
    /**
     * server rb
     */
    public RadioButton pingServerRadio;
    public RadioButton minClientsRadio;
    public TextView defaultServerLabel;

    public CheckBox startupCheckBox;

    /**
     * Must be assigned before onViewCreated; this class only reads it and detaches it in
     * onDestroyView.
     */
    public SettingsPresenter presenter;
    public CheckBox disconnectNotifyCheckBox;
    public CheckBox sortByPingCheckBox;
    public CheckBox groupByCountryCheckBox;
    public CheckBox engCheckBox;
    public LinearLayout defaultServerButton;
    public Context context;


    public RadioGroup themeRadioGroup;
    public RadioButton autoRadio;
    public RadioButton ssRadio;
    public RadioButton ovpnRadio;
    public static final int defaultTheme;

    static {
        defaultTheme = 0;
    }

    @Override
    public void onClick(View view) {
        // Only the default-server row is handled; it opens the picker once the server list has
        // loaded and does nothing while the list is empty.
        if (view.getId() == R.id.fragment_setting_default_server_button) {
            SettingsPresenter presenter = this.presenter;
            if (presenter.hasView() && !presenter.servers.isEmpty()) {
                SettingsFragment fragment = (SettingsFragment) presenter.view;
                List<Server> servers = presenter.servers;
                Context activity = fragment.getActivity();
                new g.d.e.q_2();
                SharedPreferences sp = activity.getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
                // Timeout comes from key_ping_time_ss on Android M or later with a nonzero stored
                // protocol, else from key_ping_time; both default to 0.
                long ping = sp.getLong(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        (sp.getInt("key_selected_protocol", 0) != 0) ?
                                "key_ping_time_ss" : "key_ping_time",
                        0L);
                // Stored key_sort_by_ping (default true) and key_group_by_coutry (default false)
                // fill the showPingStatus and showClientsStatus arguments, and items are
                // selectable.
                AlertDialog dialog = new ServerPickerDialog(fragment, fragment.context,
                        servers,
                        ping,
                        sp.getBoolean("key_sort_by_ping", true),
                        sp.getBoolean("key_group_by_coutry", false),
                        true,
                        null);
                dialog.show();
            }
        }
    }


    /**
     * Selecting unchecks both auto radios; the ping radio's listener then sees both off and calls
     * back here, but that second call changes no radio, so the recursion stops. Passing false only
     * recolors.
     */
    public void setDefaultServerSelected(boolean selected) {
        defaultServerLabel
                .setTextColor(getResources().getColor(selected ? R.color.colorDarkGray : R.color.colorDefServerUnselected));
        serverNameView
                .setTextColor(getResources().getColor(selected ? R.color.colorRadioGroupSelected : R.color.colorDefServerUnselected));
        if (selected) {
            minClientsRadio.setChecked(false);
            pingServerRadio.setChecked(false);
        }
    }

    public void showServerName(Server server) {
        serverNameView.setText(server.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting, container, false);

        serverNameView = v.findViewById(R.id.fragment_setting_server_name);
        defaultServerLabel = v.findViewById(R.id.fragment_setting_default_server);
        startupCheckBox = v.findViewById(R.id.fragment_setting_connect_to_startup_cb);
        pingServerRadio = v.findViewById(R.id.fragment_setting_ping_server_cb);
        minClientsRadio = v.findViewById(R.id.fragment_setting_min_clients_cb);
        disconnectNotifyCheckBox = v.findViewById(R.id.fragment_setting_disconnect_notify_cb);
        sortByPingCheckBox = v.findViewById(R.id.fragment_setting_sort_by_ping);
        groupByCountryCheckBox = v.findViewById(R.id.fragment_setting_group_by_country);

        engCheckBox = v.findViewById(R.id.fragment_setting_eng_cb);
        themeRadioGroup = v.findViewById(R.id.themeRadioGroup);
        autoRadio = v.findViewById(R.id.auto);
        ssRadio = v.findViewById(R.id.fragment_setting_ss_rb);
        ovpnRadio = v.findViewById(R.id.fragment_setting_ovpn_rb);

        defaultServerButton = v.findViewById(R.id.fragment_setting_default_server_button);
        defaultServerButton.setOnClickListener(this::onClick);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the listeners below: attachView sets every checkbox and radio from
        // preferences, and with listeners attached those calls would write back and trigger
        // OvpnListener or SsListener reloads.
        presenter.attachView(this);

        engCheckBox.setOnCheckedChangeListener(new LanguageListener(this));

        startupCheckBox.setOnCheckedChangeListener(new StartupListener(this));
        pingServerRadio.setOnCheckedChangeListener(new PingServerListener(this));
        // A click listener means only taps react; setChecked on this radio elsewhere fires
        // nothing.
        minClientsRadio.setOnClickListener(new MinClientsClickListener(this));

        disconnectNotifyCheckBox
                .setOnCheckedChangeListener(new DisconnectNotifyListener(this));
        sortByPingCheckBox.setOnCheckedChangeListener(new SortByPingListener(this));
        groupByCountryCheckBox.setOnCheckedChangeListener(new GroupByCountryListener(this));

        ovpnRadio.setOnCheckedChangeListener(new OvpnListener(this));
        // Each protocol radio gets both listeners: the change listener stores or reverts, and the
        // click listener shows the disconnect toast.
        ovpnRadio.setOnClickListener(new OvpnClickListener(this));
        ssRadio.setOnCheckedChangeListener(new SsListener(this));
        ssRadio.setOnClickListener(new SsClickListener(this));

        autoRadio.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? View.VISIBLE : View.GONE);
        AppSettings settings = new AppSettings(getActivity(), new g.d.e.q_2());
        // Stored 0 maps to auto, or to light when auto is hidden below Android Q; 1 is light, 2
        // dark; other values leave the group unchanged.
        switch (settings.getTheme()) {
            case 0:
                themeRadioGroup.check(autoRadio.getVisibility() == View.VISIBLE ? R.id.auto : R.id.light);
                break;
            case 1:
                themeRadioGroup.check(R.id.light);
                break;

            case 2:
                themeRadioGroup.check(R.id.dark);
                break;
        }
        // Registered after check() so restoring the stored theme does not save or apply it again.
        themeRadioGroup.setOnCheckedChangeListener(new ThemeListener(settings));

    }
}
