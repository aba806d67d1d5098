/*
 * Receives the integrity-token task's outcome. On success it keeps the token in memory and in the
 * settings' preferences; otherwise it falls back to the r_2.a security key. In both cases it then
 * calls a() on the completer.
 */
package app.repository.impl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.valtavo.lib.App;

import app.AppSettings;
import com.valtavo.lib.injection.NetworkModule;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import k.a.z.e.a.a;

public final class IntegrityTokenCompleteListener implements OnCompleteListener {

    public final ServerRepository presenter;
    public final k.a.c completer;

    @Override
    public final void onComplete(Task task) {
        ServerRepository serverRepository = this.presenter;
        k.a.c emitter = this.completer;
        Objects.requireNonNull(serverRepository);
        if (task.isSuccessful()) {
            // The token is the result's a_3 field; its UTF-8 bytes become App.appIdBytes, and
            // App.connected=true marks it as freshly issued.
            String token = ((g.d.b.d.a.e.c) task.getResult()).a_3;
            App.appIdBytes = token.getBytes(StandardCharsets.UTF_8);
            App.connected = true;
            AppSettings appSettings = serverRepository.settings;
            // commit() writes the token synchronously, while the save time is queued with apply();
            // both finish their edit calls before a() runs.
            appSettings.preferences.edit().putString("key_s", token).commit();
            appSettings.preferences.edit().putLong("key_s_time", System.currentTimeMillis()).apply();
        } else {
            serverRepository.settings.setLoadFailed(true);
            NetworkModule.initSecurityKey(serverRepository.context, i.a.a.j.r_2.a);
        }
        ((a) emitter).a();
    }

    public IntegrityTokenCompleteListener(ServerRepository serverRepository, k.a.c emitter) {
        this.presenter = serverRepository;
        this.completer = emitter;
    }
}
