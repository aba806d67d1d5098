/*
 * Bottom sheet where the user enters a six-character activation code. onCreate binds the views and
 * enables the activate button only while the input holds exactly six characters. It also wires the
 * activate, buy and paste buttons and rewrites the feature labels into sentence case. On phones
 * the sheet opens fully expanded with the keyboard up; on TV a purchase QR code is drawn instead.
 * The activate button passes the typed code to the host through CodeActivationListener. The host
 * reports back through processActivationResponse, which notifies CodeActivatedListener after 800
 * ms and dismisses, or through processActivationError, which shows a parsed message.
 */
package com.valtavo.lib.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.pojo.CodeActivationResponse;
import com.valtavo.lib.data.pojo.ErrorResponse;
import com.valtavo.lib.pem.PemGenerationException;
import com.valtavo.lib.util.ErrorHelper;
import com.valtavo.lib.util.QrUtils;

public class CodeActivationDialog extends BottomSheetDialog {

    public enum EditCodeStatus {
        EDITING,
        SUCCESS,
        ERROR
    }

    public interface CodeActivationListener {
        void activateCode(String code);
    }

    public interface CodeActivatedListener {
        void codeActivated(CodeActivationResponse codeActivationResponse);
    }

    /**
     * Public and null until onCreate runs, so setCode and hideSoftKeyboard need the dialog created
     * first.
     */
    public EditText codeInput;
    private TextView errorTv;
    public TextView privateServersView;
    private TextView noCountDownTv;
    private TextView noAdTv;
    private TextView worldwideTv;
    private TextView pasteBtn;
    private AppCompatButton activateBtn;
    private AppCompatButton buyBtn;

    // The names NavigationActivity sets them under: activateListener hears of an activated code,
    // cancelListener receives the entered code.
    public CodeActivatedListener activateListener;
    public CodeActivationListener cancelListener;

    public CodeActivationDialog(@NonNull Context context) {
        // TV devices get EagleBottomSheetDialogTheme; other devices get its Light variant.
        super(context, App.isTvDevice() ? R.style.EagleBottomSheetDialogTheme : R.style.EagleBottomSheetDialogTheme_Light);
    }

    /**
     * Sends whatever text the input holds; with no listener set, the click does nothing.
     */
    private void onActivateClicked(View v) {
        // activate code
        if (cancelListener != null) {
            cancelListener.activateCode(codeInput.getText().toString());
        }
    }

