package com.valtavo.lib.feature.serverlist;

import android.view.View;

import com.valtavo.lib.data.pojo.Country;
import com.valtavo.lib.data.pojo.Server;

/**
 * In ServerListAdapter, the favourite button of a server row (id 0 new design, 1 old design).
 * In CountryListAdapter, a click on a country row expands or collapses it.
 */
public final class CountryClickListener implements View.OnClickListener {
    public final ServerListAdapter serverAdapter;
    public final Server server;
    public final CountryListAdapter countryAdapter;
    public final Country country;
    public final int position;
    public final int id;

    public CountryClickListener(ServerListAdapter adapter, Server server, int position, int id) {
        this.serverAdapter = adapter;
        this.server = server;
        this.position = position;
        this.id = id;
        this.countryAdapter = null;
        this.country = null;
    }

    public CountryClickListener(CountryListAdapter adapter, int position, Country country) {
        this.countryAdapter = adapter;
        this.position = position;
        this.country = country;
        this.id = -1;
        this.serverAdapter = null;
        this.server = null;
    }

    @Override
    public void onClick(View v) {
        if (countryAdapter != null) {
            country.setExpanded(!country.isExpanded());
            countryAdapter.notifyDataSetChanged();
        } else {
            serverAdapter.listener.onFavoriteClick(server);
        }
    }
}
