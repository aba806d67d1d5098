package com.valtavo.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.R;
import com.valtavo.lib.data.local.VpnDB;
import com.valtavo.lib.data.repo.RepositoryImpl;
import com.valtavo.lib.injection.NetworkModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

/**
 * The activation dialog against the backend stand-in, which refuses every code. Until
 * NavigationActivity is in the build, a plain activity hosts the dialog and its code listener
 * does what the navigation presenter does with the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodeActivationDialogTest {

    private BackendStandIn backend;
    private VpnDB db;
    private RepositoryImpl repository;
    private CodeActivationDialog dialog;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NetworkModule network = new NetworkModule();
        OkHttpClient client = NetworkModule.createOkHttpClient();
        Preferences preferences = new Preferences(activity);
        db = Room.inMemoryDatabaseBuilder(activity, VpnDB.class).build();
        repository = new RepositoryImpl(activity, network.createApiService(network.createRetrofitWithBaseUrl(client,
                preferences.getLastUrl(), new Gson())), db.vpnDao(), db.historyDao(), preferences, client);
        repository.setManualUrl(backend.url());

        dialog = new CodeActivationDialog(activity);
        dialog.show();
        dialog.cancelListener = code -> repository.activateCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dialog::processActivationResponse, error -> {
                    dialog.processActivationError(error);
                    repository.onActivationFailed(code, error);
                });
    }

    @After
    public void tearDown() {
        db.close();
        backend.close();
    }

    /** A finger's tap: unlike performClick, it does nothing on a disabled view. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPastedCodeIsSentAndItsRefusalShownWhileTheUserStaysFree() throws Exception {
        Context context = dialog.getContext();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", "ABC123XYZ"));
        tap(dialog.findViewById(R.id.btn_paste));
        assertEquals("ABC123", dialog.codeInput.getText().toString());

        tap(dialog.findViewById(R.id.connect_btn));
        TextView error = dialog.findViewById(R.id.error_tv);
        for (int i = 0; i < 250 && error.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(context.getString(R.string.error_text_1001, context.getString(R.string.error_email_address)),
                error.getText().toString());
        assertEquals(1, backend.requests.stream().filter(r -> r.equals("GET /api/key/activate")).count());
        assertTrue(dialog.isShowing());
        assertEquals(0, repository.getSubscriptionStatus());
        assertEquals(0, App.appIdBytes.length);
    }

    @Test
    public void anEmptyCodeIsRefusedByTheDialogBeforeAnyRequest() {
        View activate = dialog.findViewById(R.id.connect_btn);
        tap(activate);
        dialog.codeInput.setText("ABC123");
        dialog.codeInput.setText("");
        tap(activate);

        assertFalse(activate.isEnabled());
        assertTrue(backend.requests.isEmpty());
        assertTrue(dialog.isShowing());
    }
}
