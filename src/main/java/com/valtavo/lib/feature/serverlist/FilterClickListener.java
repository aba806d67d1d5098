package com.valtavo.lib.feature.serverlist;

import android.view.View;

/**
 * Selects the tapped suggestion row, or clears the selection when it is tapped again, and tells
 * the adapter's listener.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final FilterListAdapter adapter;
    public final int position;

    public FilterClickListener(FilterListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String item = adapter.items.get(position);
        if (item.equals(adapter.selectedKey)) {
            adapter.selectedKey = "";
            adapter.selectedPosition = -1;
        } else {
            adapter.selectedKey = item;
            adapter.selectedPosition = position;
        }
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onFilterChanged();
        }
    }
}
