package com.valtavo.lib.view;

import android.widget.TextView;

/**
 * Text work run later: id 0 searches the server dialog's list for the typed text (posted by
 * SearchTextWatcher), id 1 sets the full text on a laid-out text view (ProSelectedDialog).
 */
final class DeferredTextTask implements Runnable {
    public final CharSequence text;
    public final Object target;
    public final int id;

    public DeferredTextTask(CharSequence text, Object target, int id) {
        this.text = text;
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                ((SearchTextWatcher) target).owner.adapter.filter(String.valueOf(text));
                break;
            default:
                ((TextView) target).setText(text);
                break;
        }
    }
}
