/*
 * Runs a bottom-sheet dialog for entering an activation code. onCreate binds the views and
 * attaches ActivationCodeWatcher so the activate button follows the code length. It gives the
 * activate, buy and paste controls listener objects that hold this dialog, fills the
 * private-servers line from stored preferences, sentence-cases four labels and focuses the input.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import vpn.uae.R;

public class CodeActivationDialog extends BottomSheetDialog {

    public DismissCallback dismissListener;
    public ActivationCallback activationListener;




    /**
     * These view fields stay null until onCreate binds them.
     */
    public TextView noCountDownText,noAdText,worldwideText,privateServersText;
    public TextView pastLabel,errorText;


    public EditText codeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_code_activation);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The buttons must be bound before the watcher and listeners below can use them.
        activateButton = findViewById(R.id.activateBtn);
        buyButton = findViewById(R.id.buyBtn);
        pastLabel = findViewById(R.id.past);
        errorText = findViewById(R.id.textError);
        privateServersText = findViewById(R.id.privateServersTv);
        noCountDownText = findViewById(R.id.noCountDownTv);
        noAdText = findViewById(R.id.noAdTv);
        worldwideText = findViewById(R.id.worldwideTv);

        codeInput = findViewById(R.id.editTextCode);
        if (codeInput != null)
            codeInput.addTextChangedListener(new ActivationCodeWatcher(this));

        activateButton.setOnClickListener(new SubmitCodeClickListener(this));
        buyButton.setOnClickListener(new OpenPaymentClickListener(this));
        pastLabel.setOnClickListener(new PasteCodeClickListener(this));
        Context context = getContext();
        new g.d.e.q_2();
        SharedPreferences preferences = context.getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
        // Set the text of the privateServersText TextView with the servers count
        privateServersText.setText(String.format(getContext().getString(R.string.private_servers),preferences.getInt("key_servers_count", 0)).toLowerCase());
        // The servers text was lower-cased just above, so this only raises its first letter.
        capitalizeText(privateServersText);
        capitalizeText(noCountDownText);
        capitalizeText(noAdText);
        capitalizeText(worldwideText);
        codeInput.requestFocus();
    }
    /**
     * Skips a null view; otherwise it upper-cases the first character and lower-cases the rest, so
     * "WORLDWIDE access" becomes "Worldwide access". Empty text throws
     * StringIndexOutOfBoundsException.
     */
    public final void capitalizeText(TextView textView) {
        if (textView != null) {
            String text = textView.getText().toString();
            textView.setText(String.format("%s%s", text.substring(0, 1).toUpperCase(), text.substring(1).toLowerCase()));

        }
    }


    /**
     * Declared here but bound in onCreate; ActivationCodeWatcher reads activateButton directly to
     * toggle it.
     */
    public AppCompatButton activateButton,buyButton;
    public CodeActivationDialog(@NonNull Context context) {
        // Applies the BottomSheetDialog style from resources to the sheet.
        super(context, R.style.BottomSheetDialog);


    }

    public interface ActivationCallback {

    }

    public interface DismissCallback {

    }

}
