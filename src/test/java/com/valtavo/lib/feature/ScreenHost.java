package com.valtavo.lib.feature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.feature.splash.Start;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Starts the program's NavigationActivity against the backend stand-in and finds its screens. */
public final class ScreenHost {

    /** The program's start (splash, then navigation) against the backend, with no server picked yet. */
    public static NavigationActivity start(BackendStandIn backend) throws InterruptedException {
        App.selectedServer = null;
        App.checkedFilterId = 0;
        return Start.navigation(backend.url());
    }

    /** The screen in the activity's fragment container once it is there. */
    public static <T extends Fragment> T screen(NavigationActivity activity, Class<T> type) throws InterruptedException {
        waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /** Runs the main looper (on its clock) while background work goes on, until done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }
}
