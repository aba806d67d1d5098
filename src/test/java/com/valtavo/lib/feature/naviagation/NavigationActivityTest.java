package com.valtavo.lib.feature.naviagation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.valtavo.lib.dialog.CodeActivationDialog;
import com.valtavo.lib.dialog.EmailShareDialog;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.dashboard.DashboardFragment;
import com.valtavo.lib.feature.faq.FaqFragment;
import com.valtavo.lib.feature.filter.FilterFragment;
import com.valtavo.lib.feature.removead.RemoveAdFragment;
import com.valtavo.lib.feature.serverlist.ServerListFragment;
import com.valtavo.lib.feature.settings.SettingFragment;
import com.valtavo.lib.feature.splash.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;
import vpn.uae.R;

/** The navigation screen's drawer, reached from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        try (BackendStandIn backend = BackendStandIn.start()) {
            NavigationActivity activity = Start.navigation(backend.url());
            ScreenHost.screen(activity, DashboardFragment.class);

            opens(activity, R.id.activity_navigation_server_list_item, ServerListFragment.class);
            opens(activity, R.id.activity_navigation_settings_item, SettingFragment.class);
            opens(activity, R.id.activity_navigation_filter_item, FilterFragment.class);
            opens(activity, R.id.activity_navigation_faq_item, FaqFragment.class);
            opens(activity, R.id.activity_navigation_connection_item, DashboardFragment.class);

            // Remove ads asks an unregistered user for an e-mail first.
            activity.findViewById(R.id.activity_navigation_remove_ad_item).performClick();
            EmailShareDialog email = (EmailShareDialog) ShadowDialog.getLatestDialog();
            email.emailInput.setText("user@example.com");
            email.getButton(Dialog.BUTTON_POSITIVE).performClick();
            ScreenHost.screen(activity, RemoveAdFragment.class);

            activity.findViewById(R.id.activity_navigation_activate_code).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof CodeActivationDialog);
            activity.findViewById(R.id.activity_navigation_support_us_item).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof SupportUsDialog);
            activity.findViewById(R.id.activity_navigation_feedback_item).performClick();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void aScreenPickedWhileTheActivityIsStoppedShowsOnReturn() throws Exception {
        try (BackendStandIn backend = BackendStandIn.start()) {
            ActivityController<NavigationActivity> controller = Start.navigationController(Start.splash(backend.url()));
            NavigationActivity activity = controller.get();
            ScreenHost.screen(activity, DashboardFragment.class);
            controller.pause().stop();

            activity.replaceFragment(new FaqFragment());
            controller.start().resume();

            ScreenHost.screen(activity, FaqFragment.class);
        }
    }

    private static void opens(NavigationActivity activity, int item, Class<? extends Fragment> screen) throws Exception {
        activity.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenHost.screen(activity, screen);
    }
}
