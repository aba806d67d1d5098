/*
 * Groups a flat list of servers into per-country rows and binds each row to one of three layouts:
 * an expandable group with its servers inflated inline, a single-server row, or a native ad slot.
 * setServers must run first. It rebuilds the shared countries list and countriesByName map, strips
 * the country prefix from grouped server names, sorts the groups, opens the group that holds the
 * selected IP and inserts one placeholder Country for the ad. The view-type method c then picks a
 * layout for each entry, and d fills it in, with click handlers built around this adapter.
 */
package app.server.list;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Country;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;

import g.e.a.o0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vpn.uae.R;

public class ServerListAdapter2 extends RecyclerView.e_2<RecyclerView.a0> {

    public final ServerListAdapter2.OnServerClickListener listener;
    public final boolean showPing;
    public final boolean showPlaceholder;
    /**
     * IP of the server given at construction, or null when none was given. Highlighting and
     * auto-expansion compare against this value, so a later change of selection is not shown until
     * a new adapter is built.
     */
    public final String selectedIp;
    /**
     * Together with App.nativeLoaded, this turns on auto-expansion in setServers and the
     * selected-row highlighting in d.
     */
    public final boolean selectable;
    /**
     * Rows in display order, including the ad placeholder whose name is null; rebuilt by
     * setServers.
     */
    public final List<Country> countries = new ArrayList<>();
    /**
     * Groups servers by the key from getCountryKey; cleared and refilled on each setServers call,
     * so no group from an earlier list survives.
     */
    public final Map<String, Country> countriesByName = new HashMap<>();

    public ServerListAdapter2(final ServerListAdapter2.OnServerClickListener listener, final boolean showPing, final Server selectedServer, boolean selectable, boolean showPlaceholder) {
        this.listener = listener;
        this.showPing = showPing;
        this.showPlaceholder = showPlaceholder;
        this.selectable = selectable;
        if (selectedServer != null) {
            this.selectedIp = selectedServer.getIp();
        } else {
            this.selectedIp = null;
        }
    }

