/*
 * Calls a() on the completer it was built with when the Play services task it is attached to is
 * cancelled.
 */
package app.repository.impl;

import com.google.android.gms.tasks.OnCanceledListener;

import k.a.z.e.a.a;

public final class CancelListener implements OnCanceledListener {
    public final k.a.c completer;

    public CancelListener(k.a.c emitter) {
        this.completer = emitter;
    }

    @Override
    public final void onCanceled() {
        ((a) this.completer).a();
    }
}
