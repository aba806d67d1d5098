package app.base;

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

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import eightbitlab.com.blurview.BlurView;

import f.o.b.e0;
import f.o.b.i0;

import h.a.d;

import j.a.a.i_2;

import vpn.uae.R;

public class BlurToastFragment extends e0 {
    public final void applyBlur(Context currentContext, Window window, BlurView blurView) {
        View decorView = window.getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        j.a.a.b blurAlgorithm = new j.a.a.b(blurView, rootView, blurView.g);
        blurView.f.destroy();
        blurView.f = blurAlgorithm;
        blurAlgorithm.n = windowBackground;
        blurAlgorithm.b = new i_2(currentContext);
        blurAlgorithm.a = 5f;
        blurAlgorithm.c(true);
        blurAlgorithm.o = true;
    }

    @Override
    public void onAttach(final Context context) {
        e0 fragment = this;
        Object injector;
        do {
            fragment = fragment.getParentFragment();
            injector = fragment;
            if (injector == null) {
                i0 activity = getActivity();
                injector = activity;
                if (!(injector instanceof h.a.g.a)) {
                    if (!(activity.getApplication() instanceof h.a.g.a)) {
                        throw new IllegalArgumentException(String.format("No injector was found for %s", new Object[] { this.getClass().getCanonicalName()}));
                    }
                    injector = activity.getApplication();
                }
                break;
            }
        } while (!(injector instanceof h.a.g.a));
        h.a.g.a dispatchingAndroidInjector = (h.a.g.a)injector;
        if (Log.isLoggable("dagger.android.support", 3)) {
            Log.d("dagger.android.support", String.format("An injector for %s was found in %s", new Object[] { this.getClass().getCanonicalName(), dispatchingAndroidInjector.getClass().getCanonicalName() }));
        }
        d<e0> fragmentInjector = ((NavigationActivity)dispatchingAndroidInjector).supportFragmentInjector;
        g.d.b.c.a.f(fragmentInjector, "%s.supportFragmentInjector() returned null", dispatchingAndroidInjector.getClass());
        fragmentInjector.a(this);
        super.onAttach(context);
    }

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
        myToast.setGravity(Gravity.BOTTOM, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                105,
                activity.getResources().getDisplayMetrics()));
        myToast.setDuration(Toast.LENGTH_SHORT);
        myToast.show();
    }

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
