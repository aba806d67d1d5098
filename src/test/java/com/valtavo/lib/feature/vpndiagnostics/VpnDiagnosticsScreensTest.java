package com.valtavo.lib.feature.vpndiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.speedtest.core.config.SpeedtestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import backend.BackendStandIn;

/** The speed test and WebRTC check screens, each on its rule. */
@RunWith(RobolectricTestRunner.class)
public class VpnDiagnosticsScreensTest {

    @Test
    public void theSpeedTestGivesADownloadFigureAtTheLocalTestPoint() throws Exception {
        HttpServer server = testPoint();
        try (BackendStandIn backend = BackendStandIn.start()) {
            NavigationActivity activity = ScreenHost.start(backend);
            SpeedTestFragment fragment = new SpeedTestFragment();
            Bundle args = new Bundle();
            args.putString(SpeedTestFragment.ARG_SERVER_URL, "127.0.0.1:" + server.getAddress().getPort());
            fragment.setArguments(args);
            activity.replaceFragment(fragment);
            ScreenHost.screen(activity, SpeedTestFragment.class).requireView().findViewById(R.id.btnStart).performClick();

            ScreenHost.waitFor(() -> megabits(text(fragment, R.id.tvDownload)) > 0);
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theWebRtcCheckRefusesToStartWhileDisconnected() throws Exception {
        try (BackendStandIn backend = BackendStandIn.start()) {
            NavigationActivity activity = ScreenHost.start(backend);
            App.isConnected = false;
            activity.replaceFragment(new WebRtcCheckFragment());
            WebRtcCheckFragment fragment = ScreenHost.screen(activity, WebRtcCheckFragment.class);
            assertFalse(fragment.btnCheck.isEnabled());

            fragment.btnCheck.performClick();
            ScreenHost.waitFor(() -> fragment.textView3.getText().length() > 0);
            assertEquals(fragment.getString(R.string.please_connect_to_a_vpn_to_continue), fragment.textView3.getText().toString());
            assertFalse(fragment.isReady());
        }
    }

    @Test
    public void aFullSpeedTestReportsItsPingDownloadAndUploadOnceEach() throws Exception {
        HttpServer server = testPoint();
        try {
            List<String> results = new ArrayList<>();
            SpeedtestConfig config = new SpeedtestConfig();
            config.downloadSeconds = 1;
            config.uploadSeconds = 1;
            SpeedTestHelper helper = new SpeedTestHelper();
            helper.startWorker(SpeedTestHelper.parseTestPoint("http://127.0.0.1:" + server.getAddress().getPort()), config,
                    new SpeedTestHelper.SpeedTestCallback() {
                        public void onPingResult(double ping) { results.add(ping < 1000 ? "ping" : "ping " + ping); }
                        public void onDownloadResult(double speedMbps) { results.add(speedMbps > 0 ? "download" : "download 0"); }
                        public void onUploadResult(double speedMbps) { results.add(speedMbps > 0 ? "upload" : "upload 0"); }
                        public void onJitterResult(double jitter) { results.add("jitter"); }
                        public void onProgress(int progress, int totalSize) {}
                        public void onError(String message) { results.add(message); }
                        public void onSpeedUpdate(double mbps, int kind) {}
                        public void onPingUpdate(int latencyMs, int jitterMs, int kind) {}
                    }, false, false, false);

            ScreenHost.waitFor(() -> !helper.getRunning());
            assertEquals(List.of("download", "ping", "upload", "jitter"), results);
        } finally {
            server.stop(0);
        }
    }

    /** A test point with the speed-test paths: ping.txt, random*.jpg and upload.php */
    private static HttpServer testPoint() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] image = new byte[1 << 20];
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = exchange.getRequestURI().getPath().endsWith(".jpg") ? image : "test=test".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        return server;
    }

    private static double megabits(String figure) {
        return figure.isEmpty() ? 0 : Double.parseDouble(figure.split(" ")[0].replace(',', '.'));
    }

    private static String text(androidx.fragment.app.Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }
}
