/*
 * Shows servers in a RecyclerView with three row kinds decided per item: full server rows (name
 * and ip), section headers (name only) and native ad slots (no name). setServers copies the given
 * list, strips headers left from an earlier call, optionally sorts, and regroups into "Favorites"
 * and "Other" sections when any server is a favorite, storing each section size in the header's
 * type field. filter narrows the displayed list from allServers by a case-insensitive name match.
 * Under the new design, binding also posts delayed scroll tasks, once for the first row and once
 * for a requested position.
 */
package com.valtavo.lib.feature.serverlist;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Signal;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.util.ConfigUtils;
import com.valtavo.lib.util.SignalUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final OnItemClickListener listener;

    /**
     * allServers holds the full source list used by filter, while servers is what is displayed;
     * adapter positions are indexes into servers.
     */
    public final ArrayList<Server> allServers = new ArrayList<>();
    public final ArrayList<Server> servers = new ArrayList<>();
    /**
     * Null when no server was selected at construction; otherwise rows whose ip equals it get the
     * selected background.
     */
    public final String selectedIp;
    /**
     * Set on the first new-design bind of a server row at position 0, so that scroll task is
     * posted at most once per adapter.
     */
    public Boolean adsShown = false;
    public boolean loading;

    /**
     * Callers set this to a position to scroll to; -1 means no request.
     */
    public int pendingScrollPosition = -1;
    /**
     * When false, binding hides the favorite button of each server row it binds.
     */
    public Boolean favoriteButtonVisible = true;

    public ServerListAdapter(OnItemClickListener listener, boolean showPing, boolean sortEnabled, Server selectedServer) {
        this.listener = listener;
        this.showPing = showPing;
        this.sortEnabled = sortEnabled;
        this.selectedIp = (selectedServer != null) ? selectedServer.getIp() : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so each layout matches the kind of Server at
        // that position.
        return switch (viewType) {
            case 1 -> {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131623977, parent, false);
                ServerListViewHolder viewHolder = new ServerListViewHolder(view);
                viewHolder.itemLayout = view.findViewById(2131427639);
                viewHolder.flagView = view.findViewById(2131427458);
                viewHolder.statusView = view.findViewById(2131427465);
                viewHolder.signalView = view.findViewById(2131427463);
                viewHolder.nameView = view.findViewById(2131427456);
                viewHolder.cityView = view.findViewById(2131427461);
                viewHolder.pingView = view.findViewById(2131427462);
                viewHolder.favoriteView = view.findViewById(2131427464);
                viewHolder.fastView = view.findViewById(2131427457);
                viewHolder.dividerView = view.findViewById(2131427711);
                yield viewHolder;
            }
            case 2 -> {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131624221, parent, false);
                NativeAdsViewHolder viewHolder = new NativeAdsViewHolder(view);
                NativeAdView adView = view.findViewById(2131428163);
                yield viewHolder;
            }
            case 3 -> {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131623976, parent, false);
                ServerListHeaderHolder viewHolder = new ServerListHeaderHolder(view);
                viewHolder.titleView = view.findViewById(2131427460);
                viewHolder.countView = view.findViewById(2131427459);
                yield viewHolder;
            }
            // Any type other than 1, 2 or 3 throws.
            default -> throw new IllegalArgumentException("Invalid view type");
        };
    }

    public boolean showPing;
    public final boolean sortEnabled;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (App.isNewDesign()){
            if (holder.getItemViewType() == 1) {
                if (!adsShown && position == 0) {
                    adsShown = true;
                    try {
                        // new Handler() uses the current thread's looper, and the task runs after
                        // 100 ms so the row is laid out first.
                        new Handler().postDelayed(new ScrollToItemTask(holder, 0), 100);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        if (App.isNewDesign()) {
            // If the requested position is a header, the request moves to the next position so the
            // scroll lands on a server row, e.g. 0 on the "Favorites" header becomes 1.
            if (pendingScrollPosition != -1 && pendingScrollPosition == position) {
                if (holder.getItemViewType() == 3) {
                    pendingScrollPosition++;
                }
            }
        }

        if (holder.getItemViewType() == 1) {
            ServerListViewHolder viewHolder = (ServerListViewHolder) holder;

            ImageView iconView = viewHolder.flagView;
            ImageView hotView = viewHolder.statusView;
            ImageView likeView = viewHolder.favoriteView;
            ImageView extraView = viewHolder.fastView;

            View dividerView = viewHolder.dividerView;

            ConstraintLayout layoutView = viewHolder.itemLayout;

            Server server = servers.get(position);

            if (App.isNewDesign()){
                // The request is cleared once the row binds, so the scroll is posted only once.
                if (pendingScrollPosition != -1 && pendingScrollPosition == position) {
                    new Handler().postDelayed(new ScrollToHolderTask(viewHolder, 0), 100);
                    pendingScrollPosition = -1;
                }
            }

            String iv = server.getFlagUrl();

            Glide.with(App.instance.getApplicationContext()).load(iv).apply((new RequestOptions()).transform(new CircleCrop())).into(iconView);

            TextView nameView = viewHolder.nameView;
            TextView cityView = viewHolder.cityView;

            String name = server.getName();

            // "Germany, Berlin" gives name "Germany" and city "Berlin"; a name without a comma
            // shows the same text in both views, and parts after the second are dropped.
            String[] split = name.split(",");

            Map.Entry nameCityPair;

            if (split.length < 2) {
                nameCityPair = new AbstractMap.SimpleEntry(name, name);

            } else {

                String cName = split[0].trim();
                String cCity = split[1].trim();

                nameCityPair = new AbstractMap.SimpleEntry<>(cName, cCity);
            }

            nameView.setText((CharSequence) nameCityPair.getKey());
            cityView.setText((CharSequence) nameCityPair.getValue());

            TextView pingView = viewHolder.pingView;

            String ping = String.valueOf((int) server.getPing());

            if (showPing) {
                pingView.setVisibility(View.VISIBLE);
            } else {
                pingView.setVisibility(View.GONE);
            }

            // The ping text is set whether or not the view is visible.
            pingView.setText(ping + "ms");

            Context context = viewHolder.itemView.getContext();
            Status status = server.getStatus();

            ConfigUtils.load(context);

            // PRO status gets one icon and every other status the other.
            int iconRes = switch (status) {
                case PRO -> 2131231130;
                default -> 2131231073;
            };

            hotView.setImageResource(iconRes);
            hotView.setVisibility(View.VISIBLE);

            // Selection is by ip equality, so it survives list rebuilds that create new positions.
            boolean selected = selectedIp != null && selectedIp.equals(server.getIp());
            if (App.isNewDesign()){
                layoutView.setBackgroundResource(selected ? 2131099789 : 2131230934);
            }else {
                layoutView.setBackgroundResource(selected ? 2131099789 : android.R.color.transparent);
            }
            layoutView.setOnClickListener(new ServerClickListener(this, server, 2));

            // The divider is hidden before a header and, because get past the end throws, after
            // the last row; before an ad row (null name) it stays visible.
            try {
                Server nextServer = servers.get(position + 1);
                int visibility = (nextServer.getName() != null && nextServer.getIp() == null) ? View.GONE : View.VISIBLE;
                dividerView.setVisibility(visibility);
            } catch (Exception exception) {
                dividerView.setVisibility(View.GONE);
            }

            ImageView imageView = viewHolder.signalView;
            Signal signal = server.getSignal();

            // showPing is passed along so the signal icon follows the same setting as the ping
            // text.
            SignalUtils.setSignalIconAndVisibility(imageView, signal, showPing);

            // The extra badge appears only for FAST signal.
            extraView.setVisibility(server.getSignal() == Signal.FAST ? View.VISIBLE : View.GONE);

            if (!favoriteButtonVisible) {
                likeView.setVisibility(View.GONE);
            }
            // The new design tints the favorite icon by state while the old one swaps images; both
            // attach a CountryClickListener with the row position, differing only in the last
            // argument.
            if (App.isNewDesign()){
                if (likeView != null) {
                    likeView.setColorFilter(server.isFavorite() ?
                            likeView.getContext().getResources().getColor(2131099790) :
                            likeView.getContext().getResources().getColor(2131099791)
                    );
                    likeView.setOnClickListener(new CountryClickListener(this, server, position, 0));
                }
            }else {
                if (likeView != null) {
                    likeView.setImageResource((server.isFavorite()) ? 2131231154 : 2131231152);
                }
                if (likeView != null)
                    likeView.setOnClickListener(new CountryClickListener(this, server, position, 1));
            }

        } else if (holder.getItemViewType() == 3) {
            ServerListHeaderHolder viewHolder = (ServerListHeaderHolder) holder;

            // The count shows the header's type field, which setServers sets to the number of
            // servers in that section.
            Server server = servers.get(position);
            viewHolder.titleView.setText(server.getName());
            viewHolder.countView.setText(server.getType() + "");
        }
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    // 1: server row, 3: section header (name without ip), 2: native ad
    @Override
    public int getItemViewType(int position) {
        // A name is required for rows and headers, and only an ip separates them; an item with no
        // name is an ad slot.
        Server server = servers.get(position);
        if (server.getName() != null && server.getIp() != null) {
            return 1;
        } else if (server.getName() != null) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Non-empty text keeps matching servers in allServers order without favorite regrouping, while
     * empty text restores the full list through setServers without touching allServers. Each
     * server in allServers needs a non-null name here.
     */
    public void filter(String text) {
        servers.clear();
        if (text.isEmpty()) {
            setServers(allServers, false);
        } else {
            text = text.toLowerCase();
            for (Server server : allServers) {
                if (server.getName().toLowerCase().contains(text)) {
                    servers.add(server);
                }
            }
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onServerClick(Server server);

        void onFavoriteClick(Server server);
    }

    public class ServerListViewHolder extends RecyclerView.ViewHolder {

        public ImageView flagView;
        public ConstraintLayout itemLayout;
        public ImageView statusView;
        public ImageView fastView;
        public ImageView signalView;
        public TextView nameView;
        public TextView cityView;
        public TextView pingView;
        public ImageView favoriteView;
        public View dividerView;

        public ServerListViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ServerListHeaderHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView countView;

        public ServerListHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class NativeAdsViewHolder extends RecyclerView.ViewHolder {
        public NativeAdsViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Linear scan of the displayed list returning the first position whose server ip equals the
     * argument; null entries and headers (null ip) never match, and an empty ip or no match
     * returns -1.
     */
    public int indexOfIp(String ip) {
        if (ip.isEmpty()) {
            return -1;
        }

        int position = 0;

        while (position < servers.size()) {
            Server server = servers.get(position);
            if (server == null || !ip.equals(server.getIp())) {
                position++;
            } else {
                return position;
            }
        }

        return -1;
    }


    /**
     * Every element must be a Server with a non-null name, since getName() is called on each one.
     * With isUpdateAll true the same input also replaces allServers, before headers are stripped.
     */
    public void setServers(List servers, Boolean isUpdateAll) {
        this.servers.clear();
        this.servers.addAll(servers);
        if (isUpdateAll) {
            this.allServers.clear();
            this.allServers.addAll(servers);
        }

        // Removing earlier synthetic headers keeps repeated calls from stacking them.
        for (Iterator<Server> iterator = this.servers.iterator(); iterator.hasNext(); ) {
            Server server = iterator.next();
            if (!server.getName().equals("Favorites") && !server.getName().equals("Other")) {
                continue;
            }
            iterator.remove();
        }

        ArrayList<Server> favoriteServers = new ArrayList<>();
        ArrayList<Server> otherServers = new ArrayList<>();

        for (Server server : this.servers) {
            if (server.isFavorite()) {
                favoriteServers.add(server);
            } else {
                otherServers.add(server);
            }
        }

        // Favorites sort by name descending, others by name ascending, and the flat list by status
        // descending; the last order only remains when there are no favorites, because the list is
        // rebuilt otherwise.
        if (sortEnabled) {
            Collections.sort(favoriteServers, (first, second) -> second.getName().compareTo(first.getName()));
            Collections.sort(otherServers, (first, second) -> first.getName().compareTo(second.getName()));
            Collections.sort(this.servers, (first, second) -> second.getStatus().compareTo(first.getStatus()));
        }

        // With 2 favorites and 5 others the result is Favorites (type 2), the 2 favorites, Other
        // (type 5), then the 5 others, 9 items in all. With no favorites the list stays flat
        // without headers.
        if (!favoriteServers.isEmpty()) {
            this.servers.clear();

            Server favorite = new Server();
            favorite.setName("Favorites");
            favorite.setType(favoriteServers.size());
            this.servers.add(0, favorite);
            this.servers.addAll(favoriteServers);

            Server other = new Server();
            other.setName("Other");
            other.setType(otherServers.size());
            this.servers.add(other);
            this.servers.addAll(otherServers);
        }

        // The whole list may have changed, so every row is refreshed.
        notifyDataSetChanged();
    }
}
