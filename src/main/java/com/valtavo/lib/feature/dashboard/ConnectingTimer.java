package com.valtavo.lib.feature.dashboard;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valtavo.lib.R;

/**
 * The connecting animation of startTimer: ticks every 300 ms for up to the given time (60 s);
 * onFinish restores the status text if no connection state cancelled the timer first.
 */
public final class ConnectingTimer extends CountDownTimer {
    public final DashboardFragment fragment;

    public ConnectingTimer(DashboardFragment fragment, long millisInFuture) {
        super(millisInFuture, 300);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            DashboardFragment fragment = this.fragment;
            TextView statusText = fragment.getStatusText();
            String label = fragment.getTimerLabel();
            // Dot animation: ".", "..", "...", "" cycle; four steps, so the dots repeat every 1.2 s.
            String dots;
            switch (fragment.getTimerCount() % 4) {
                case 0:
                    dots = ".";
                    break;
                case 1:
                    dots = "..";
                    break;
                case 2:
                    dots = "...";
                    break;
                case 3:
                default:
                    dots = "";
                    break;
            }
            fragment.setTimerCount(fragment.getTimerCount() + 1);

            // Animates only while the status still shows the label; once other code replaces it
            // the timer cancels itself on the next tick.
            if (label != null && !label.isEmpty() && statusText.getText().toString().contains(label)) {
                // Adds dots at start and end, e.g. "..Connecting.."; the leading dots are painted
                // transparent so the visible text grows only to the right while its width stays
                // balanced around the word.
                String fullText = dots + label + dots;
                SpannableString spannable = new SpannableString(fullText);
                spannable.setSpan(new ForegroundColorSpan(
                                fragment.getResources().getColor(android.R.color.transparent)),
                        0, dots.length(), 0);
                statusText.setText(spannable);
            } else {
                statusText.setText(label);
                fragment.cancelTimer();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFinish() {
        try {
            fragment.getStatusText().setText(R.string.disconnected);
            View loadingView = fragment.getLoadingView();
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }
}
