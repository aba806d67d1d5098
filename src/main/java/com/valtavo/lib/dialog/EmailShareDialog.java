package com.valtavo.lib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.EditText;

import com.valtavo.lib.account.AccountUtils;

import vpn.uae.R;

/**
 * Asks the user for an e-mail address. A valid address registers the account (AccountUtils) and
 * the callback goes on; cancelling leaves the account unregistered.
 */
public class EmailShareDialog extends AlertDialog {
    public final Callback callback;
    public final EditText emailInput;

    public EmailShareDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        emailInput = new EditText(context);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setHint(R.string.email_hint);
        setTitle(R.string.share_email_title);
        setMessage(context.getString(R.string.share_email_message));
        setView(emailInput);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancell), (dialog, which) -> dismiss());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays open until the address is valid.
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> {
            String email = emailInput.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailInput.setError(getContext().getString(R.string.email_hint));
                return;
            }
            AccountUtils.register(getContext(), email);
            dismiss();
            callback.onEmailShared(email);
        });
    }

    public interface Callback {
        void onEmailShared(String email);
    }
}
