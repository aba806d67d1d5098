/*
 * Groups a list of servers into country rows and binds them into a RecyclerView as expandable
 * multi-server rows, single-server rows, section headers and ad slots. updateServers rebuilds
 * countries and countryMap from the input, optionally splitting favorites into their own section,
 * then calls notifyDataSetChanged. getItemViewType picks a row kind from each Country's name and
 * servers, and onCreateViewHolder and onBindViewHolder switch on that kind. In the new design,
 * binding also consumes the pendingPosition and pendingServer target by posting delayed scroll
 * tasks. All Server and Country objects are mutated in place: names are rewritten and expansion
 * flags are set.
 */
package com.valtavo.lib.feature.serverlist;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.data.pojo.Country;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Signal;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.util.SignalUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Row kind ints are shared by getItemViewType, onCreateViewHolder and onBindViewHolder, so a new
 * kind must be added to all three.
 */
public class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order, rebuilt by updateServers. A row whose server list is null is a
     * section header.
     */
    public final ArrayList<Country> countries = new ArrayList<>();
    /**
     * Keyed by getCountryKey and cleared at the start of every updateServers call; it holds the
     * same Country objects that end up in countries when there are no favorites.
     */
    public final HashMap<String, Country> countryMap = new HashMap<>();
    /**
     * Replaced only when updateServers is called with isPortion true; otherwise it keeps the
     * previous list.
     */
    public final ArrayList<Server> allServers = new ArrayList<>();
    /**
     * Compared with String.equals against server IPs to highlight rows and to expand the country
     * that contains the selected server.
     */
    public final String selectedIp;
    public boolean showPing;
    /**
     * Set on the first bind of a server row at position 0 so the initial scroll is posted once;
     * nothing in this class sets it back to false.
     */
    public Boolean scrollPending = false;
    public boolean loading;
    public final OnItemClickListener listener;
    /**
     * Scroll target that binding consumes. When a scroll is posted, both this field and
     * pendingPosition are cleared together, and -1 means no target.
     */
    public Server pendingServer = null;
    public int pendingPosition = -1;

    public CountryListAdapter(OnItemClickListener listener, boolean showPing, Server selected) {
        this.listener = listener;
        this.showPing = showPing;
        this.selectedIp = selected != null ? selected.getIp() : null;
    }

    /**
     * Returns the index of the first row holding a server with this IP, or -1. Header rows are
     * passed over because their servers are null. targetIp must be non-null, since isEmpty is
     * called on it first.
     */
    public final int findPositionByIp(String targetIp) {
        if (targetIp.isEmpty()) return -1;
        for (int i = 0; i < countries.size(); i++) {
            Country item = countries.get(i);
            if (item != null && item.getServers() != null) {
                for (Server server : item.getServers()) {
                    if (server != null && targetIp.equals(server.getIp())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kinds: 1 expandable country with several servers, 2 single server, 3 native ad slot, 4
        // section header.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_favorite_top_view1, parent, false);
            ServerListOnePlusViewHolder holder = new ServerListOnePlusViewHolder(view);
            holder.rowLayout = view.findViewById(R.id.row_layout);
            holder.flagView = view.findViewById(R.id.country_flag);
            holder.statusIcon = view.findViewById(R.id.expand_icon);
            holder.detailsRow = view.findViewById(R.id.top_division4);
            holder.serverCount = view.findViewById(R.id.servers_list_count);
            holder.serversContainer = view.findViewById(R.id.servers_container);
            holder.countryName = view.findViewById(R.id.country_name);
            holder.divider = view.findViewById(R.id.top_division3);
            return holder;

        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_favorite_top_view, parent, false);
            ServerListOneViewHolder holder = new ServerListOneViewHolder(view);
            holder.rowLayout = view.findViewById(R.id.row_layout);
            holder.flagView = view.findViewById(R.id.servers_top_flag);
            holder.statusIcon = view.findViewById(R.id.more_list_item);
            holder.signalView = view.findViewById(R.id.servers_radius_dial);
            holder.primaryName = view.findViewById(R.id.favorite_list_name);
            holder.secondaryName = view.findViewById(R.id.servers_list_name);
            holder.pingText = view.findViewById(R.id.servers_ping);
            holder.favoriteIcon = view.findViewById(R.id.servers_top_favorite);
            holder.signalIcon = view.findViewById(R.id.servers_top_round_imageview);
            holder.divider = view.findViewById(R.id.top_division3);
            return holder;

        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_native_ad, parent, false);
            NativeAdsViewHolder holder = new NativeAdsViewHolder(view);
            NativeAdView nativeAdView = view.findViewById(R.id.native_ad_view);
            return holder;

        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_favorite_top_hearder, parent, false);
            ServerListHeaderHolder holder = new ServerListHeaderHolder(view);
            holder.countryName = view.findViewById(R.id.favorite_header_name);
            holder.countryFlag = view.findViewById(R.id.favorite_header_flag);
            return holder;
        }

        // Reached for any viewType other than 1 to 4.
        throw new IllegalArgumentException("Invalid view type");
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fetched for every kind, including headers and ad slots.
        Country item = countries.get(position);
        if (App.isNewDesign()) {
            int viewType = holder.getItemViewType();
            // Only server rows at position 0 trigger this, and only once while scrollPending stays
            // true; the 100 ms delay lets the first layout pass finish before ScrollToItemTask
            // runs.
            if ((viewType == 1 || viewType == 2) && !scrollPending && position == 0) {
                scrollPending = true;
                try {
                    new Handler().postDelayed(new ScrollToItemTask(holder, 1), 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (App.isNewDesign()) {
            // Headers can't be scrolled to, so move the pending target to the next row
            if (pendingPosition != -1 && pendingPosition == position) {
                // The increment hands the target to the row after the header, which then matches
                // when it is bound.
                if (holder.getItemViewType() == 4) {
                    pendingPosition += 1;
                }
            }
        }

        if (holder.getItemViewType() == 1) {
            ServerListOnePlusViewHolder onePlus = (ServerListOnePlusViewHolder) holder;
            View division = onePlus.divider;
            LinearLayout serverContainer = onePlus.serversContainer;
            View rowLayout = onePlus.rowLayout;

            if (App.isNewDesign()) {
                // A collapsed country scrolls to its own row. When the country is expanded, the
                // target is left for the inner server loop below, which scrolls to the matching
                // server view instead.
                if (pendingPosition != -1 && pendingPosition == position && !item.isExpanded()) {
                    new Handler().postDelayed(new ScrollToHolderTask(onePlus, 1), 100);
                    pendingPosition = -1;
                    pendingServer = null;
                }
            }

            // Loaded through the application context with a circle crop, so the request is not
            // tied to this view's lifecycle.
            Glide.with(App.instance.getApplicationContext())
                    .asDrawable()
                    .load(item.getFlagUrl())
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .into(onePlus.flagView);

            onePlus.countryName.setText(item.getName());
            onePlus.serverCount.setText(item.getServers().size() + "");

            // The listener captures both the adapter position and the Country it is bound to.
            onePlus.rowLayout.setOnClickListener(new CountryClickListener(this, position, item));
            onePlus.statusIcon.setImageResource(item.isExpanded() ? R.drawable.favorite_top_colapse : R.drawable.favorite_top_expand);

            if (item.isExpanded()) {
                List<Server> servers = item.getServers();
                LayoutInflater inflater = LayoutInflater.from(serverContainer.getContext());
                // Recycled holders still hold the inner rows of whatever country they showed
                // before; without clearing, rows would pile up on every bind.
                serverContainer.removeAllViews();

                for (Server server : servers) {
                    View innerView = inflater.inflate(R.layout.inner_favorite_top_view3, null, false);
                    innerView.findViewById(R.id.row_layout).setOnClickListener(new ServerClickListener(this, server, 1));

                    if (App.isNewDesign()) {
                        // IPs match here when their String hash codes are equal. The 300 ms delay
                        // is longer than the 100 ms used for whole rows, because the inner view
                        // has only just been created and is not yet attached.
                        if (pendingServer != null && pendingServer.getIp().hashCode() == server.getIp().hashCode()) {
                            new Handler().postDelayed(new ScrollToHolderTask(innerView, 3), 300);
                            pendingServer = null;
                            pendingPosition = -1;
                        }
                    }

                    // A failure while setting up the favorite icon is printed and the rest of the
                    // inner row is still built.
                    try {
                        ImageView favoriteIcon = innerView.findViewById(R.id.servers_top_favorite);
                        if (App.isNewDesign()) {
                            // The new design tints the same icon and passes mode 3; the old design
                            // swaps drawables and passes mode 0. Single-server rows use modes 1
                            // and 2.
                            int color = server.isFavorite()
                                    ? favoriteIcon.getContext().getResources().getColor(R.color.color_favorate)
                                    : favoriteIcon.getContext().getResources().getColor(R.color.color_normal);
                            favoriteIcon.setColorFilter(color);
                            favoriteIcon.setOnClickListener(new FavoriteClickListener(this, server, position, 3));
                        } else {
                            favoriteIcon.setImageResource(server.isFavorite() ? R.drawable.favorite_iconfaverate : R.drawable.favorite_icondisfaverate);
                            favoriteIcon.setOnClickListener(new FavoriteClickListener(this, server, position, 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    innerView.findViewById(R.id.servers_top_round_imageview).setVisibility(server.getSignal() == Signal.FAST ? View.VISIBLE : View.GONE);
                    SignalUtils.setSignalIconAndVisibility(innerView.findViewById(R.id.servers_radius_dial), server.getSignal(), showPing);

                    ((TextView) innerView.findViewById(R.id.servers_list_name)).setText(server.getName());
                    // The ping is cast to int before formatting, so the label never has a decimal
                    // part.
                    setPingText((TextView) innerView.findViewById(R.id.servers_ping), String.valueOf((int) server.getPing()), showPing);
                    ImageView statusIcon = innerView.findViewById(R.id.more_list_item);
                    int statusRes;
                    // A PRO server gets stat_vip, and every other status gets stat_free.
                    switch (server.getStatus()) {
                        case PRO:
                            statusRes = R.drawable.stat_vip;
                            break;
                        default:
                            statusRes = R.drawable.stat_free;
                            break;
                    }
                    statusIcon.setImageResource(statusRes);

                    // A server is selected only by exact IP string equality with selectedIp.
                    boolean selected = false;
                    if (this.selectedIp != null && this.selectedIp.equals(server.getIp())) selected = true;
                    innerView.findViewById(R.id.row_layout).setBackgroundResource(selected ? R.color.color_inner_background : android.R.color.transparent);
                    ((ImageView) innerView.findViewById(R.id.servers_top_flag)).setImageResource(selected ? R.drawable.servers_not_checked : R.drawable.servers_checked);
                    // The inner rows are added in the Country's server order.
                    serverContainer.addView(innerView);
                }

                if (App.isNewDesign()) {
                    rowLayout.setBackgroundResource(R.drawable.shape_square);
                } else {
                    rowLayout.setBackgroundResource(R.color.color_background2);
                }

            } else {
                serverContainer.removeAllViews();

                // A collapsed country is still highlighted when any of its servers is the selected
                // one, so the selection stays visible.
                boolean hasSelected = false;
                if (this.selectedIp != null) {
                    for (Server s : item.getServers()) {
                        if (s != null && this.selectedIp.equals(s.getIp())) {
                            hasSelected = true;
                            break;
                        }
                    }
                }

                if (App.isNewDesign()) {
                    rowLayout.setBackgroundResource(hasSelected ? R.color.color_inner_background : R.drawable.shape_square);
                } else {
                    rowLayout.setBackgroundResource(hasSelected ? R.color.color_inner_background : R.color.color_background2);
                }
            }

            // The details row is visible only while the country is expanded.
            onePlus.detailsRow.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
            try {
                // The divider is shown only when this row is collapsed and the next row is not a
                // header. On the last row, get(position + 1) throws IndexOutOfBoundsException and
                // the catch hides the divider.
                division.setVisibility(countries.get(position + 1).getServers() != null && !item.isExpanded() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                division.setVisibility(View.GONE);
            }

        } else if (holder.getItemViewType() == 2) {
            ServerListOneViewHolder oneItem = (ServerListOneViewHolder) holder;
            View division = oneItem.divider;
            View rowLayout = oneItem.rowLayout;
            ImageView favoriteIcon = oneItem.favoriteIcon;
            // Single-server rows show the first and only server of their Country.
            Server server = item.getServers().get(0);

            if (App.isNewDesign()) {
                // Unlike kind 1, no expansion check applies, so a matching position always posts
                // the scroll and clears both pending fields.
                if (pendingPosition != -1 && pendingPosition == position) {
                    new Handler().postDelayed(new ScrollToHolderTask(oneItem, 2), 100);
                    pendingPosition = -1;
                    pendingServer = null;
                }
            }

            Glide.with(App.instance.getApplicationContext())
                    .asDrawable()
                    .load(server.getFlagUrl())
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .into(oneItem.flagView);

            // "Country, City" is shown as two lines; a name without a comma fills both
            String name = server.getName();
            String[] parts = name.split(",");
            Map.Entry<String, String> names;
            // For example, "Spain, Madrid" gives "Spain" and "Madrid", "Madrid" gives "Madrid"
            // twice, and "A, B, C" gives "A" and "B", dropping the third part.
            if (parts.length < 2) {
                names = new AbstractMap.SimpleEntry<>(name, name);
            } else {
                names = new AbstractMap.SimpleEntry<>(parts[0].trim(), parts[1].trim());
            }
            oneItem.primaryName.setText(names.getKey());
            oneItem.secondaryName.setText(names.getValue());
            setPingText(oneItem.pingText, String.valueOf((int) server.getPing()), showPing);
            int statusRes;
            switch (server.getStatus()) {
                case PRO:
                    statusRes = R.drawable.stat_vip;
                    break;
                default:
                    statusRes = R.drawable.stat_free;
                    break;
            }
            oneItem.statusIcon.setImageResource(statusRes);
            SignalUtils.setSignalIconAndVisibility(oneItem.signalView, server.getSignal(), showPing);
            oneItem.signalIcon.setVisibility(server.getSignal() == Signal.FAST ? View.VISIBLE : View.GONE);

            // The same exact IP equality rule is used as for inner rows.
            boolean isSelected = this.selectedIp != null && this.selectedIp.equals(server.getIp());
            if (App.isNewDesign()) {
                rowLayout.setBackgroundResource(isSelected ? R.color.color_inner_background : R.drawable.shape_round);
            } else {
                rowLayout.setBackgroundResource(isSelected ? R.color.color_inner_background : android.R.color.transparent);
            }

            rowLayout.setOnClickListener(new ServerClickListener(this, server, 0));

            try {
                // If the next row is a header, the divider is hidden; past the last row the
                // exception path hides it.
                division.setVisibility(countries.get(position + 1).getServers() != null ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                division.setVisibility(View.GONE);
            }

            if (App.isNewDesign()) {
                // These null checks mean the bind still works with a layout that has no
                // servers_top_favorite view.
                if (favoriteIcon != null) {
                    favoriteIcon.setColorFilter(server.isFavorite()
                            ? favoriteIcon.getContext().getResources().getColor(R.color.color_favorate)
                            : favoriteIcon.getContext().getResources().getColor(R.color.color_normal)
                    );
                }
                if (favoriteIcon != null) {
                    favoriteIcon.setOnClickListener(new FavoriteClickListener(this, server, position, 1));
                }
            } else {
                if (favoriteIcon != null) {
                    favoriteIcon.setImageResource(server.isFavorite() ? R.drawable.favorite_iconfaverate : R.drawable.favorite_icondisfaverate);
                }
                if (favoriteIcon != null) {
                    favoriteIcon.setOnClickListener(new FavoriteClickListener(this, server, position, 2));
                }
            }

        } else if (holder.getItemViewType() == 4) {
            ServerListHeaderHolder headerHolder = (ServerListHeaderHolder) holder;
            Country headerItem = countries.get(position);
            headerHolder.countryName.setText(headerItem.getName());
            // For a header built by updateServers this is the section size, e.g. "3" for three
            // favorite rows.
            headerHolder.countryFlag.setText(headerItem.getFlagUrl() + "");
        }
    }

    /**
     * isPortion must be non-null, since it is unboxed. The Server objects passed in are renamed in
     * place by normalizeName and by the favorites prefixing below.
     */
    public final void updateServers(List<Server> servers, Boolean isPortion) {
        if (isPortion) {
            allServers.clear();
            allServers.addAll(servers);
        }

        // A shallow copy: the list is new but the Server objects are shared with the caller.
        List<Server> serverList = new ArrayList<>(servers);
        countryMap.clear();

        // For example, with null countries, "Spain, Madrid" creates key "Spain" with its name kept
        // whole. "Spain, Barcelona" then joins it and is shortened to "Barcelona", and the first
        // server is shortened to "Madrid". A country with one server keeps the full "Country,
        // City" name, which the kind 2 split relies on.
        for (Server server : serverList) {
            Country country = countryMap.get(getCountryKey(server));
            if (country != null) {
                List<Server> countryServers = country.getServers();
                normalizeName(server);
                countryServers.add(server);
                // The first server was stored unshortened when its Country was created, so it is
                // shortened once a second server arrives. Removing it and adding it back keeps it
                // at index 0.
                if (country.getServers().get(0).getName().contains(",")) {
                    Server first = country.getServers().get(0);
                    normalizeName(first);
                    country.getServers().remove(0);
                    country.getServers().add(0, first);
                }
                // country is the object already stored in the map, so the list changes above are
                // visible through the map whether or not this replace finds the key.
                countryMap.replace(getCountryKey(server), country);

            } else {
                // The list must be mutable because later servers with the same key are appended to
                // it.
                Country newCountry = new Country(server.getFlagUrl(), getCountryKey(server), new ArrayList<>());
                newCountry.getServers().add(server);
                countryMap.put(getCountryKey(server), newCountry);
            }
        }

        // HashMap iteration order is unspecified, so the sort that follows gives the rows a fixed
        // order.
        countries.clear();
        for (String key : countryMap.keySet()) {
            countries.add(countryMap.get(key));
        }

        Collections.sort(countries, CountryNameComparator.BY_NAME);

        Iterator<Country> iterator = countries.iterator();
        while (iterator.hasNext()) {
            Country c = iterator.next();
            // These names are reserved for section headers. Servers whose country key is
            // "Favorites" or "Other" are dropped from the list entirely.
            if (c.getName().equals("Favorites") || c.getName().equals("Other")) {
                iterator.remove();
            }
        }

        List<Country> favorites = new ArrayList<>();
        List<Country> others = new ArrayList<>();

        // Each country's servers are split into favorites and the rest, keeping their order.
        for (Country c : countries) {
            List<Server> favs = new ArrayList<>();
            List<Server> other = new ArrayList<>();

            for (Server s : c.getServers()) {
                if (s.isFavorite()) {
                    favs.add(s);
                } else {
                    other.add(s);
                }
            }

            // Each favorite server becomes its own single-server row
            for (Server fav : favs) {
                // This renames the shared Server object in place, e.g. "Madrid" becomes
                // "Spain, Madrid". A name that already starts with the country is left as it is.
                if (!fav.getName().startsWith(c.getName() + ", ")) {
                    fav.setName(c.getName() + ", " + fav.getName());
                }
                // Arrays.asList gives a fixed-size one-element list, so each favorite is bound as
                // kind 2.
                favorites.add(new Country(c.getFlagUrl(), c.getName(), Arrays.asList(fav)));
            }

            // A country whose servers are all favorites gets no row in the Other section.
            if (!other.isEmpty()) {
                others.add(new Country(c.getFlagUrl(), c.getName(), other));
            }
        }

        // favSize counts favorite servers, since each is its own row, while otherSize counts
        // country rows, not servers.
        boolean hasFavorites = !favorites.isEmpty();
        int favSize = favorites.size();
        int otherSize = others.size();

        // Header rows carry the section size in place of the flag URL
        if (hasFavorites) {
            // Sections are built only when at least one favorite exists. For example, 2 favorites
            // and 5 country rows give [Favorites "2", fav, fav, Other "5", five rows], 9 in all.
            // With no favorites, the sorted per-country list from above is kept as it is.
            countries.clear();
            countries.add(new Country(favSize + "", "Favorites", null));
            countries.addAll(favorites);
            countries.add(new Country(otherSize + "", "Other", null));
            countries.addAll(others);
        }

        // Only expansion is set here, never cleared. Header rows are passed over through their
        // null server lists.
        if (this.selectedIp != null) {
            for (Country c : countries) {
                if (c != null && c.getServers() != null) {
                    for (Server server : c.getServers()) {
                        if (server != null && this.selectedIp.equals(server.getIp())) {
                            c.setExpanded(true);
                            break;
                        }
                    }
                }
            }
        }

        // The whole list is rebound, since positions and kinds can all change.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return countries.size();
    }

    // 3: ad slot (no name), 4: section header (no servers), 1: several servers, 2: single server
    @Override
    public final int getItemViewType(int position) {
        // The order of the checks matters: a null name is tested first, so an ad row is never
        // taken for a header, and a header row such as "Favorites" with null servers gives 4
        // before size() is reached.
        if (countries.get(position).getName() == null) {
            return 3;
        }
        if (countries.get(position).getName() != null && countries.get(position).getServers() == null) {
            return 4;
        }
        if (countries.get(position).getServers().size() > 1) {
            return 1;
        }
        return 2;
    }

    /**
     * The text is set even when the view is hidden, so turning showPing on later needs no rebind
     * of the text.
     */
    public static void setPingText(TextView textView, String text, boolean showPing) {
        textView.setVisibility(showPing ? View.VISIBLE : View.GONE);
        textView.setText(text + "ms");
    }

    /**
     * If the country name is present, "Country," is stripped wherever it appears. The country is
     * matched literally. Otherwise the text after the
     * first comma is kept. A name without a comma is left as it is.
     */
    public static void normalizeName(Server server) {
        // For example, with country "Spain", "Spain, Madrid" becomes " Madrid" and then "Madrid"
        // after the trim, and "Spain" stays "Spain". "Madrid" has no "Spain" in it and no second
        // comma part, so index 1 throws, the exception is swallowed and the name is unchanged.
        if (server.getCountry() != null && server.getName().contains(server.getCountry())) {
            String name = server.getName();
            if (server.getCountry() != null) {
                name = name.replace(server.getCountry() + ",", "");
            }
            server.setName(name.trim());
        } else {
            try {
                server.setName(server.getName().split(",")[1].trim());
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * With a null country, the trimmed text before the first comma is the key, e.g. "Spain,
     * Madrid" gives "Spain" and "Madrid" gives "Madrid". Any exception, such as a null name, gives
     * an empty key.
     */
    public static String getCountryKey(Server server) {
        if (server.getCountry() == null) {
            try {
                return server.getName().split(",")[0].trim();
            } catch (Exception e) {
                return "";
            }
        }
        return server.getCountry();
    }

    /**
     * Held in the listener field. The click listener objects created in onBindViewHolder receive
     * this adapter rather than the callback itself.
     */
    public interface OnItemClickListener {
        void onItemClick(Server server);
        void onFavoriteClick(Server server);
    }

    /**
     * countryFlag is a TextView, since for headers the flag URL field carries the section size.
     */
    public class ServerListHeaderHolder extends RecyclerView.ViewHolder {
        public TextView countryName;
        public TextView countryFlag;
        public ServerListHeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Has no fields and nothing is bound for kind 3 rows.
     */
    public class NativeAdsViewHolder extends RecyclerView.ViewHolder {
        public NativeAdsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Fields are filled by onCreateViewHolder for kind 1; serversContainer is refilled with inner
     * server rows on each bind of an expanded country.
     */
    public class ServerListOnePlusViewHolder extends RecyclerView.ViewHolder {
        public View rowLayout;
        public ImageView flagView;
        public TextView countryName;
        public TextView serverCount;
        public LinearLayout serversContainer;
        public ImageView statusIcon;
        public View divider;
        public View detailsRow;

        public ServerListOnePlusViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Fields are filled by onCreateViewHolder for kind 2. favoriteIcon is null-checked when bound,
     * so it may be absent.
     */
    public class ServerListOneViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rowLayout;
        public ImageView flagView;
        public ImageView statusIcon;
        public ImageView signalIcon;
        public TextView primaryName;
        public TextView secondaryName;
        public TextView pingText;
        public ImageView favoriteIcon;
        public ImageView signalView;
        public View divider;

        public ServerListOneViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
