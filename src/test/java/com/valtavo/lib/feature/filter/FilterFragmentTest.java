package com.valtavo.lib.feature.filter;

import static com.valtavo.lib.feature.ScreenHost.screen;
import static com.valtavo.lib.feature.ScreenHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendStandIn;

/** Filter apps opened from the drawer, with two installed apps that use the network and one that does not. */
@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private FilterFragment filter;

    private void install(String packageName, String label, boolean internet) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = 10_100 + packageName.length();
        info.applicationInfo.nonLocalizedLabel = label;
        if (internet) {
            info.requestedPermissions = new String[] {Manifest.permission.INTERNET};
            info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        install("org.example.browser", "Browser", true);
        install("org.example.bank", "Bank", true);
        install("org.example.notes", "Notes", false);
        NavigationActivity activity = ScreenHost.start(backend);
        activity.handleMenuClick(activity.filterItem);
        filter = screen(activity, FilterFragment.class);
        waitFor(() -> filter.adapter.allApps.stream().anyMatch(app -> app.packageName.equals("org.example.bank")));
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int position(String packageName) {
        for (int i = 0; i < filter.adapter.apps.size(); i++) {
            if (filter.adapter.apps.get(i).packageName.equals(packageName)) return i;
        }
        return -1;
    }

    @Test
    public void aSavedChoiceIsWhatTheConnectionReadsAsDisallowedApps() {
        assertEquals(-1, position("org.example.notes"));
        filter.appList.scrollToPosition(position("org.example.bank"));
        idle(50);
        FilterListAdapter.FilterListViewHolder bank = (FilterListAdapter.FilterListViewHolder)
                filter.appList.findViewHolderForAdapterPosition(position("org.example.bank"));
        bank.checkBox.performClick();
        filter.filterContainer.performClick();

        // The connection hands settings.filteredApps.apps to the engine as disallowed apps.
        SettingPreferences settings = new SettingPreferences(context, new Gson());
        assertTrue(settings.getFilteredApps().getApps().contains("org.example.bank"));
        assertFalse(settings.getFilteredApps().getApps().contains("org.example.browser"));

        filter.selectAllCheckBox.setChecked(true);
        filter.filterContainer.performClick();
        assertTrue(new SettingPreferences(context, new Gson()).getFilteredApps().getApps().contains("org.example.browser"));
    }

    @Test
    public void aSearchNarrowsTheAppsAndOneWithNoMatchShowsNone() {
        filter.searchField.setText("ban");
        idle(400);
        assertEquals(1, filter.adapter.getItemCount());
        assertEquals("org.example.bank", filter.adapter.apps.get(0).packageName);

        filter.searchField.setText("zzz");
        idle(400);
        assertEquals(0, filter.adapter.getItemCount());

        filter.searchField.setText("");
        idle(400);
        assertEquals(filter.adapter.allApps.size(), filter.adapter.getItemCount());
    }
}
