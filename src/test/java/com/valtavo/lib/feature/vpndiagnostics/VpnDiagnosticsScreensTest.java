package com.valtavo.lib.feature.vpndiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valtavo.lib.App;
import com.valtavo.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/** The speed test and WebRTC check screens, each on its rule. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VpnDiagnosticsScreensTest {

    @Test
    public void theSpeedTestGivesADownloadFigureAtTheLocalTestPoint() throws Exception {
        // A test point with the speed-test paths: ping.txt, random*.jpg and upload.php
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
        try {
            SpeedTestFragment fragment = new SpeedTestFragment();
            Bundle args = new Bundle();
            args.putString(SpeedTestFragment.ARG_SERVER_URL, "127.0.0.1:" + server.getAddress().getPort());
            fragment.setArguments(args);
            TestHostActivity.show(fragment).requireView().findViewById(R.id.btnStart).performClick();

            // The upload starts once the download's figure is final
            TestHostActivity.waitFor(() -> text(fragment, R.id.tvUpload).length() > 0);
            assertTrue(Double.parseDouble(text(fragment, R.id.tvDownload).split(" ")[0].replace(',', '.')) > 0);
            fragment.requireActivity().finish();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theWebRtcCheckRefusesToStartWhileDisconnected() throws Exception {
        App.isConnected = false;
        WebRtcCheckFragment fragment = TestHostActivity.show(new WebRtcCheckFragment());
        assertFalse(fragment.btnCheck.isEnabled());

        fragment.btnCheck.performClick();
        TestHostActivity.waitFor(() -> fragment.textView3.getText().length() > 0);
        assertEquals(fragment.getString(R.string.please_connect_to_a_vpn_to_continue), fragment.textView3.getText().toString());
        assertFalse(fragment.isReady());
    }

    private static String text(androidx.fragment.app.Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }
}
