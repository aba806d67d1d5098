package com.valtavo.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.Strategy;

import java.util.Objects;

public class NearbyAPIHelper {
    public String remoteEndpointId;
    public final Context context;
    public final String serviceMessage;
    public boolean pendingSend = false;
    public boolean started = false;

    // UI thread handler for delayed tasks
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final OnMessageReceivedListener messageListener;
    public final ConnectionsClient connectionsClient;
    public Listener ownerListener = null;

    // Callback for connection lifecycle events
    public final ConnectionLifecycleCallback connectionCallback = new ConnectionLifecycleCallback() {
        @Override
        public final void onConnectionInitiated(String endpointId, ConnectionInfo info) {
            // Automatically accept the connection
            connectionsClient.acceptConnection(endpointId, payloadCallback);
        }

        @Override
        public final void onConnectionResult(String endpointId, ConnectionResolution result) {
            if (result.getStatus().isSuccess()) {
                remoteEndpointId = endpointId;

                // If we had pending data, send it now
                if (pendingSend) {
                    String actionText = serviceMessage;
                    if (remoteEndpointId != null) {
                        String messageToSend = actionText;
                        Payload payload = Payload.fromBytes(messageToSend.getBytes());
                        connectionsClient.sendPayload(remoteEndpointId, payload)
                                .addOnSuccessListener(ignored -> {
                                })
                                .addOnFailureListener(ignored -> {
                                });
                    } else {
                        Log.e("NearbyAPIHelper", "No endpoint connected to send message.");
                    }
                }
            } else {
                Objects.toString(result.getStatus());
            }
        }

        @Override
        public final void onDisconnected(String endpointId) {

        }
    };

    // Callback for receiving payloads (incoming messages)
    public final PayloadCallback payloadCallback = new PayloadCallback() {
        @Override
        public final void onPayloadReceived(String endpointId, Payload payload) {
            if (payload.getType() == Payload.Type.BYTES) {
                String result = new String(payload.asBytes());
                if (messageListener != null) {
                    messageListener.onMessageReceived(result);
                }
            }
        }

        @Override
        public final void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {

        }
    };

    // Callback for discovering nearby endpoints
    public final EndpointDiscoveryCallback discoveryCallback = new EndpointDiscoveryCallback() {
        @Override
        public final void onEndpointFound(String endpointId, DiscoveredEndpointInfo info) {
            // Discovered a Device A -> request connection
            connectionsClient.requestConnection("Device B", endpointId, connectionCallback)
                    .addOnSuccessListener(ignored -> {

                    })
                    .addOnFailureListener(ignored -> {

                    });
        }

        @Override
        public final void onEndpointLost(String endpointId) {

        }
    };

    // Interface for receiving messages
    public interface OnMessageReceivedListener {
        void onMessageReceived(String message);
    }

    // Interface for connection results
    public interface Listener {
    }

    public NearbyAPIHelper(Context context, String serviceMessage, OnMessageReceivedListener listener) {
        this.context = context;
        this.serviceMessage = serviceMessage;
        this.messageListener = listener;
        this.connectionsClient = Nearby.getConnectionsClient(context);
    }

    // Returns true if all required permissions are granted
    public final boolean hasPermissions() {
        String[] perms;
        if (Build.VERSION.SDK_INT >= 33) perms = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_ADVERTISE};
        else if (Build.VERSION.SDK_INT >= 31) perms = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_ADVERTISE};
        else perms = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION};

        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != 0) {
                return false;
            }
        }
        return true;
    }

    // Requests runtime permissions if not already granted
    public final void requestPermissions(Activity activity) {
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(activity,
                    Build.VERSION.SDK_INT >= 33
                            ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_ADVERTISE}
                            : Build.VERSION.SDK_INT >= 31
                            ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_ADVERTISE}
                            : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    1001);

            // Check again after 3 seconds whether the user granted them
            mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (hasPermissions()) {
                        startDiscovery();
                    }
                }
            }, 3000L);
            return;
        }

        // Continue with discovery
        if (App.isTv()) {
            startDiscovery();
        } else {
            startDiscovery();
        }
    }

    // Start advertising (Device A)
    public final void startAdvertising() {
        AdvertisingOptions options = new AdvertisingOptions.Builder()
                .setStrategy(Strategy.P2P_POINT_TO_POINT)
                .build();

        String endPoint = "Device A";
        connectionsClient.startAdvertising(endPoint, "com.example.app.SERVICE_ID", connectionCallback, options)
                .addOnSuccessListener(new NearbyTaskListener(this, 2))
                .addOnFailureListener(new NearbyTaskListener(this, 3));
    }

    // Start discovery (Device B)
    public final void startDiscovery() {
        DiscoveryOptions options = new DiscoveryOptions.Builder()
                .setStrategy(Strategy.P2P_POINT_TO_POINT)
                .build();

        connectionsClient.startDiscovery("com.example.app.SERVICE_ID", discoveryCallback, options)
                .addOnSuccessListener(new NearbyTaskListener(this, 0))
                .addOnFailureListener(new NearbyTaskListener(this, 1));
    }
}
