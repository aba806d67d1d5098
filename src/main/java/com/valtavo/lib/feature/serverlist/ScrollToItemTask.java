package com.valtavo.lib.feature.serverlist;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the first row the focus once it is laid out, so the list starts there (TV, D-pad). Id 0
 * is ServerListAdapter, 1 CountryListAdapter.
 */
public final class ScrollToItemTask implements Runnable {
    public final RecyclerView.ViewHolder holder;
    public final int id;

    public ScrollToItemTask(RecyclerView.ViewHolder holder, int id) {
        this.holder = holder;
        this.id = id;
    }

    @Override
    public void run() {
        holder.itemView.requestFocus();
    }
}
