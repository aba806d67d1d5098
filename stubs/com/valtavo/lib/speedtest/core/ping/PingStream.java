/*
 * Stand-in for the speed-test core's PingStream: asks a URL `count` times over HTTP and reports each
 * round trip in ms (onPong; false stops it), then onDone; a failed request ends it through onError.
 * Started as a thread, it runs on its own. k stops it as soon as it can; i is the request in flight,
 * whose c cancels it.
 */
package com.valtavo.lib.speedtest.core.ping;

import com.valtavo.lib.speedtest.core.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class PingStream extends Thread {
    public volatile boolean k;
    public volatile Request i;

    private final String url;
    private final int count;
    private final int timeoutMs;
    private final Logger log;

    protected PingStream(String url, int count, int timeoutMs, Logger log) {
        this.url = url;
        this.count = count;
        this.timeoutMs = timeoutMs;
        this.log = log;
    }

    public abstract boolean onPong(double millis);

    public abstract void onError(String message);

    public abstract void onDone();

    @Override
    public void run() {
        for (int n = 0; n < count && !k; n++) {
            Request request = new Request();
            i = request;
            try {
                long start = System.nanoTime();
                HttpURLConnection connection = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?")
                        + "r=" + Math.random()).openConnection();
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                connection.setUseCaches(false);
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    while (in.read(buffer) >= 0) {
                        // drain the reply
                    }
                } finally {
                    connection.disconnect();
                }
                if (request.c || k) {
                    break;
                }
                if (!onPong((System.nanoTime() - start) / 1e6)) {
                    break;
                }
            } catch (IOException e) {
                if (log != null) {
                    log.log("ping failed: " + e);
                }
                if (!k && !request.c) {
                    onError(String.valueOf(e.getMessage()));
                }
                return;
            } finally {
                i = null;
            }
        }
        onDone();
    }

    /** A request in flight: c cancels it. */
    public static final class Request {
        public volatile boolean c;
    }
}