    /**
     * The input list is copied, but the Server objects inside are shared, so stripCountryPrefix
     * rewrites their names in place.
     */
    public void setServers(final List<Server> servers) {
        final List<Server> tempServers = new ArrayList<>(servers);
        countriesByName.clear();
        Country country;
        for (final Server server : tempServers) {
            // key is taken before the server name gets stripped
            final String key = getCountryKey(server);
            // Example with no country field: "Germany, Berlin" arriving after "Germany, Frankfurt"
            // maps to key Germany. Berlin is stored stripped, and because the first entry still
            // reads "Germany, Frankfurt" it is stripped to "Frankfurt" and put back at index 0. A
            // country with only one server keeps its full name.
            if ((country = countriesByName.get(key)) != null) {
                country.getServers().add(stripCountryPrefix(server));
                if (country.getServers().get(0).getName().contains(",")) {
                    final Server s = country.getServers().get(0);
                    stripCountryPrefix(s);
                    country.getServers().remove(0);
                    country.getServers().add(0, s);
                }

                // Both calls store the same Country under the same key; replace needs API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    countriesByName.replace(key, country);
                } else {
                    countriesByName.put(key, country);
                }
            } else {
                // The first server of a key starts a new group unstripped and is only stripped
                // once a second server joins.
                country = new Country(server.getFlagUrl(), getCountryKey(server), new ArrayList<>());
                country.getServers().add(server);
                countriesByName.put(getCountryKey(server), country);
            }
        }
        countries.clear();
        // HashMap order is arbitrary, so the list is sorted right after.
        for (final String key : countriesByName.keySet()) {
            countries.add(countriesByName.get(key));
        }
        Collections.sort(countries, CountryNameComparator.BY_NAME);
        // Any country holding the selected IP opens expanded; with a null selectedIp, equals never
        // matches, so nothing expands.
        if (App.nativeLoaded || selectable) {
            for (final Country c : countries) {
                for (final Server server : c.getServers()) {
                    if (server.getIp().equals(selectedIp)) {
                        c.setExpanded(true);
                    }
                }
            }
        }
        // No ad row is added when showPlaceholder is set or on TV. The slot goes at index 10 when
        // there are at least 10 countries, otherwise at the top; for example, 7 countries put the
        // ad at index 0, giving 8 rows in all.
        if (!showPlaceholder && !App.isTelevision()) {
            countries.add(countries.size() >= 10 ? 10 : 0, new Country(null, null, null)); // place for native ads
        }
        ServerListAdapter2.this.a_3.b();
    }

    @Override
    public int a() {
        return countries.size();
    }

    @Override
    public int c(int position) {
        if (countries.get(position).getName() == null) {
            return 3; // AdView
        } else {
            if (countries.get(position).getServers().size() > 1) {
                return 1; // ServerGroupView
            }
            return 2; // SingleServerView
        }
    }

    @Override
    public RecyclerView.a0 e(final ViewGroup parent, final int viewType) {
        if (viewType == 1) {
            return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_server_list_country_item, parent, false));
        } else if (viewType == 2) {
            return new SingleServerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_server_list_country_single_item, parent, false));
        } else {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_native_ads_small, parent, false));
        }
    }

    @Override
    public void d(final RecyclerView.a0 holder2, final int position) {
        final Country country = countries.get(position);
        if (holder2.f_3 == 1) { // ServerGroupView
            final CountryViewHolder holder = (CountryViewHolder) holder2;

            // country/group flag image
            o0.d()
                    .e(country.getFlagUrl())
                    .a(holder.flagImage, new ServerViewImageCallback(this));

            // country/group name text
            holder.nameText.setText(country.getName());
            // country/group server count text
            holder.counterText.setText(country.getServers().size() + "");

            holder.root.setOnClickListener(new GroupToggleClickListener(this, position));
            // Both branches below set the background again under this same condition, so the later
            // call decides the final look.
            if ((App.nativeLoaded || selectable) && selectedIp != null) {
                if (App.isTelevision())
                    holder.root.setBackgroundResource(country.getServers().get(0).getIp().equals(selectedIp) ? R.color.colorServerBackground : R.drawable.bkg_server_item_tv_country);
                else
                    holder.root.setBackgroundResource(country.getServers().get(0).getIp().equals(selectedIp) ? R.color.colorServerBackground : R.color.colorDefaultBackground);
            }
            // The arrow points up while expanded and down while collapsed.
            holder.indicator.setImageResource(country.isExpanded() ? R.drawable.ic_arrow_top : R.drawable.ic_arrow_bottom);
            // if group expanded then show list of servers
            if (country.isExpanded()) {
                final ViewGroup viewGroup = holder.serverContainer;
                final List<Server> serverList = country.getServers();
                final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                viewGroup.removeAllViews(); // remove all previous server items
                for (final Server server : serverList) {
                    // create new server item view
                    final View groupServerItem = inflater.inflate(R.layout.adapter_server_list_country_server_item, null, false);
                    groupServerItem.setOnClickListener(new ServerConnectClickListener(this, server));
                    // set signal indicator
                    g.d.b.c.a.V(groupServerItem.findViewById(R.id.adapter_server_list_signal_image), server.getSignal(), g.d.b.c.a.D(viewGroup.getContext()));
                    // set server name
                    ((TextView) groupServerItem.findViewById(R.id.adapter_server_list_name_text_view)).setText(server.getName());
                    // set server ping, if enabled
                    setPing(groupServerItem.findViewById(R.id.adapter_server_list_ping_text_view), String.valueOf((int) server.getPing()), showPing);
                    // set ping/pro indicator
                    setStatusIcon(groupServerItem.findViewById(R.id.adapter_server_list_status_image), server.getStatus(), g.d.b.c.a.D(viewGroup.getContext()));

                    // The selected server gets the active dot and every other server gets the
                    // plain dot.
                    if ((App.nativeLoaded || selectable) && selectedIp != null) {
                        ((ImageView) groupServerItem.findViewById(R.id.adapter_server_list_flag_image)).setImageResource(server.getIp().equals(selectedIp) ? R.drawable.ic_point_active : R.drawable.ic_point);
                    }
                    // add group item to main group view
                    viewGroup.addView(groupServerItem);
                }
                // An expanded header never shows the selected background, even when the group
                // holds the selected server.
                updateBackground(holder.root, false);
            } else {
                // if group is not open, make sure to discard all views
                holder.serverContainer.removeAllViews();
                // Copied so the filtering below does not remove servers from the Country itself.
                final ArrayList<Server> c = new ArrayList<>(country.getServers());

                // Keeps only servers whose IP equals selectedIp, and highlights the header when
                // any remain, for example a collapsed group that holds the selected server.
                if ((App.nativeLoaded || selectable) && selectedIp != null) {
                    final Iterator<Server> serverIterator = c.iterator();
                    while (serverIterator.hasNext()) {
                        if (!serverIterator.next().getIp().equals(selectedIp)) {
                            serverIterator.remove();
                        }
                    }
                    updateBackground(holder.root, !c.isEmpty());
                }
            }
        } else if (holder2.f_3 == 2) {
            // SingleServerView
            final SingleServerViewHolder holder = (SingleServerViewHolder) holder2;
            // c returns 2 only for a list of at most one server, and setServers never creates an
            // empty group, so index 0 exists.
            final Server server = country.getServers().get(0);
            holder.nameText.setText(server.getName());
            setPing(holder.pingText, String.valueOf((int) server.getPing()), showPing);
            final Context context = holder.root.getContext();
            g.d.b.c.a.V(holder.signalImage, server.getSignal(), g.d.b.c.a.D(context));
            setStatusIcon(holder.statusImage, server.getStatus(), g.d.b.c.a.D(context));
            o0.d()
                    .e(server.getFlagUrl())
                    .a(holder.flagImage, new ServerViewImageCallback(this));
            holder.root.setOnClickListener(new ServerSelectClickListener(this, server));
            if ((App.nativeLoaded || selectable) && selectedIp != null) {
                updateBackground(holder.root, server.getIp().equals(selectedIp));
            }
            holder.statusImage.setVisibility(View.VISIBLE);
        } else {
            final AdViewHolder viewHolder = (AdViewHolder) holder2;
            // A new loader and ad request are created on every bind of the ad row, so each rebind
            // fetches again; ListAdLoadedListener is given the holder to fill.
            final AdLoader adLoader = new AdLoader.Builder(viewHolder.a_3.getContext(), viewHolder.a_3.getContext().getString(R.string.native_unit_id2))
                    .forNativeAd(new ListAdLoadedListener(viewHolder))
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Rewrites the server's name in place and returns the same object. When the country is set and
     * appears in the name, "country," is removed and the rest trimmed: country Germany with name
     * "Germany, Berlin" gives "Berlin". Otherwise the part between the first and second comma is
     * kept; a name with no comma throws on index 1, the exception is swallowed and the name stays
     * unchanged.
     */
    public final Server stripCountryPrefix(final Server server) {
        if (server.getCountry() != null && server.getName().contains(server.getCountry())) {
            final String name = server.getName();
            String serverName = name;
            if (server.getCountry() != null) {
                serverName = name.replace(server.getCountry() + ",", "");
            }
            server.setName(serverName.trim());
        } else {
            try {
                server.setName(server.getName().split(",")[1].trim());
            } catch (final Exception e) {
            }
        }
        return server;
    }

    /**
     * Prefers the country field. Otherwise it uses the trimmed text before the first comma, or the
     * whole trimmed name when there is no comma, so "Germany, Berlin" gives "Germany". If the name
     * cannot be read, the exception is swallowed and the empty default key is returned, so all
     * such servers share one group.
     */
    public final String getCountryKey(final Server server) {
        String key = "";
        if (server.getCountry() == null) {
            try {
                key = server.getName().split(",")[0].trim();
            } catch (final Exception e) {
            }
        } else {
            key = server.getCountry();
        }
        return key;
    }

    public interface OnServerClickListener {
        void onServerClick(final Server server);
    }

    public class AdViewHolder extends RecyclerView.a0 {
        public NativeAdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.nativeAd);
        }
    }

    /**
     * Caches the group row's views; serverContainer is the LinearLayout that receives the inline
     * server items while expanded.
     */
    public class CountryViewHolder extends RecyclerView.a0 {
        public View root;
        public ImageView flagImage;
        public TextView nameText;
        public TextView counterText;
        public LinearLayout serverContainer;
        public ImageView indicator;

        public CountryViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.view);
            flagImage = itemView.findViewById(R.id.flag);
            nameText = itemView.findViewById(R.id.name);
            counterText = itemView.findViewById(R.id.counter);
            serverContainer = itemView.findViewById(R.id.serverContainer);
            indicator = itemView.findViewById(R.id.indicator);
        }
    }

    public class SingleServerViewHolder extends RecyclerView.a0 {
        public View root;
        public ImageView flagImage;
        public ImageView statusImage;
        public ImageView signalImage;
        public TextView nameText;
        public TextView pingText;

        public SingleServerViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.view);
            flagImage = itemView.findViewById(R.id.flag);
            statusImage = itemView.findViewById(R.id.adapter_server_list_status_image);
            signalImage = itemView.findViewById(R.id.adapter_server_list_signal_image);
            nameText = itemView.findViewById(R.id.name);
            pingText = itemView.findViewById(R.id.adapter_server_list_ping_text_view);
        }
    }

    /**
     * Selected rows use colorServerBackground on every device; unselected rows use the TV drawable
     * on TV and the default color elsewhere.
     */
    public final void updateBackground(final View view, final boolean selected) {
        boolean tv = App.isTelevision();
        int bg;
        if (tv)
            bg = selected ? R.color.colorServerBackground : R.drawable.bkg_server_item_tv_country;
        else
            bg = selected ? R.color.colorServerBackground : R.color.colorDefaultBackground;
        view.setBackgroundResource(bg);
    }

    /**
     * The text is set even when the view is hidden. Callers cast the ping to int first, so a ping
     * of 42.9 shows as "42ms".
     */
    public final void setPing(final TextView textView, final String ping, final boolean showPing) {
        textView.setVisibility(showPing ? View.VISIBLE : View.GONE);
        textView.setText(ping + "ms");
    }

    /**
     * Status ordinal 1, the enum's second constant, gets the pro icon and every other status gets
     * the free icon; mTv switches to the sw600 drawables.
     */
    public final void setStatusIcon(final ImageView imageView, final Status status, final boolean mTv) {
        int iconId;
        if (status.ordinal() == 1) {
            iconId = mTv ? R.drawable.ic_pro_small_green_sw600 : R.drawable.ic_pro_small_green;
        } else {
            iconId = mTv ? R.drawable.ic_free_sw600 : R.drawable.ic_free;
        }
        imageView.setImageResource(iconId);
    }
}
