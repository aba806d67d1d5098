package com.valtavo.lib.feature.settings;

import static com.valtavo.lib.feature.ScreenHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;
import com.google.gson.Gson;
import com.valtavo.lib.AppSettings;
import com.valtavo.lib.R;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.consent.ConsentModeHelper;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.dashboard.DashboardFragment;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.BackendStandIn;

/** The settings screen opened from the drawer, and the privacy settings it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    /** TC strings (TCF v2 core segment, gdpr applies): no purpose consented; purposes 1 and 8. */
    private static final String NO_CONSENT = "CO5rKAAO5rKAAAKABBENBkCAAAAAAAAAAAAgAAgAAgAA";
    private static final String PURPOSES_1_8 = "CO5rKAAO5rKAAAKABBENBkCAAIEAAAAAAAAgAAgAAgAA";

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        backend.close();
    }

    private static SettingFragment open(NavigationActivity activity) throws InterruptedException {
        activity.handleMenuClick(activity.settingsItem);
        return screen(activity, SettingFragment.class);
    }

    @Test
    public void switchesSurviveARestartOfTheScreenAndChangeWhatTheirReadersReturn() throws Exception {
        NavigationActivity activity = ScreenHost.start(backend);
        SettingFragment settings = open(activity);

        settings.lightRadio.performClick();
        settings.autoStartCheck.performClick();
        settings.lockCheck.performClick();

        SettingPreferences preferences = new SettingPreferences(context, new Gson());
        AppSettings appSettings = new AppSettings(context, new Gson());
        assertEquals("ss", preferences.getProtocolName());
        assertTrue(preferences.prefs.getBoolean("key_start_vpn", false));
        // Grouping by country and sorting by ping exclude each other.
        assertTrue(appSettings.isGroupByCountry());
        assertFalse(appSettings.isSortByPing());
        assertFalse(settings.notifyCheck.isChecked());

        activity.handleMenuClick(activity.connectionItem);
        screen(activity, DashboardFragment.class);
        SettingFragment again = open(activity);
        assertTrue(again.lightRadio.isChecked());
        assertTrue(again.autoStartCheck.isChecked());
        assertTrue(again.lockCheck.isChecked());
        assertFalse(again.notifyCheck.isChecked());
    }

    /** Light on a device in day mode: the open screens need no recreation. */
    @Test
    public void theThemeIsSavedAppliedAsTheNightModeAndShownAgain() throws Exception {
        SettingFragment settings = open(ScreenHost.start(backend));
        assertEquals(R.id.auto, settings.themeGroup.getCheckedRadioButtonId());

        settings.themeGroup.check(R.id.light);

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, new AppSettings(context, new Gson()).getTheme());
        SettingFragment again = open(ScreenHost.start(backend));
        assertEquals(R.id.light, again.themeGroup.getCheckedRadioButtonId());
    }

    private PrivacySettingsActivity privacy(Intent intent) {
        return Robolectric.buildActivity(PrivacySettingsActivity.class, intent).setup().get();
    }

    @Test
    public void thePrivacyEntryOpensConsentSwitchesThatReachFirebaseAndSurviveARestart() throws Exception {
        NavigationActivity activity = ScreenHost.start(backend);
        open(activity).getAdContainerA().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacySettingsActivity.class.getName(), intent.getComponent().getClassName());

        PrivacySettingsActivity privacy = privacy(intent);
        privacy.analyticsStorageSwitch.performClick();
        privacy.firebaseAnalyticsSwitch.performClick();

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        assertEquals(ConsentStatus.GRANTED, analytics.consent.get(ConsentType.ANALYTICS_STORAGE));
        assertEquals(ConsentStatus.DENIED, analytics.consent.get(ConsentType.AD_STORAGE));
        assertFalse(analytics.collectionEnabled);
        PrivacySettingsActivity again = privacy(intent);
        assertTrue(again.analyticsStorageSwitch.isChecked());
        assertFalse(again.firebaseAnalyticsSwitch.isChecked());
    }

    @Test
    public void aStoredTcStringWithoutConsentDeniesEveryTypeAndOnlyConsentedPurposesGrant() {
        Map<ConsentType, ConsentStatus> consent = FirebaseAnalytics.getInstance(context).consent;
        ConsentModeHelper.INSTANCE.saveConsentChoices(true, true, true, true, true);
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_TCString", NO_CONSENT).commit();

        ConsentModeHelper.INSTANCE.applyStoredConsent();

        for (ConsentType type : ConsentType.values()) assertEquals(ConsentStatus.DENIED, consent.get(type));
        PrivacySettingsActivity privacy = privacy(new Intent(context, PrivacySettingsActivity.class));
        assertFalse(privacy.firebaseAnalyticsSwitch.isChecked());
        assertFalse(privacy.adStorageSwitch.isChecked());

        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("IABTCF_TCString", PURPOSES_1_8).commit();
        ConsentModeHelper.INSTANCE.applyStoredConsent();
        assertEquals(ConsentStatus.GRANTED, consent.get(ConsentType.ANALYTICS_STORAGE));
        assertEquals(ConsentStatus.GRANTED, consent.get(ConsentType.AD_STORAGE));
        assertEquals(ConsentStatus.DENIED, consent.get(ConsentType.AD_USER_DATA));
        assertEquals(ConsentStatus.DENIED, consent.get(ConsentType.AD_PERSONALIZATION));
    }
}
