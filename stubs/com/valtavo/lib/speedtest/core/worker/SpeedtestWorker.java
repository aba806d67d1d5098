/*
 * Stand-in for the speed-test core's SpeedtestWorker: measures for real, over HTTP, against the test
 * point it is given (a) with the settings in b (c, telemetry, is not used: no telemetry is sent).
 * In its own thread it measures ping and jitter, then download, then upload, and reports:
 * e(done, total) as progress in percent during download and upload; g(download Mbps, upload Mbps
 * measured so far (none yet: 0), ping ms) after the download; h(upload Mbps, jitter ms) after the
 * upload; f() at the end; d(message) when a step fails, which ends the test. a() aborts it.
 */
package com.valtavo.lib.speedtest.core.worker;

import com.valtavo.lib.speedtest.core.config.SpeedtestConfig;
import com.valtavo.lib.speedtest.core.config.TelemetryConfig;
import com.valtavo.lib.speedtest.core.ping.PingStream;
import com.valtavo.lib.speedtest.core.serverSelector.TestPoint;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class SpeedtestWorker extends Thread {
    private static final int UPLOAD_CHUNK = 1 << 20;
    private static final long PROGRESS_EVERY_MS = 200;

    public TestPoint a;
    public SpeedtestConfig b;
    public TelemetryConfig c;

    private volatile boolean aborted;

    public void a() {
        aborted = true;
        interrupt();
    }

    public abstract void d(String message);

    public abstract void e(double done, double total);

    public abstract void f();

    public abstract void g(double downloadMbps, double uploadMbps, double pingMs);

    public abstract void h(double uploadMbps, double jitterMs);

    @Override
    public void run() {
        SpeedtestConfig config = b != null ? b : new SpeedtestConfig();
        try {
            double[] ping = ping(config);
            if (aborted) {
                return;
            }
            double download = download(config);
            if (aborted) {
                return;
            }
            g(download, 0, ping[0]);
            double upload = upload(config);
            if (aborted) {
                return;
            }
            h(upload, ping[1]);
            f();
        } catch (IOException e) {
            if (!aborted) {
                d(String.valueOf(e.getMessage()));
            }
        }
    }

    /** Average round trip and jitter (average change between round trips), in ms. */
    private double[] ping(SpeedtestConfig config) throws IOException {
        List<Double> times = new ArrayList<>();
        String[] error = new String[1];
        new PingStream(a.pingUrl, config.pingCount, config.connectTimeoutMs, null) {
            @Override
            public boolean onPong(double millis) {
                times.add(millis);
                return !aborted;
            }

            @Override
            public void onError(String message) {
                error[0] = message;
            }

            @Override
            public void onDone() {
            }
        }.run();
        if (error[0] != null || times.isEmpty()) {
            throw new IOException(error[0] != null ? error[0] : "No ping reply");
        }
        double sum = 0;
        double jitter = 0;
        for (int n = 0; n < times.size(); n++) {
            sum += times.get(n);
            if (n > 0) {
                jitter += Math.abs(times.get(n) - times.get(n - 1));
            }
        }
        return new double[]{sum / times.size(), times.size() > 1 ? jitter / (times.size() - 1) : 0};
    }

    private double download(SpeedtestConfig config) throws IOException {
        long start = System.currentTimeMillis();
        long end = start + config.downloadSeconds * 1000L;
        long bytes = 0;
        long lastProgress = 0;
        byte[] buffer = new byte[64 * 1024];
        while (!aborted && System.currentTimeMillis() < end) {
            HttpURLConnection connection = open(a.downloadUrl + "&r=" + Math.random(), config);
            try (InputStream in = connection.getInputStream()) {
                int read;
                while (!aborted && (read = in.read(buffer)) >= 0 && System.currentTimeMillis() < end) {
                    bytes += read;
                    lastProgress = progress(start, end, lastProgress);
                }
            } finally {
                connection.disconnect();
            }
        }
        return megabits(bytes, start);
    }

    private double upload(SpeedtestConfig config) throws IOException {
        long start = System.currentTimeMillis();
        long end = start + config.uploadSeconds * 1000L;
        long bytes = 0;
        long lastProgress = 0;
        byte[] chunk = new byte[64 * 1024];
        new Random().nextBytes(chunk);
        while (!aborted && System.currentTimeMillis() < end) {
            HttpURLConnection connection = open(a.uploadUrl + "?r=" + Math.random(), config);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setFixedLengthStreamingMode(UPLOAD_CHUNK);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                for (int sent = 0; sent < UPLOAD_CHUNK; sent += chunk.length) {
                    out.write(chunk, 0, Math.min(chunk.length, UPLOAD_CHUNK - sent));
                    lastProgress = progress(start, end, lastProgress);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                while (in.read(chunk) >= 0) {
                    // drain the reply
                }
            } finally {
                connection.disconnect();
            }
            bytes += UPLOAD_CHUNK;
        }
        return megabits(bytes, start);
    }

    private long progress(long start, long end, long lastProgress) {
        long now = System.currentTimeMillis();
        if (now - lastProgress < PROGRESS_EVERY_MS) {
            return lastProgress;
        }
        e(Math.min(100, 100.0 * (now - start) / (end - start)), 100);
        return now;
    }

    private static double megabits(long bytes, long start) {
        double seconds = Math.max(1, System.currentTimeMillis() - start) / 1000.0;
        return bytes * 8 / 1e6 / seconds;
    }

    private static HttpURLConnection open(String url, SpeedtestConfig config) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connectTimeoutMs);
        connection.setReadTimeout(config.readTimeoutMs);
        connection.setUseCaches(false);
        return connection;
    }
}
