/*
 * Click handler for the buy-key button shown when billing is unavailable; it starts an ACTION_VIEW
 * activity for a fixed web address. The fragment must be attached, because getContext returns null
 * otherwise and the call then throws NullPointerException.
 */
package app.premium.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import f.o.b.e0;

import java.util.Objects;

public final class OpenPaymentLinkListener implements View.OnClickListener {

    public final RemoveAdFragment fragment;

    public OpenPaymentLinkListener(RemoveAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        e0 fragment = this.fragment;
        Objects.requireNonNull(fragment);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://shop.example/payment"));
        fragment.getContext().startActivity(intent);
    }
}
