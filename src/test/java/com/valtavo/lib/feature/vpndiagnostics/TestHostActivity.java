package com.valtavo.lib.feature.vpndiagnostics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import org.robolectric.Robolectric;

/** A plain host for the screens, injecting them as the graph would (until NavigationActivity is in the build). */
public class TestHostActivity extends AppCompatActivity implements HasSupportFragmentInjector {
    static AndroidInjector<Fragment> injector = fragment -> { };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return injector;
    }

    static <T extends Fragment> T show(T fragment) {
        TestHostActivity activity = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Runs the main looper (on its clock) while the threads work, until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }
}
