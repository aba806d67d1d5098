package com.valtavo.lib.data.firestore;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.CodeActivationResponse;
import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.data.pojo.Server;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import io.reactivex.Single;

/**
 * The backend's data in Cloud Firestore, read when App.useFirestore is set: settings per country
 * document, servers per country and protocol, activation codes, FAQ per language and server
 * configs. Reads sign in anonymously first; without an initialized Firebase every query fails with
 * notInitializedError(). fromServer skips the local cache.
 */
public class FirestoreDataSource {

    public final FirebaseAuth auth;
    public final FirebaseFirestore firestore;
    public final Object lock = new Object();
    public FirebaseUser session;
    private final Gson gson = new Gson();

    public FirestoreDataSource(Context context) {
        FirebaseAuth signIn = null;
        FirebaseFirestore store = null;
        try {
            if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context);
            signIn = FirebaseAuth.getInstance();
            store = FirebaseFirestore.getInstance();
        } catch (IllegalStateException ignored) {
            // No Firebase project in this build: both stay null.
        }
        auth = signIn;
        firestore = store;
    }

    /** Firestore ids cannot hold "/": "ae/x" becomes "ae_x". */
    public static String toDocumentId(String value) {
        return value == null ? "" : value.replace('/', '_');
    }

    public static IllegalStateException notInitializedError() {
        return new IllegalStateException("Firestore is not initialized");
    }

    public Single<FirebaseUser> ensureSignedIn() {
        if (auth == null) return Single.error(notInitializedError());
        synchronized (lock) {
            if (session == null) session = auth.getCurrentUser();
            if (session != null) return Single.just(session);
        }
        return fromTask(auth.signInAnonymously()).map(result -> {
            synchronized (lock) {
                session = result.getUser();
                return session;
            }
        });
    }

    public Single<AdSettings> querySettings(String documentId, boolean fromServer) {
        return read("settings", documentId, fromServer).map(data -> as(data, AdSettings.class));
    }

    public Single<List<Server>> queryServers(String documentId, String protocol, boolean fromServer) {
        return read("servers", documentId + "_" + protocol, fromServer)
                .map(data -> as(data.get("servers"), new TypeToken<List<Server>>() {}.getType()));
    }

    public Single<CodeActivationResponse> queryActivation(String code, boolean fromServer) {
        return read("codes", toDocumentId(code), fromServer).map(data -> as(data, CodeActivationResponse.class));
    }

    public Single<List<FaqQuestion>> queryFaq(String lang, boolean fromServer) {
        return read("faq", lang.toLowerCase(), fromServer)
                .map(data -> as(data.get("questions"), new TypeToken<List<FaqQuestion>>() {}.getType()));
    }

    public Single<String> queryServer(String ip, boolean fromServer) {
        return read("configs", ip, fromServer).map(data -> String.valueOf(data.get("config")));
    }

    /** protocol is "OVPN", "SS" or "WG"; each has its own collection of configs. */
    public Single<String> queryServerByProtocol(String protocol, String ip, boolean fromServer) {
        return read("configs_" + protocol.toLowerCase(), ip, fromServer).map(data -> String.valueOf(data.get("config")));
    }

    private Single<Map<String, Object>> read(String collection, String id, boolean fromServer) {
        if (firestore == null) return Single.error(notInitializedError());
        return ensureSignedIn()
                .flatMap(user -> fromTask(firestore.collection(collection).document(id)
                        .get(fromServer ? Source.SERVER : Source.DEFAULT)))
                .map(document -> {
                    if (!document.exists()) throw new NoSuchElementException(collection + "/" + id);
                    return document.getData();
                });
    }

    private <T> T as(Object value, Type type) {
        return gson.fromJson(gson.toJsonTree(value), type);
    }

    /** The task's result as a Single; listeners run on the completing thread, not the main one. */
    private static <T> Single<T> fromTask(Task<T> task) {
        return Single.create(emitter -> task.addOnCompleteListener(Runnable::run, done -> {
            if (done.isSuccessful()) emitter.onSuccess(done.getResult());
            else emitter.onError(done.getException());
        }));
    }
}
