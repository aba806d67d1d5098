/*
 * Same flow as ServerPickListener but for ServerListAdapter: forwards the pick to onServerClickA,
 * then dismisses the dialog.
 */
package app.ui.premium;

import com.valtavo.lib.data.pojo.Server;

import app.server.list.ServerListAdapter;

public final class ServerPickListenerB implements ServerListAdapter.OnServerClickListener {
   public final ServerDialogBase owner;

   public ServerPickListenerB(ServerDialogBase owner) {
      this.owner = owner;
   }

   @Override
   public final void onServerClick(Server server) {
      owner.onServerClickA(server);
      owner.dismiss();
   }
}
