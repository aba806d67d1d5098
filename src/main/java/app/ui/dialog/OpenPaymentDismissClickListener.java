/*
 * Click handler for BuyKeyDialog that starts an ACTION_VIEW intent for the same fixed payment
 * address as OpenPaymentClickListener.
 */
package app.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

/** Opens the payment URL then dismisses (used in BuyKeyDialog). */
public final class OpenPaymentDismissClickListener implements View.OnClickListener {
    public final BuyKeyDialog dialog;

    public OpenPaymentDismissClickListener(BuyKeyDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) {
        BuyKeyDialog d = this.dialog;
        Objects.requireNonNull(d);
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("https://vpn-shop.example/payment"));
        d.getContext().startActivity(intent);
        // Runs only after startActivity returns, so an exception there leaves the dialog open.
        d.dismiss();
    }
}
