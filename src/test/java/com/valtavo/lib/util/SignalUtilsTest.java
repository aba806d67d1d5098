package com.valtavo.lib.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.valtavo.lib.data.pojo.Signal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vpn.uae.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignalUtilsTest {

    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());

    private int shownId() {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signalLevelSelectsItsIconByThePinnedId() {
        SignalUtils.setSignalIcon(view, Signal.BAD, true);
        assertEquals(2131231015, shownId());
        assertEquals(R.drawable.ic_signal_bad_white, shownId());

        SignalUtils.setSignalIcon(view, Signal.MEDIUM, false);
        assertEquals(R.drawable.ic_signal_medium, shownId());
    }

    @Test
    public void fastAndHighShareTheCheckIconAndVisibilityFollowsTheFlag() {
        SignalUtils.setSignalIconAndVisibility(view, Signal.FAST, false);
        assertEquals(R.drawable.signal_check_high, shownId());
        assertEquals(View.GONE, view.getVisibility());

        SignalUtils.setSignalIconAndVisibility(view, Signal.LOW, true);
        assertEquals(R.drawable.signal_check_low, shownId());
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
