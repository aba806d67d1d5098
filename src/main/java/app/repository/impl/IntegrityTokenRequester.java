/*
 * Sets the app identity bytes and then reaches a() on the emitter. When forceRefresh is set or no
 * key is stored, it requests a new integrity token for a random nonce and leaves the rest to
 * IntegrityTokenCompleteListener, IntegrityFailureListener and CancelListener, which share the
 * emitter. Otherwise it reads the stored key from settings. The integrity manager is a
 * process-wide singleton, built lazily under a class lock.
 */
package app.repository.impl;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.internal.ads.zzfqq;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.valtavo.lib.App;

import com.valtavo.lib.injection.NetworkModule;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.Random;

import k.a.z.e.a.a;

public final class IntegrityTokenRequester {

    public final ServerRepository presenter;
    /**
     * When true, a new token is requested even if a key is already stored.
     */
    public final boolean forceRefresh;

    public final void requestToken(k.a.c emitter) {
        ServerRepository serverRepository = this.presenter;
        boolean refresh = this.forceRefresh;
        // With reserve URLs present, the security key is set up with r_2.g and a() is called on
        // the emitter at once.
        if (serverRepository.settings.hasReserveUrls()) {
            NetworkModule.initSecurityKey(serverRepository.context, i.a.a.j.r_2.g);
            ((a) emitter).a();
        }
        if (refresh || serverRepository.settings.getStoredKey().isEmpty()) {
            // The nonce is 32 lowercase letters: nextFloat() is in [0,1), so the scaled value
            // truncates to 0..25, and adding 97 gives 'a'..'z'. For example, 0.5f gives 13, then
            // 110, which is 'n'.
            Random random = new SecureRandom();
            StringBuilder sb = new StringBuilder(32);
            for (int i = 0; i < 32; i++) {
                sb.append((char) ((int) (random.nextFloat() * 26.0f) + 97));
            }
            String nonce = sb.toString();
            Context context = serverRepository.context;
            g.d.b.d.a.e.e_2 integrityManager;
            // The manager is created at most once; the class lock stops two first callers from
            // each building one.
            synchronized (g.d.b.d.a.e.f_2.class) {
                if (g.d.b.d.a.e.f_2.a == null) {
                    g.d.b.d.a.e.d managerBuilder = new g.d.b.d.a.e.d();
                    // The application context is preferred so that the cached singleton does not
                    // keep the caller's context.
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        context = applicationContext;
                    }
                    managerBuilder.a = context;
                    g.d.b.d.a.e.f_2.a = new g.d.b.d.a.e.e_2(context);
                }
                integrityManager = g.d.b.d.a.e.f_2.a;
            }
            g.d.b.d.a.e.g_2 integrityService = (g.d.b.d.a.e.g_2) integrityManager.d.a();
            Objects.requireNonNull(nonce, "Null nonce");
            g.d.b.d.a.e.b nonceRequest = new g.d.b.d.a.e.b(nonce, null);
            g.d.b.d.a.e.o_2 standardIntegrityManagerInternal = integrityService.a;
            Task task;
            // The labeled block lets each early failure set task and break out, so that one
            // listener chain at the end handles every outcome.
            request: {
                // When the internal manager's c is null, the task fails at once with an a carrying
                // -2 and no cause.
                if (standardIntegrityManagerInternal.c == null) {
                    task = Tasks.forException(new g.d.b.d.a.e.a(-2, null));
                } else {
                    byte[] decode;
                    try {
                        // If the nonce cannot be Base64-decoded, the task fails with an a carrying
                        // -13, with the IllegalArgumentException as its cause.
                        decode = Base64.decode(nonce, 10);
                    } catch (IllegalArgumentException error) {
                        task = Tasks.forException(new g.d.b.d.a.e.a(-13, error));
                        break request;
                    }
                    standardIntegrityManagerInternal.a.b("requestIntegrityToken(%s)", nonceRequest);
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
                    g.d.b.d.b.a.s_2 service = standardIntegrityManagerInternal.c;
                    g.d.b.d.b.a.j_2 remoteTask = new g.d.a.e.m_2Placeholder();
                    synchronized (service.f) {
                        service.e.add(taskCompletionSource);
                        taskCompletionSource.getTask().addOnCompleteListener(new g.d.b.d.b.a.k_2(service, taskCompletionSource));
                    }
                    synchronized (service.f) {
                        // k counts requests; a value above zero before this increment only adds a
                        // debug log line, and only when the PlayCore tag allows level 3.
                        if (service.k.getAndIncrement() > 0) {
                            g.d.b.d.b.a.i_2 logger = service.b;
                            Object[] objArr = new Object[0];
                            Objects.requireNonNull(logger);
                            if (Log.isLoggable("PlayCore", 3)) {
                                Log.d("PlayCore", g.d.b.d.b.a.i_2.c(logger.a_3, "Already connected to the service.", objArr));
                            }
                        }
                    }
                    service.a().post(new g.d.b.d.b.a.m_2(service, remoteTask.f, remoteTask));
                    task = taskCompletionSource.getTask();
                }
            }
            // All three listeners get the same emitter, so success, failure and cancellation each
            // reach a() through at least one of them.
            task.addOnCompleteListener(new IntegrityTokenCompleteListener(serverRepository, emitter)).addOnFailureListener(new IntegrityFailureListener(serverRepository, emitter)).addOnCanceledListener(new CancelListener(emitter));
            return;
        }
        // The stored key is decoded into App.appIdBytes; App.connected=false marks that it was not
        // freshly issued.
        App.appIdBytes = zzfqq.b(serverRepository.settings.getStoredKey()).getBytes(StandardCharsets.UTF_8);
        App.connected = false;
        ((a) emitter).a();
    }

    public IntegrityTokenRequester(ServerRepository serverRepository, boolean forceRefresh) {
        this.presenter = serverRepository;
        this.forceRefresh = forceRefresh;
    }
}
