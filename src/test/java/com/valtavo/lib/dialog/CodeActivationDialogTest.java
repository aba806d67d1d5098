package com.valtavo.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.feature.splash.SplashActivity;
import com.valtavo.lib.feature.splash.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

/** The activation dialog as NavigationActivity opens it, against the stand-in that refuses every code. */
@RunWith(RobolectricTestRunner.class)
public class CodeActivationDialogTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private long activationRequests() {
        return backend.requests.stream().filter(r -> r.equals("GET /api/key/activate")).count();
    }

    /** A finger's tap: unlike performClick, it does nothing on a disabled view. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCodeFromALinkIsSentAndItsRefusalShownWhileTheUserStaysFree() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SplashActivity splash = Start.splash(backend.url());
        ScreenHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The start's intent for the navigation screen, with the code a link carries.
        shadowOf(splash).peekNextStartedActivity().putExtra("code", "ABC123");
        NavigationActivity activity = Start.navigation(splash);
        CodeActivationDialog dialog = activity.serverDialog;
        assertEquals("ABC123", dialog.codeInput.getText().toString());

        tap(dialog.findViewById(R.id.connect_btn));
        TextView error = dialog.findViewById(R.id.error_tv);
        ScreenHost.waitFor(() -> error.getText().length() > 0);

        assertEquals(context.getString(R.string.error_text_1001, context.getString(R.string.error_email_address)),
                error.getText().toString());
        assertEquals(1, activationRequests());
        assertTrue(dialog.isShowing());
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(0, activity.userSettings.getSubscriptionStatus());
        assertEquals(0, App.appIdBytes.length);
    }

    @Test
    public void aPastedCodeIsCutToSixCharactersAndAClipWithoutTextLeavesIt() throws Exception {
        NavigationActivity activity = ScreenHost.start(backend);
        activity.findViewById(R.id.activity_navigation_activate_code).performClick();
        CodeActivationDialog dialog = (CodeActivationDialog) ShadowDialog.getLatestDialog();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("code", "ABCDEFGH"));
        tap(dialog.findViewById(R.id.btn_paste));
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.com/code")));
        tap(dialog.findViewById(R.id.btn_paste));

        assertEquals("ABCDEF", dialog.codeInput.getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anEmptyCodeIsRefusedByTheDialogBeforeAnyRequest() throws Exception {
        NavigationActivity activity = ScreenHost.start(backend);
        activity.findViewById(R.id.activity_navigation_activate_code).performClick();
        CodeActivationDialog dialog = (CodeActivationDialog) ShadowDialog.getLatestDialog();

        View activate = dialog.findViewById(R.id.connect_btn);
        tap(activate);
        dialog.codeInput.setText("ABC123");
        dialog.codeInput.setText("");
        tap(activate);

        assertFalse(activate.isEnabled());
        assertEquals(0, activationRequests());
        assertTrue(dialog.isShowing());
    }
}
