/*
 * Handles clicks on one ServerListAdapter2 group: it flips that country's expanded flag, then
 * calls a_3.b() on the adapter.
 */
package app.server.list;

import android.view.View;

public final class GroupToggleClickListener implements View.OnClickListener {

    public final ServerListAdapter2 view;

    public final int position;

    @Override
    public final void onClick(View v) {
        ServerListAdapter2 view = this.view;
        int position = this.position;
        // The position is captured at bind time, so it must still index countries when the click
        // arrives.
        view.countries.get(position).setExpanded(!view.countries.get(position).isExpanded());
        view.a_3.b();
    }

    public GroupToggleClickListener(ServerListAdapter2 view, int position) {
        this.view = view;
        this.position = position;
    }
}
