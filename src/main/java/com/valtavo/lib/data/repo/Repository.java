package com.valtavo.lib.data.repo;

import com.valtavo.lib.App;
import com.valtavo.lib.data.api.ApiMainService;
import com.valtavo.lib.data.api.ApiService;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.CodeActivationResponse;
import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.data.pojo.HistoryItem;
import com.valtavo.lib.data.pojo.ReserveUrls;
import com.valtavo.lib.data.pojo.Server;

import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The app's data: settings and servers from the backend (or Firestore), kept in Room and the
 * preferences, the backend address and its reserve list, activation, FAQ, history and reports.
 */
public interface Repository {

    // Settings
    Single<AdSettings> fetchSettings();

    void saveSettings(AdSettings config);

    Single<AdSettings> getSettings();

    Single<AdSettings> fetchFirestoreSettings();

    void prefetchSettings();

    Single<AdSettings> fetchConfig();

    // Servers
    Flowable<List<Server>> fetchServers(boolean refresh);

    Single<List<Server>> getServers();

    Flowable<List<Server>> reloadServers();

    Single<String> getServerConfig(String ip);

    Single<String> fetchServerConfig(int type, String ipAddress);

    void processHistoryItems(List list);

    // Backend address
    void saveUrlUnlessManual(String url);

    void advanceReserveUrl();

    void setManualUrl(String url);

    void saveReserveUrls(String urls);

    ReserveUrls getReserveUrls();

    ReserveUrls getBuildReserveUrls();

    void saveLastUrl(String lastUrl);

    String getBaseUrl();

    void saveEmergencyConfig(String config);

    String getEmergencyConfig();

    // Services
    Completable refreshAppCheckToken(boolean isTest);

    void setApiService(ApiService apiService);

    void setApiMainService(ApiMainService apiMainService);

    // Account
    Single<CodeActivationResponse> activateCode(String code);

    Single<CodeActivationResponse> requestPro(String subscriptionId, String packageName, String token);

    int getSubscriptionStatus();

    void saveSubscriptionStatus(int status);

    void saveActivation(String activationCode, CodeActivationResponse codeActivationResponse);

    void onActivationFailed(String activationCode, Throwable error);

    Single<Boolean> checkForceKey();

    void resetActivation();

    void clearAll();

    void signOut();

    // History, FAQ, reports
    Single<List<HistoryItem>> getHistory();

    Single<List> saveHistory(List list);

    Single<List<FaqQuestion>> getFaq(String lang);

    Single sendConnectionError(String address, String details);

    // The names under which the screens (and the other version's classes) call the members above.
    default Flowable<List<Server>> getServers(boolean refresh) { return fetchServers(refresh); }

    default Flowable<List<Server>> observeEvents(boolean refresh) { return fetchServers(refresh); }

    default Flowable<List<Server>> loadPurchases(boolean refresh) { return fetchServers(refresh); }

    default Flowable<List<Server>> refreshServers() { return reloadServers(); }

    default void updateServers(List servers) { processHistoryItems(servers); }

    default void saveServers(List servers) { processHistoryItems(servers); }

    default int getAccountType() { return getSubscriptionStatus(); }

    default int getUserType() { return getSubscriptionStatus(); }

    default int userType() { return getSubscriptionStatus(); }

    default int getUserStatus() { return getSubscriptionStatus(); }

    default int getProStatus() { return getSubscriptionStatus(); }

    default Single<AdSettings> loadAdSettings() { return getSettings(); }

    default Single<AdSettings> loadSettings() { return getSettings(); }

    default Single<AdSettings> getAdSettings() { return getSettings(); }

    default Single<AdSettings> fetchAdSettings() { return fetchSettings(); }

    default Single<String> getConfig(int type, String ip) { return fetchServerConfig(type, ip); }

    /**
     * The stored server of the selected protocol that follows App.selectedServer (the first one
     * when none is selected or it was the last); an error when none is stored.
     */
    default Single<Server> getNextServer() {
        return getServers().map(servers -> {
            if (servers.isEmpty()) {
                throw new NoSuchElementException("No servers");
            }
            int index = -1;
            for (int i = 0; i < servers.size(); i++) {
                if (App.selectedServer != null
                        && servers.get(i).getIp().equals(App.selectedServer.getIp())) {
                    index = i;
                }
            }
            return servers.get((index + 1) % servers.size());
        });
    }

    default Single send(String address, String details) { return sendConnectionError(address, details); }

    default Single<CodeActivationResponse> submit(String subscriptionId, String packageName, String token) {
        return requestPro(subscriptionId, packageName, token);
    }

    default ReserveUrls mainDomains() { return getReserveUrls(); }

    default ReserveUrls reserveDomains() { return getBuildReserveUrls(); }

    default ReserveUrls loadReserveUrls() { return getReserveUrls(); }

    default ReserveUrls loadAltReserveUrls() { return getBuildReserveUrls(); }

    default Completable reserveCompletable(boolean isTest) { return refreshAppCheckToken(isTest); }
}
