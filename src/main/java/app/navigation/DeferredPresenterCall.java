/*
 * Runnable that passes the fragment's pendingValue to its applyValue method, so the value used is
 * the one held at run time, not at construction.
 */
package app.navigation;

import app.premium.ui.RemoveAdFragment;

public final class DeferredPresenterCall implements Runnable {
    public final RemoveAdFragment fragment;

    public DeferredPresenterCall(RemoveAdFragment removeAdFragment) {
        this.fragment = removeAdFragment;
    }

    @Override
    public final void run() {
        RemoveAdFragment fragment = this.fragment;
        fragment.applyValue(fragment.pendingValue);
    }
}