    /**
     * When purchase is disabled, the browser opens the shop's main page instead of its payment
     * page.
     */
    private void onBuyClicked(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(PemGenerationException.isPurchaseDisabled(getContext()) ? "https://shop.example" : "https://shop.example/payment"));
        getContext().startActivity(intent);
    }

    /**
     * Takes the first item of the primary clip, keeps at most six characters ("ABCDEFGH" becomes
     * "ABCDEF"), and leaves the input unchanged when nothing usable is found. setText goes through
     * the TextWatcher, so a six-character paste enables the activate button.
     */
    private void onPasteClicked(View v) {
        String clipboardText = "";

        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            ClipData.Item item = clip.getItemAt(0);
            // getText() is null for a non-text clip item, which leaves the text empty.
            clipboardText = item.getText() != null ? item.getText().toString() : "";
        }
        if (clipboardText.length() > 6) {
            clipboardText = clipboardText.substring(0, 6);
        }
        if (clipboardText.length() > 0) {
            codeInput.setText(clipboardText);
        }
    }

    private void changeEditStatus(EditCodeStatus status) {

    }

    /**
     * The listener hears of the activation before the sheet is dismissed.
     */
    private void notifyActivated(CodeActivationResponse responseBody) {
        if (activateListener != null) {
            activateListener.codeActivated(responseBody);
        }
        dismiss();
    }

    /**
     * Clearing focus first keeps the input from reopening the keyboard; the input's window token
     * identifies which window's keyboard to hide.
     */
    public void hideSoftKeyboard() {
        codeInput.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_code_activation);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        activateBtn = (AppCompatButton) findViewById(R.id.connect_btn);
        buyBtn = (AppCompatButton) findViewById(R.id.btn_buy);
        // When purchase is disabled, the buy button is hidden here, and further down its label is
        // switched to str_purchase_new_code.
        if (buyBtn != null && PemGenerationException.isPurchaseDisabled(getContext())) {
            buyBtn.setVisibility(View.GONE);
        }
        pasteBtn = (TextView) findViewById(R.id.btn_paste);

        errorTv = (TextView) findViewById(R.id.error_tv);

        privateServersView = (TextView) findViewById(R.id.free_server_text);
        noCountDownTv = (TextView) findViewById(R.id.no_countdown_text);
        noAdTv = (TextView) findViewById(R.id.no_ad_text);
        worldwideTv = (TextView) findViewById(R.id.witldwide_text);

        codeInput = (EditText) findViewById(R.id.code_edit);
        if (codeInput != null) {

            // Both callbacks set the enabled state from the current length: 5 characters disables,
            // 6 enables, 7 disables again.
            codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().length() == 6) {
                        activateBtn.setEnabled(true);
                    } else {
                        activateBtn.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() == 6) {
                        activateBtn.setEnabled(true);
                    } else {
                        activateBtn.setEnabled(false);
                    }
                }
            });
        }
        activateBtn.setOnClickListener(this::onActivateClicked);
        if (PemGenerationException.isPurchaseDisabled(getContext())) {
            buyBtn.setText(R.string.str_purchase_new_code);
        }
        buyBtn.setOnClickListener(this::onBuyClicked);
        // The paste action is wired only off TV.
        if (!App.isTvDevice()) {
            pasteBtn.setOnClickListener(this::onPasteClicked);
        }

        // The private-server count is formatted into str_free_private_servers and the whole string
        // lowercased, ready for the sentence-case pass below.
        privateServersView.setText(String.format(getContext().getString(R.string.str_free_private_servers), (new SettingPreferences(getContext(), new Gson())).getPrivateServersCount()).toLowerCase());

        // Sentence-case rewrite; it runs before the product label is restored so "PRO" keeps its
        // upper case.
        capitalizeText(privateServersView);

        privateServersView.setText(privateServersView.getText().toString().replace("pro", "PRO"));

        // Also handles the Cyrillic form of the word, for localized strings.
        privateServersView.setText(privateServersView.getText().toString().replace("про", "PRO"));
        // The three feature labels get the same sentence-case treatment.
        capitalizeText(noCountDownTv);
        capitalizeText(noAdTv);
        capitalizeText(worldwideTv);
        if (!App.isTvDevice()) {

            // On show, the sheet is expanded and skipCollapsed is set, so a downward drag hides it
            // rather than leaving it half open. The input then takes focus and the keyboard is
            // requested implicitly.
            setOnShowListener(dialogInterface -> {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                View bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setSkipCollapsed(true);
                    bottomSheet.requestLayout();
                }

                // show keyboard
                if (codeInput != null) {
                    codeInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                }

            });
        }
        // On TV a QR code for the payment page is drawn; any failure is printed and the image
        // keeps its layout default.
        if (App.isTvDevice()) {
            try {
                ImageView qrIv = (ImageView) findViewById(R.id.qr_iv);
                if (qrIv != null) {
                    Bitmap qrImage = QrUtils.generateQrCode("https://shop.example/payment");
                    if (qrImage != null) {
                        qrIv.setImageBitmap(qrImage);
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * Uppercases the first character and lowercases the rest, so "NO ADS" becomes "No ads". Texts
     * of two characters or fewer are left as they are.
     */
    private void capitalizeText(TextView textView) {
        if (textView == null) {
            return;
        }
        String text = textView.getText().toString();
        if (text == null) {
            return;
        }
        if (text.length() <= 2) {
            return;
        }
        textView.setText(text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase());
    }

    /**
     * The throwable is parsed into an ErrorResponse and its error mapped to a localized message.
     * The message is shown only when non-empty; otherwise errorTv keeps its state, and any
     * exception is printed.
     */
    public void processActivationError(Throwable throwable) {
        changeEditStatus(EditCodeStatus.ERROR);
        try {
            Context context = getContext();
            ErrorResponse errorResponse = ErrorHelper.parseErrorResponse(throwable);
            String errorMessage = null;
            if (errorResponse != null) {
                errorMessage = ErrorHelper.getErrorMessage(errorResponse.getError(), context);
            }
            if (errorMessage != null && !errorMessage.isEmpty()) {
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(errorMessage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void processActivationResponse(CodeActivationResponse responseBody) {
        changeEditStatus(EditCodeStatus.SUCCESS);
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread such as the main thread. notifyActivated runs 800 ms later.
        Handler handler = new Handler();
        handler.postDelayed(() ->
                notifyActivated(responseBody), 800);

    }

    /**
     * Lowercases the whole text; unlike onCreate, this does not reapply sentence case or the PRO
     * restore.
     */
    public void processPrivateServersCount(int success) {
        privateServersView.setText(String.format(getContext().getString(R.string.str_free_private_servers), success).toLowerCase());
    }

    /**
     * Null or empty codes are ignored. Any other code is set into the input, and a six-character
     * code enables the activate button through the watcher.
     */
    public void setCode(String code) {
        if (code == null) {
            return;
        }
        if (code.isEmpty()) {
            return;
        }
        codeInput.setText(code);
    }

    public void setCodeActivatedListener(CodeActivatedListener listener) {
        activateListener = listener;
    }

    /**
     * Stored in cancelListener, the field that onActivateClicked calls.
     */
    public void setCodeActivationListener(CodeActivationListener listener) {
        cancelListener = listener;
    }

}
