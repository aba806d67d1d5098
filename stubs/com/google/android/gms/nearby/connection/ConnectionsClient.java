/*
 * Stand-in for Google Nearby Connections' ConnectionsClient, as on a device with no Google services:
 * every call gives a gms Task that fails with an ApiException (API_NOT_CONNECTED), so no endpoint is
 * ever found or connected and no callback runs.
 */
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConnectionsClient {
    public Task<Void> startAdvertising(String name, String serviceId, ConnectionLifecycleCallback callback,
                                       AdvertisingOptions options) {
        return unavailable();
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback, DiscoveryOptions options) {
        return unavailable();
    }

    public Task<Void> requestConnection(String name, String endpointId, ConnectionLifecycleCallback callback) {
        return unavailable();
    }

    public Task<Void> acceptConnection(String endpointId, PayloadCallback callback) {
        return unavailable();
    }

    public Task<Void> sendPayload(String endpointId, Payload payload) {
        return unavailable();
    }

    private static Task<Void> unavailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Nearby Connections needs Google Play services.")));
    }
}
