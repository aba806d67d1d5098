/*
 * Passes the chosen server from ServerListAdapter2 to the owning dialog's onServerClickA, then
 * dismisses that dialog, so each pick closes it.
 */
package app.ui.premium;

import com.valtavo.lib.data.pojo.Server;

import app.server.list.ServerListAdapter2;

public final class ServerPickListener implements ServerListAdapter2.OnServerClickListener {
   public final ServerDialogBase owner;

   public ServerPickListener(ServerDialogBase owner) {
      this.owner = owner;
   }

   @Override
   public final void onServerClick(Server server) {
      owner.onServerClickA(server);
      owner.dismiss();
   }
}
