/*
 * Turns a server-list load error into either a retry of fetchServersFromApi() or a q_2 that wraps
 * the throwable. App.connecting marks that a retry has started, and isReserveLeft() with
 * rebuildApi() allows further retries. Some error codes in a 500 response, and a 404 while
 * getGoogle() is 1, first trigger settings refreshes, the reserve path, or a reset of stored
 * servers.
 */
package app.repository.impl;

import android.os.Handler;
import android.os.Looper;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.ErrorResponse;
import com.valtavo.lib.data.pojo.Server;

import com.valtavo.lib.injection.NetworkModule;

import g.a.b.a.a;

import java.util.List;
import java.util.Objects;

import s.a0;

public final class ServerLoadErrorHandler implements k.a.y.c {

    public final ServerRepository presenter;

    @Override
    public final Object apply(Object obj) {
        k.a.e_2<List<Server>> servers;
        ServerRepository serverRepository = this.presenter;
        Throwable throwable = (Throwable) obj;
        Objects.requireNonNull(serverRepository);
        // Already in a retry cycle with no reserve URLs left: fail immediately instead of looping.
        if (App.connecting && !serverRepository.isReserveLeft()) {
            k.a.z.b.d error = a.x(throwable, "throwable is null", throwable);
            return new k.a.z.e.b.q_2<>(error);
        }
        // The retry is built before the error is inspected, so every branch that does not return
        // q_2 returns this same fetch.
        servers = serverRepository.fetchServersFromApi();
        boolean isHttpError = throwable instanceof a0;
        if (isHttpError && ((a0) throwable).f == 500) {
            ErrorResponse parseErrorResponse = serverRepository.parseErrorResponse(throwable);
            // Codes 1002 to 1004 on a first failure refresh settings once unless
            // notificationsReady is set, and again if reserve URL presence changed; then
            // reserveCompletable(true) runs.
            if (!App.connecting && parseErrorResponse != null && parseErrorResponse.getError() >= 1002 && parseErrorResponse.getError() <= 1004) {
                boolean hasReserveUrls = serverRepository.settings.hasReserveUrls();
                if (!App.notificationsReady) {
                    serverRepository.refreshSettings().a();
                }
                if (hasReserveUrls != serverRepository.settings.hasReserveUrls()) {
                    serverRepository.refreshSettings().a();
                }
                serverRepository.reserveCompletable(true).a();
                App.notificationsReady = true;
                App.connecting = true;
            } else if (parseErrorResponse != null && parseErrorResponse.getError() >= 1007 && parseErrorResponse.getError() <= 1011) {
                serverRepository.database.clearServers();
                serverRepository.settings.setSelectedRegion("");
                new Handler(Looper.getMainLooper()).post(new ErrorResponseToastRunner(serverRepository, parseErrorResponse));
                App.notificationsReady = false;
                NetworkModule.initSecurityDigest(serverRepository.context);
            } else if (App.connecting) {
                k.a.z.b.d error = a.x(throwable, "throwable is null", throwable);
                return new k.a.z.e.b.q_2<>(error);
            }
        } else if (isHttpError && ((a0) throwable).f == 404 && serverRepository.settings.getConfig().getGoogle() == 1) {
            serverRepository.refreshSettings().a();
            if (serverRepository.settings.getConfig().getGoogle() != 0) {
                k.a.z.b.d error = a.x(throwable, "throwable is null", throwable);
                return new k.a.z.e.b.q_2<>(error);
            }
            App.notificationsReady = false;
            NetworkModule.initSecurityDigest(serverRepository.context);
            App.connecting = true;
        } else if (App.connecting) {
            if (!serverRepository.isReserveLeft()) {
                k.a.z.b.d error = a.x(throwable, "throwable is null", throwable);
                return new k.a.z.e.b.q_2<>(error);
            }
            serverRepository.rebuildApi();
        } else {
            App.connecting = true;
        }
        return servers;
    }

    public ServerLoadErrorHandler(ServerRepository serverRepository) {
        this.presenter = serverRepository;
    }
}
