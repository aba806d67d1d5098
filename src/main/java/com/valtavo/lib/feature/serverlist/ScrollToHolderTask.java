package com.valtavo.lib.feature.serverlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the pending scroll target the focus, which scrolls the list to it: a row holder
 * (ids 0-2) or a server view inside an expanded country (id 3).
 */
public final class ScrollToHolderTask implements Runnable {
    public final View view;
    public final int id;

    public ScrollToHolderTask(RecyclerView.ViewHolder holder, int id) {
        this(holder.itemView, id);
    }

    public ScrollToHolderTask(View view, int id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
