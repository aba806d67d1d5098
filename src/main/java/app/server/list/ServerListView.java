/*
 * Marker view type for the server list screen, adding nothing to BaseView.
 */
package app.server.list;

import com.valtavo.lib.feature.base.BaseView;

public interface ServerListView extends BaseView {
}
