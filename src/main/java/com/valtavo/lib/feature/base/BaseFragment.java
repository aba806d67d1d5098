/*
 * Injects Dagger dependencies into a base fragment when it attaches, and offers helpers that show
 * messages. onAttach walks up the parent-fragment chain to the first HasSupportFragmentInjector,
 * then falls back to the host activity and then its application, and injects this fragment before
 * calling super. The toast helpers inflate a custom layout, blur the calling activity's window
 * behind it through applyBlur, and place it near the bottom of the screen. showDialog shows a
 * one-button alert only while the given activity is alive.
 */
package com.valtavo.lib.feature.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;
import dagger.internal.Preconditions;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import vpn.uae.R;

/**
 * Base of the screens: injects the fragment from its host's injector, and shows blurred toasts and
 * message dialogs.
 */
public class BaseFragment extends Fragment {

    /**
     * True only when the activity exists and is neither finishing nor destroyed, so a dialog is
     * never attached to a dead window.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Blurs the window's content view into blurView at radius 5 and clears each frame with the
     * window background; auto-update keeps the blur current as the content beneath it changes.
     */
    public final void applyBlur(Context currentContext, Window window, BlurView blurView) {
        View decorView = window.getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        blurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(currentContext))
                .setBlurRadius(5f)
                .setBlurAutoUpdate(true)
                .setHasFixedTransformationMatrix(true);
    }

    @Override
    public void onAttach(final Context context) {
        Fragment fragment = this;
        Object injector;
        // Each pass moves one level up the parent chain, and the loop ends at the first parent
        // that implements the injector interface.
        do {
            fragment = fragment.getParentFragment();
            injector = fragment;
            // With no parent left, the host activity is tried and then its application; if neither
            // supplies an injector, attaching fails with IllegalArgumentException.
            if (injector == null) {
                FragmentActivity activity = getActivity();
                injector = activity;
                if (!(injector instanceof HasSupportFragmentInjector)) {
                    if (!(activity.getApplication() instanceof HasSupportFragmentInjector)) {
                        throw new IllegalArgumentException(String.format("No injector was found for %s", new Object[] { this.getClass().getCanonicalName()}));
                    }
                    injector = activity.getApplication();
                }
                break;
            }
        } while (!(injector instanceof HasSupportFragmentInjector));
        HasSupportFragmentInjector dispatchingAndroidInjector = (HasSupportFragmentInjector)injector;
        // Level 3 is debug, so the log line showing which host supplied the injector appears only
        // when debug logging is enabled for this tag.
        if (Log.isLoggable("dagger.android.support", 3)) {
            Log.d("dagger.android.support", String.format("An injector for %s was found in %s", new Object[] { this.getClass().getCanonicalName(), dispatchingAndroidInjector.getClass().getCanonicalName() }));
        }
        AndroidInjector<Fragment> fragmentInjector = dispatchingAndroidInjector.supportFragmentInjector();
        Preconditions.checkNotNull(fragmentInjector, "%s.supportFragmentInjector() returned null", dispatchingAndroidInjector.getClass());
        // Injection runs before super.onAttach, so injected fields are already set by the time
        // later lifecycle callbacks run.
        fragmentInjector.inject(this);
        super.onAttach(context);
    }

    /**
     * Shows message, a string resource id, in the blurred toast and returns silently when this
     * fragment has no activity; the layout comes from the fragment's inflater, while the blur and
     * the toast use the passed activity.
     */
    public void showToast(Activity activity, int message) {
        if (getActivity() == null) {
            return;
        }
        View layout = getLayoutInflater().inflate(R.layout.item_toast, null);
        BlurView blurView = (BlurView) layout.findViewById(R.id.blurView);
        applyBlur(activity, activity.getWindow(), blurView);
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);

        Toast myToast = new Toast(activity);
        myToast.setView(layout);
        // The 105 dp offset is converted to pixels for the display, so at density 2.0 the toast
        // sits 210 px above the bottom.
        myToast.setGravity(Gravity.BOTTOM, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                105,
                activity.getResources().getDisplayMetrics()));
        myToast.setDuration(Toast.LENGTH_SHORT);
        myToast.show();
    }

    /**
     * Both String entry points delegate to showToastText.
     */
    public void showToast(Activity activity, String message) {
        showToastText(activity, message);
    }

    public void showToastMessage(Activity activity, String message) {
        showToastText(activity, message);
    }

    /**
     * The OK button has a null listener, so tapping it only dismisses the dialog.
     */
    public void showDialog(Activity activity, int messageId) {
        if (isActivityAlive(activity)) {
            new AlertDialog.Builder(activity).setMessage(messageId).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /**
     * Follows the same steps as the resource-id showToast but sets the text from a String.
     */
    public void showToastText(Activity activity, String message) {
        if (getActivity() == null) {
            return;
        }
        View layout = getLayoutInflater().inflate(R.layout.item_toast, null);
        BlurView blurView = (BlurView) layout.findViewById(R.id.blurView);
        applyBlur(activity, activity.getWindow(), blurView);
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);

        Toast myToast = new Toast(activity);
        myToast.setView(layout);
        myToast.setGravity(Gravity.BOTTOM, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                105,
                activity.getResources().getDisplayMetrics()));
        myToast.setDuration(Toast.LENGTH_SHORT);
        myToast.show();
    }

    /**
     * This override and onViewCreated only call through to Fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
