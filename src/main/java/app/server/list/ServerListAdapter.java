/*
 * Binds a list of servers to RecyclerView rows showing flag, name, ping, signal and status, with
 * at most one native ad row among them. setServers rebuilds items, may sort them by ping, and may
 * insert a nameless Server as an ad placeholder. c returns type 2 for that placeholder and 1 for
 * every other item; e inflates the matching layout and holder. d then binds a server row or starts
 * an ad load.
 */
package app.server.list;

import android.content.Context;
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
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;

import g.e.a.o0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vpn.uae.R;

public class ServerListAdapter extends RecyclerView.e_2<RecyclerView.a0> {

    public final OnServerClickListener listener;

    /**
     * When false and not on a TV, setServers inserts the ad placeholder. When true, no placeholder
     * is added.
     */
    public final boolean showAdSlot;

    public final boolean showPing;

    /**
     * Sorting happens only when both this flag and showPing are true.
     */
    public final boolean sortByPing;

    public final boolean highlightSelected;

    /**
     * Server rows, plus at most one placeholder at index 10; setServers clears and refills it.
     */
    public final List<Server> items = new ArrayList<>();

    /**
     * IP of the server given at construction, or null; rows are matched to it with getIp().equals.
     */
    public final String selectedIp;

    public ServerListAdapter(OnServerClickListener listener, boolean showPing,
                             boolean sortByPing, Server selectedServer,
                             boolean highlightSelectedServer, boolean showAdSlot) {
        this.listener = listener;
        this.showPing = showPing;
        this.showAdSlot = showAdSlot;
        this.sortByPing = sortByPing;
        this.highlightSelected = highlightSelectedServer;
        this.selectedIp = selectedServer != null ? selectedServer.getIp() : null;
    }

    /**
     * Copies the contents of servers into items, so later changes to the caller's list don't show
     * until the next call.
     */
    public void setServers(List<Server> servers) {
        items.clear();
        items.addAll(servers);
        if (showPing && sortByPing && !items.isEmpty()) {
            Collections.sort(items, PingComparator.BY_PING);
        }
        // A nameless server marks the ad slot
        if (!showAdSlot && !App.isTelevision() && items.size() > 10) {
            // Needs more than 10 items. With 12 servers the list grows to 13, and the 11th and
            // 12th servers move to indexes 11 and 12. With exactly 10 servers nothing is inserted.
            items.add(10, new Server());
        }
        a_3.b();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public int a() {
        return items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public int c(int position) {
        // A null name is how the placeholder is recognised, so any real server with a null name
        // would also be shown as an ad row.
        if (items.get(position).getName() == null) {
            return 2;
        }
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public RecyclerView.a0 e(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        int i2;
        // Type 1 inflates the server row layout; every other type, in practice 2, inflates the
        // small native ad layout.
        if (viewType == 1) {
            i2 = R.layout.adapter_server_list_item;
        } else {
            i2 = R.layout.view_native_ads_small;
        }
        View view = inflate.inflate(i2, parent, false);
        if (viewType == 1) {
            return new ServerViewHolder(view);
        } else {
            return new NativeAdViewHolder(view);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public void d(RecyclerView.a0 holder, int position) {
        // Holders whose f_3 is 1 are bound as server rows; all others are cast to
        // NativeAdViewHolder and get an ad load.
        if (holder.f_3 == 1) {
            ServerViewHolder viewHolder = (ServerViewHolder) holder;
            Server server = this.items.get(position);
            // The flag load is given a ServerAdapterImageCallback, whose methods do nothing.
            o0.d().e(server.getFlagUrl())
                    .a(viewHolder.flagImage, new ServerAdapterImageCallback(this));
            viewHolder.nameText.setText(server.getName());
            // The ping is cast to int before display, so any fraction is dropped; the text is set
            // even when the view is hidden.
            String pingText = String.valueOf((int) server.getPing());
            TextView pingTextView = viewHolder.pingText;
            // 0 is View.VISIBLE and 8 is View.GONE.
            pingTextView.setVisibility(this.showPing ? 0 : 8);
            pingTextView.setText(pingText + "ms");
            Context context = viewHolder.a_3.getContext();
            g.d.b.c.a.V(viewHolder.signalImage, server.getSignal(), g.d.b.c.a.D(context));
            Status status = server.getStatus();
            boolean isLarge = g.d.b.c.a.D(context);
            int statusRes;
            // Only the status with ordinal 1 gets the pro icon, and every other ordinal gets the
            // free icon. Reordering the Status constants therefore changes which icon shows.
            if (status.ordinal() == 1) {
                statusRes = isLarge ? R.drawable.ic_pro_small_green_sw600 : R.drawable.ic_pro_small_green;
            } else {
                statusRes = isLarge ? R.drawable.ic_free_sw600 : R.drawable.ic_free;
            }
            viewHolder.statusImage.setImageResource(statusRes);
            // A new listener is made on each bind, capturing this row's server.
            viewHolder.a_3.setOnClickListener(new ServerAdapterClickListener(this, server));
            viewHolder.statusImage.setVisibility(View.VISIBLE);
            // Backgrounds change only when a selected IP exists and either App.nativeLoaded or
            // highlightSelected is true.
            if ((App.nativeLoaded || this.highlightSelected) && this.selectedIp != null) {
                // getIp() must return non-null for every server row here, since equals is called
                // on it.
                boolean selected = server.getIp().equals(this.selectedIp);
                LinearLayout container = viewHolder.container;
                int selectedBg, unSelectedBg;
                // Selected rows use colorServerBackground in both branches. Unselected rows get a
                // drawable on TV and a transparent background elsewhere.
                if (App.isTelevision()) {
                    selectedBg = R.color.colorServerBackground;
                    unSelectedBg = R.drawable.bkg_server_item_tv;
                } else {
                    selectedBg = R.color.colorServerBackground;
                    unSelectedBg = android.R.color.transparent;
                }
                container.setBackgroundResource(selected ? selectedBg
                        : unSelectedBg);
            }
            return;
        }
        // Each bind of an ad row starts a fresh load with the unit id from native_unit_id2, and
        // the result goes to NativeAdLoadedListener.
        NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
        new AdLoader.Builder(adHolder.a_3.getContext(),
                adHolder.a_3.getContext().getString(R.string.native_unit_id2))
                .forNativeAd(new NativeAdLoadedListener(adHolder)).build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Receives the Server of a clicked row; ServerAdapterSelectListener implements it.
     */
    public interface OnServerClickListener {
        void onServerClick(Server server);
    }

    /**
     * Holder for server rows; each view is looked up by id once, when the holder is created.
     */
    public class ServerViewHolder extends RecyclerView.a0 {

        public LinearLayout container;

        public ImageView flagImage;

        public TextView nameText;

        public ImageView signalImage;

        public ImageView statusImage;

        public TextView pingText;

        public ServerViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.container);
            this.flagImage = view.findViewById(R.id.adapter_server_list_flag_image);
            this.statusImage = view.findViewById(R.id.adapter_server_list_status_image);
            this.signalImage = view.findViewById(R.id.adapter_server_list_signal_image);
            this.nameText = view.findViewById(R.id.adapter_server_list_name_text_view);
            this.pingText = view.findViewById(R.id.adapter_server_list_ping_text_view);
        }
    }

    /**
     * Holder for ad rows; it keeps the NativeAdView that loaded ads are passed to.
     */
    public class NativeAdViewHolder extends RecyclerView.a0 {

        public NativeAdView adView;

        public NativeAdViewHolder(View view) {
            super(view);
            this.adView = view.findViewById(R.id.nativeAd);
        }
    }
}
