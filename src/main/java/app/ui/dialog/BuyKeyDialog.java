/*
 * Shows a centered purchase dialog that back and outside taps cannot cancel. onCreate inflates the
 * layout and wires the buy, activate and close buttons to listener objects that each receive this
 * dialog. It fills the private-servers line from the stored server count and sentence-cases the
 * three feature labels.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import vpn.uae.R;

public class BuyKeyDialog extends Dialog {

    /**
     * Stored from the constructor; nothing in this class calls it.
     */
    public BuyKeyCallback listener;

    public BuyKeyDialog(@NonNull Context context, BuyKeyCallback callback) {
        super(context);

        this.listener = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_code_buy);

        // The window takes full width, fits its height to the content and has a transparent
        // background, so only the layout's own shape shows.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().getAttributes().gravity = Gravity.CENTER;

        findViewById(R.id.fragment_remove_buy_key_button).setOnClickListener(new OpenPaymentDismissClickListener(this));
        Context context = getContext();
        new Gson();
        // The server count comes from the private preference_setting file, and it is 0 when no
        // key_servers_count is stored.
        SharedPreferences preferences = context.getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
        String formattedText = capitalizeWords(String.format(getContext().getString(R.string.private_servers),preferences.getInt("key_servers_count", 0)));
        ((TextView) findViewById(R.id.fragment_remove_add_two_server_text)).setText(formattedText);

        findViewById(R.id.fragment_remove_activate_key_button).setOnClickListener(new ConfirmClickListener(this));
        findViewById(R.id.close_btn).setOnClickListener(new CloseDialogClickListener(this));
        // Any exception here is swallowed, such as substring throwing on an empty label, so the
        // labels after the failing one keep their original text.
        try {
            TextView textView1 = (TextView) findViewById(R.id.fragment_remove_add_no_countdown_text);
            String text1 = textView1.getText().toString();
            String capitalizedText1 = capitalizeWords(text1);
            ((TextView) findViewById(R.id.fragment_remove_add_no_countdown_text)).setText(capitalizedText1);

            TextView textView2 = (TextView) findViewById(R.id.fragment_remove_add_no_ad_text);
            String text2 = textView2.getText().toString();
            String capitalizedText2 = capitalizeWords(text2);
            ((TextView) findViewById(R.id.fragment_remove_add_no_ad_text)).setText(capitalizedText2);

            TextView textView3 = (TextView) findViewById(R.id.fragment_remove_add_worldwide_text);
            String text3 = textView3.getText().toString();
            String capitalizedText3 = capitalizeWords(text3);
            ((TextView) findViewById(R.id.fragment_remove_add_worldwide_text)).setText(capitalizedText3);
        }
        catch (Exception ignore){


        }

        setCancelable(false);
    }
    /**
     * Upper-cases only the first character of the whole string and lower-cases the rest, so "no
     * ADS here" becomes "No ads here"; an empty string throws StringIndexOutOfBoundsException.
     */
    public final String capitalizeWords(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }


    public interface BuyKeyCallback {
        void onRemoveKeyClicked();
    }
}
