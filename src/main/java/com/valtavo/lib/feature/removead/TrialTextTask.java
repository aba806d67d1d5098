package com.valtavo.lib.feature.removead;

import com.colormoon.readmoretextview.ReadMoreTextView;

/**
 * Sets the trial text once the view can be trimmed by lines, while the screen is still shown.
 */
public final class TrialTextTask implements Runnable {
    public final RemoveAdFragment fragment;
    public final ReadMoreTextView textView;
    public final String text;
    public final int id;

    public TrialTextTask(RemoveAdFragment fragment, ReadMoreTextView textView, String text, int id) {
        this.fragment = fragment;
        this.textView = textView;
        this.text = text;
        this.id = id;
    }

    @Override
    public void run() {
        if (fragment.isViewReady()) {
            textView.setText(text);
        }
    }
}
