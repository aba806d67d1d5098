/*
 * Handles a failed integrity-token task: it marks the settings' load as failed, sets up the
 * security key with r_2.a, and then calls a() on the completer.
 */
package app.repository.impl;

import com.google.android.gms.tasks.OnFailureListener;

import com.valtavo.lib.injection.NetworkModule;

import k.a.z.e.a.a;

public final class IntegrityFailureListener implements OnFailureListener {

    public final ServerRepository presenter;
    public final k.a.c completer;

    @Override
    public final void onFailure(Exception exc) {
        ServerRepository serverRepository = this.presenter;
        k.a.c emitter = this.completer;
        // This is the same fallback that IntegrityTokenCompleteListener takes when the task is not
        // successful.
        serverRepository.settings.setLoadFailed(true);
        NetworkModule.initSecurityKey(serverRepository.context, i.a.a.j.r_2.a);
        ((a) emitter).a();
    }

    public IntegrityFailureListener(ServerRepository serverRepository, k.a.c emitter) {
        this.presenter = serverRepository;
        this.completer = emitter;
    }
}
