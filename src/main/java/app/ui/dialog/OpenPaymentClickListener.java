/*
 * Click handler for CodeActivationDialog that starts an ACTION_VIEW intent for a fixed payment
 * address from the dialog's context and leaves the dialog open.
 */
package app.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

/** Opens the payment page in a browser. */
public final class OpenPaymentClickListener implements View.OnClickListener {
    public final CodeActivationDialog dialog;
    public OpenPaymentClickListener(CodeActivationDialog dialog) { this.dialog = dialog; }
    @Override public final void onClick(View v) {
        CodeActivationDialog self = dialog;
        // Only the dialog reference is checked, and a null one throws before the intent is built.
        Objects.requireNonNull(self);
        Intent intent = new Intent(
                "android.intent.action.VIEW", Uri.parse("https://vpn-shop.example/payment"));
        self.getContext().startActivity(intent);
    }
}
