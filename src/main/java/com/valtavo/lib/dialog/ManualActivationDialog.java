/*
 * Shows a two-step activation dialog: step one sends an email asking for a manual configuration
 * code, and step two takes that code, turns it into an API base URL and hands it to a
 * ManualListener. parseManualActivationInput accepts a plain URL or host, or Base64 or Base62 text
 * that decodes to one, tries these in a fixed order, and normalizes the result so its path ends in
 * a slash, usually "/api/". The isCodeRequested flag decides which step is visible, and
 * applyStepState redraws the views from it. Code requests are capped per calendar day by a date
 * string and counter kept in SharedPrefs. Static helpers also build subjects and bodies for
 * several diagnostic emails.
 */
package com.valtavo.lib.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.github.shadowsocks.Base62Helper;
import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.analytics.FirebaseAnalyticsHelper;
import com.valtavo.lib.util.SharedPrefs;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.HttpUrl;

public class ManualActivationDialog extends DialogFragment {
    /**
     * When true, onDismiss calls the close listener; handleActivateClick sets it to false before
     * dismissing, so a successful activation does not also report a close.
     */
    public boolean isOnBackAction = true;

    private static final String TAG = "ManualActivationDialog";
    private static final String ARG_IS_CODE_REQUESTED = "arg_is_code_requested";
    /**
     * Requests allowed per day. With 3, the first three clicks go through (count 0, 1, 2 pass the
     * check) and the third raises the count to 3, which disables the button.
     */
    private static final int REQUEST_CODE_DAILY_LIMIT = 3;

    private AppCompatButton activateBtn, buyBtn;
    private TextView errorTv, pasteBtn;
    private EditText codeEditText;
    private View stepOneNumberView, stepOneDoneView, emailInfoRow, inputRowLayout;
    private @Nullable CloseListener closeListener;
    public boolean isPro;
    private ManualListener listener;
    private String extraData = "";
    /**
     * Step flag: false shows step one, true shows step two. It is read from the arguments in
     * onCreate, changed by setCodeRequested and rendered by applyStepState.
     */
    private boolean isCodeRequested = false;
    /**
     * Defaults to -1, which buildManualConfigEmailBody writes as 0 because only 0 and 1 pass
     * through.
     */
    private int googleResult = -1;
    private int inappCount = 0;
    private int rconfCount = 0;

    public interface ManualListener {
        void keyActivated(String urlPart);
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * The flag goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static ManualActivationDialog newInstance(boolean isCodeRequested) {
        ManualActivationDialog dialog = new ManualActivationDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_CODE_REQUESTED, isCodeRequested);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The fixed US locale and yyyy-MM-dd pattern give the same string for the same day on any
     * device locale. The default time zone is used, so the day changes at local midnight.
     */
    private static String getTodayDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * This check has a side effect. When no date is saved or the saved date is not today, it
     * stores today's date, resets the count to 0 and returns false. A null context also returns
     * false.
     */
    private static boolean isRequestCodeLimitReached(Context context) {
        if (context == null) return false;
        String today = getTodayDateString();
        String savedDate = SharedPrefs.getString(context, "keyEmergencyRequestCodeDate");
        if (savedDate != null && savedDate.equals(today)) {
            return SharedPrefs.getEmergencyRequestCodeCount(context) >= REQUEST_CODE_DAILY_LIMIT;
        }
        SharedPrefs.putString(context, "keyEmergencyRequestCodeDate", today);
        SharedPrefs.setEmergencyRequestCodeCount(0, context);
        return false;
    }

    /**
     * A count from an earlier day never carries over. For example, a saved date of yesterday with
     * count 3 becomes today's date with count 1.
     */
    private static void incrementRequestCodeCount(Context context) {
        if (context == null) return;
        String today = getTodayDateString();
        int currentCount;
        String savedDate = SharedPrefs.getString(context, "keyEmergencyRequestCodeDate");
        if (savedDate != null && savedDate.equals(today)) {
            currentCount = SharedPrefs.getEmergencyRequestCodeCount(context);
        } else {
            SharedPrefs.putString(context, "keyEmergencyRequestCodeDate", today);
            currentCount = 0;
        }
        SharedPrefs.setEmergencyRequestCodeCount(currentCount + 1, context);
    }

    /**
     * This only disables the button and never re-enables it, so once the limit is hit the button
     * stays greyed out for the life of this view.
     */
    private void applyRequestCodeLimit(Context context) {
        if (context == null || buyBtn == null) return;
        if (isRequestCodeLimitReached(context)) {
            buyBtn.setEnabled(false);
            buyBtn.setAlpha(0.5f);
        }
    }

    /**
     * Step one hides the input row, field, paste and activate buttons, email info and error, and
     * shows the step-one number. Step two shows those views, swaps the number for the done marker
     * and restyles the buy button. Each view is null-checked, so a layout without one of them
     * still renders.
     */
    private void applyStepState() {
        int stepTwoVisibility = isCodeRequested ? View.VISIBLE : View.GONE;
        if (inputRowLayout != null) {
            inputRowLayout.setVisibility(stepTwoVisibility);
        }
        if (activateBtn != null) {
            activateBtn.setVisibility(stepTwoVisibility);
        }
        if (errorTv != null) {
            if (!isCodeRequested) {
                errorTv.setVisibility(View.GONE);
            } else {
                CharSequence errText = errorTv.getText();
                // The error text is shown only if it has non-blank content; whitespace-only text
                // counts as empty.
                boolean hasContent = errText != null && errText.toString().trim().length() > 0;
                errorTv.setVisibility(hasContent ? View.VISIBLE : View.GONE);
            }
        }
        if (codeEditText != null) {
            codeEditText.setVisibility(stepTwoVisibility);
        }
        if (pasteBtn != null) {
            pasteBtn.setVisibility(stepTwoVisibility);
        }
        if (emailInfoRow != null) {
            emailInfoRow.setVisibility(isCodeRequested ? View.VISIBLE : View.GONE);
        }
        // The green pressed style and text colour are set only when entering step two.
        // requireContext here needs the fragment to be attached.
        if (buyBtn != null && isCodeRequested) {
            buyBtn.setBackgroundResource(R.drawable.round_rectangle_round_border_button_green_pressed);
            buyBtn.setTextColor(requireContext().getColor(R.color.dialogTextColor));
        }
        if (stepOneNumberView != null) {
            stepOneNumberView.setVisibility(isCodeRequested ? View.GONE : View.VISIBLE);
        }
        if (stepOneDoneView != null) {
            stepOneDoneView.setVisibility(isCodeRequested ? View.VISIBLE : View.GONE);
        }
        if (!isCodeRequested) {
            if (activateBtn != null) {
                activateBtn.setEnabled(false);
            }
            if (errorTv != null && errorTv.getVisibility() == View.VISIBLE) {
                errorTv.setVisibility(View.GONE);
            }
        } else if (activateBtn != null && codeEditText != null) {
            String codeText = codeEditText.getText() != null
                    ? codeEditText.getText().toString() : "";
            // Uses the same four-character threshold as the TextWatcher, so the button state
            // matches after a step switch: "abc" leaves it disabled, "abcd" enables it.
            activateBtn.setEnabled(codeText.length() >= 4);
        }
    }

    public static String getEmergencyRequestCodeSubject(Context context) {
        if (context == null) return "";
        // A null App.appName becomes an empty string, leaving a trailing space after the package
        // name.
        String appName = App.appName != null ? App.appName : "";
        return "ESERVER GETSETTINGS " + context.getPackageName() + " " + appName;
    }

    public static String buildEmergencyRequestCodeEmailBody(Context context, String errorInfo) {
        if (context == null) return "";
        String pkg = context.getPackageName();
        String appName = App.appName != null ? App.appName : "";
        // Null or blank error info is replaced by "Error". Anything over 2000 characters is cut to
        // 2000 plus "...", so 2500 characters become 2003.
        String errorEscaped = (errorInfo == null || errorInfo.trim().isEmpty())
                ? "Error"
                : errorInfo.trim();
        int maxLen = 2000;
        if (errorEscaped.length() > maxLen) {
            errorEscaped = errorEscaped.substring(0, maxLen) + "...";
        }
        return "Please provide data for emergency mode manual configuration.\n\n"
                + pkg + " " + appName + "\n\n"
                + "Get eserver: " + errorEscaped + "\n\n"
                + "App: " + App.getAppInfo(context);
    }

    public static String getApiConnectErrorSubject(Context context) {
        if (context == null) return "";
        String appName = App.appName != null ? App.appName : "";
        return "API CONNECT ERROR " + context.getPackageName() + " " + appName;
    }

    public static String buildApiConnectErrorEmailBody(Context context) {
        if (context == null) return "";
        String pkg = context.getPackageName();
        String appName = App.appName != null ? App.appName : "";
        return pkg + " " + appName + "\n\n"
                + "Get eserver: Ok\n"
                + "Connect eserver: Ok\n"
                + "Connect api: Error\n\n"
                + "App: " + App.getAppInfo(context);
    }

    public static String getEmergencySendReportSubject(Context context) {
        if (context == null) return "";
        String appName = App.appName != null ? App.appName : "";
        return "ESERVER CONNECT ERROR " + context.getPackageName() + " " + appName;
    }

    public static String buildEmergencySendReportEmailBody(Context context, boolean isApiReachable) {
        if (context == null) return "";
        String pkg = context.getPackageName();
        String appName = App.appName != null ? App.appName : "";
        // isApiReachable sets only the "Connect eserver" line; the "Get eserver" line is always
        // Ok.
        String connectEserver = isApiReachable ? "Ok" : "Error";
        return pkg + " " + appName + "\n\n"
                + "Get eserver: Ok\n"
                + "Connect eserver: " + connectEserver + "\n\n"
                + "App: " + App.getAppInfo(context);
    }

    public static String buildManualConfigEmailBody(Context context, int google, int inapp, int rconf) {
        if (context == null) return "";
        String pkg = context.getPackageName();
        String appName = App.appName != null ? App.appName : "";
        // Any google value other than 0 or 1, such as the -1 default, is written as 0. inapp and
        // rconf are written unchanged.
        int googleOut = (google == 0 || google == 1) ? google : 0;
        return "Please provide data for manual configuration.\n\n"
                + pkg + " " + appName + "\n\n"
                + "Google: " + googleOut + "\n"
                + "Inapp: " + inapp + "\n"
                + "Rconf: " + rconf + "\n\n"
                + "App: " + App.getAppInfo(context);
    }

    /**
     * Trims the input, removes one matching pair of double or single quotes, then trims again: `
     * " a.com "  ` becomes `a.com`. A mismatched pair such as `"a.com'` or a lone quote is kept.
     * Callers must not pass null.
     */
    private static String trimAndUnwrapQuotes(String raw) {
        String t = raw.trim();
        if (t.length() >= 2) {
            char q0 = t.charAt(0);
            char q1 = t.charAt(t.length() - 1);
            if ((q0 == '"' && q1 == '"') || (q0 == '\'' && q1 == '\'')) {
                t = t.substring(1, t.length() - 1).trim();
            }
        }
        return t;
    }

    private static boolean looksLikeDistinctiveBase64(String s) {
        // '+', '/' and '=' do not belong to the Base62 alphabet, so any of them marks the text as
        // Base64.
        return s.indexOf('+') >= 0 || s.indexOf('/') >= 0 || s.endsWith("=");
    }

    /**
     * Matches "localhost" in any case, followed by the end of the string, ':' or '/'.
     * "LOCALHOST:8080" matches and "localhostx" does not.
     */
    private static boolean startsWithLocalhost(String s) {
        if (s.length() < 9) return false;
        if (!s.regionMatches(true, 0, "localhost", 0, 9)) return false;
        return s.length() == 9 || s.charAt(9) == ':' || s.charAt(9) == '/';
    }

    @Nullable
    private static String normalizeToApiBaseUrl(String raw) {
        if (raw == null || raw.isEmpty()) return null;
        String s = trimAndUnwrapQuotes(raw);
        if (s.isEmpty()) return null;
        if (!s.contains("://")) {
            if (s.startsWith("//")) {
                s = "https:" + s;
            } else {
                s = "https://" + s;
            }
        }
        HttpUrl parsed = HttpUrl.parse(s);
        if (parsed == null) return null;
        String host = parsed.host();
        if (host.isEmpty()) return null;
        String path = parsed.encodedPath();
        if (path == null) {
            path = "";
        }
        HttpUrl.Builder b = parsed.newBuilder();
        if (path.isEmpty() || "/".equals(path)) {
            b.encodedPath("/api/");
        } else if ("/api".equals(path)) {
            b.encodedPath("/api/");
        } else if (path.startsWith("/api/")) {
            if (!path.endsWith("/")) {
                b.encodedPath(path + "/");
            }
        } else if (path.endsWith("/api")) {
            b.encodedPath(path + "/");
        } else {
            if (!path.endsWith("/")) {
                b.encodedPath(path + "/");
            }
        }
        return b.build().toString();
    }

    /**
     * new String puts U+FFFD in place of invalid UTF-8 bytes, so binary output from a wrong
     * decoding is rejected. Text is accepted only if it has a scheme, starts with localhost or
     * contains a dot: "example" fails and "example.com" passes.
     */
    private static boolean isPlausibleDecodedActivationPayload(String s) {
        if (s == null || s.isEmpty()) return false;
        if (s.indexOf('\uFFFD') >= 0) return false;
        String t = s.trim();
        if (t.contains("://")) return true;
        if (startsWithLocalhost(t)) return true;
        if (t.indexOf('.') >= 0) return true;
        return false;
    }

    /**
     * The java.util basic decoder throws IllegalArgumentException on characters outside the Base64
     * alphabet. That exception, and the same exception from the android.util fallback, both
     * produce null.
     */
    @Nullable
    private static String tryDecodeBase64ToNormalizedUrl(String base64Trimmed) {
        try {
            byte[] out;
            byte[] inBytes = base64Trimmed.getBytes(StandardCharsets.UTF_8);
            try {
                java.util.Base64.Decoder dec = java.util.Base64.getDecoder();
                out = dec.decode(inBytes);
            } catch (LinkageError ignored) {
                // java.util.Base64 is missing on older Android versions
                out = android.util.Base64.decode(inBytes, android.util.Base64.DEFAULT);
            }
            // Decoded bytes must be non-empty and pass the plausibility check before the
            // normalized URL is returned.
            if (out == null || out.length == 0) return null;
            String decoded = new String(out, StandardCharsets.UTF_8).trim();
            if (decoded.isEmpty()) return null;
            if (!isPlausibleDecodedActivationPayload(decoded)) return null;
            return normalizeToApiBaseUrl(decoded);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Nullable
    private static String tryDecodeBase62ToNormalizedUrl(String s) {
        try {
            // Any exception from the Base62 decoder produces null, and its output must pass the
            // same plausibility check as the Base64 path.
            String decoded = Base62Helper.Companion.decode(s).trim();
            if (decoded.isEmpty()) return null;
            if (!isPlausibleDecodedActivationPayload(decoded)) return null;
            return normalizeToApiBaseUrl(decoded);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Matches only Base64 characters, with '=' padding allowed at the end and nowhere else.
     */
    private static final java.util.regex.Pattern BASE64_ALPHABET =
            java.util.regex.Pattern.compile("^[A-Za-z0-9+/]+=*$");

    /**
     * Alphanumeric text is valid in both alphabets, so its length decides the order. "abcd"
     * (length 4) tries Base64 first; "abcde" tries Base62 first.
     */
    private static boolean shouldTryBase64BeforeBase62(String t) {
        if (looksLikeDistinctiveBase64(t)) return true;
        return t.length() >= 4 && (t.length() % 4) == 0 && BASE64_ALPHABET.matcher(t).matches();
    }

    /**
     * Order of attempts: explicit scheme, then dotted host or localhost, then Base64 and Base62 in
     * the order chosen by shouldTryBase64BeforeBase62. The first result with a host wins, and null
     * means no form yielded a URL.
     */
    @Nullable
    public static String parseManualActivationInput(String rawInput) {
        if (rawInput == null) return null;
        String t = trimAndUnwrapQuotes(rawInput);
        if (t.isEmpty()) return null;
        if (t.contains("://") || t.startsWith("//")) {
            return normalizeToApiBaseUrl(t);
        }
        if (t.contains(".") || startsWithLocalhost(t)) {
            // If a dotted input fails to normalize, the code falls through to the decoding
            // attempts instead of returning.
            String norm = normalizeToApiBaseUrl(t);
            if (norm != null && isUrlValidForRequest(norm)) return norm;
        }
        if (shouldTryBase64BeforeBase62(t)) {
            String fromB64 = tryDecodeBase64ToNormalizedUrl(t);
            if (fromB64 != null && isUrlValidForRequest(fromB64)) return fromB64;
        }
        String fromBase62 = tryDecodeBase62ToNormalizedUrl(t);
        if (fromBase62 != null && isUrlValidForRequest(fromBase62)) return fromBase62;
        // This uses the same condition as the first Base64 attempt, so Base64 is tried exactly
        // once, either before or after Base62.
        if (!shouldTryBase64BeforeBase62(t)) {
            String fromB64Later = tryDecodeBase64ToNormalizedUrl(t);
            if (fromB64Later != null && isUrlValidForRequest(fromB64Later)) return fromB64Later;
        }
        return null;
    }

    /**
     * True only for a string that OkHttp parses into a URL with a non-empty host; null and empty
     * input give false.
     */
    public static boolean isUrlValidForRequest(String url) {
        if (url == null || url.isEmpty()) return false;
        try {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) return false;
            String host = parsed.host();
            if (host == null || host.isEmpty()) return false;
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The step comes only from the arguments, which setCodeRequested never updates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Dialog);
        Bundle args = getArguments();
        if (args != null) {
            isCodeRequested = args.getBoolean(ARG_IS_CODE_REQUESTED, false);
        }
    }

    /**
     * The no-title feature is requested here, before the fragment's view becomes the dialog
     * content. The transparent background lets the layout draw its own shape.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.dimAmount = 0.51f;
            }
        }
        // Back can cancel the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the DialogFragment.
        return inflater.inflate(R.layout.manual_activation_dialog_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activateBtn = view.findViewById(R.id.activateBtn);
        buyBtn = view.findViewById(R.id.buyBtn);
        pasteBtn = view.findViewById(R.id.pasteBtn);
        errorTv = view.findViewById(R.id.tvError);
        codeEditText = view.findViewById(R.id.codeEditText);
        stepOneNumberView = view.findViewById(R.id.step1Number);
        stepOneDoneView = view.findViewById(R.id.step1Done);
        emailInfoRow = view.findViewById(R.id.emailInfoRow);
        inputRowLayout = view.findViewById(R.id.inputRowLayout);
        // Runs once every field is bound; setCodeRequested skips this call until getView is
        // non-null.
        applyStepState();

        if (activateBtn != null) {
            activateBtn.isEnabled();
            activateBtn.getVisibility();
            activateBtn.isClickable();
            activateBtn.isFocusable();
        }

        if (codeEditText != null) {
            // Every edit re-enables or disables activate at four characters, including text set by
            // setCode or the paste button.
            codeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (s != null) {
                        s.length();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        int codeLength = s != null ? s.toString().length() : 0;
                        boolean shouldEnable = codeLength >= 4;

                        if (activateBtn != null) {
                            boolean wasEnabled = activateBtn.isEnabled();
                            activateBtn.setEnabled(shouldEnable);
                            boolean nowEnabled = activateBtn.isEnabled();
                            activateBtn.getVisibility();
                            activateBtn.isClickable();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onTextChanged: Exception occurred", e);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        int codeLength = s != null ? s.toString().length() : 0;
                        boolean shouldEnable = codeLength >= 4;

                        if (activateBtn != null) {
                            activateBtn.isEnabled();
                            activateBtn.setEnabled(shouldEnable);
                            activateBtn.isEnabled();
                            activateBtn.getVisibility();
                            activateBtn.isClickable();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "afterTextChanged: Exception occurred", e);
                    }
                }
            });
        }

        if (activateBtn != null) {
            // Each clickable view gets a DialogClickListener whose code picks the handler.
            activateBtn.setOnClickListener(new DialogClickListener(this, 0));
        } else {
            Log.e(TAG, "onViewCreated: activateBtn is null, cannot set onClickListener");
        }

        if (buyBtn != null) {
            // Applied when the view is built, so a dialog opened after the limit starts with the
            // button disabled. The check also resets a stale date.
            applyRequestCodeLimit(requireContext());
            buyBtn.setOnClickListener(new DialogClickListener(this, 1));
        }
        if (pasteBtn != null) {
            pasteBtn.setOnClickListener(new DialogClickListener(this, 2));
        }

        View rootView = view.findViewById(R.id.manual_activation_dialog_root);
        if (rootView != null) {
            // A tap on the root view dismisses the dialog through the default branch.
            rootView.setOnClickListener(new DialogClickListener(this, 3));
        }

        if (codeEditText != null && isCodeRequested) {
            codeEditText.requestFocus();
        }

        // This is read after applyRequestCodeLimit, which has already reset the count to 0 on a
        // new day when the buy button exists, so a request from an earlier day does not reopen
        // step two.
        if (SharedPrefs.getEmergencyRequestCodeCount(requireContext()) > 0) {
            setCodeRequested(true);
        }
    }

    /**
     * Null or empty codes are ignored, and the call has no effect before the view is bound.
     * setText fires the TextWatcher, which updates the activate button.
     */
    public void setCode(String code) {
        if (code != null && !code.isEmpty()) {
            if (codeEditText != null) {
                codeEditText.setText(code);
                if (activateBtn != null) {
                    boolean enabled = activateBtn.isEnabled();
                }
            }
        }
    }

    private void handleActivateClick(View view) {
        boolean isEnabled = activateBtn.isEnabled();
        int visibility = activateBtn.getVisibility();
        boolean isClickable = activateBtn.isClickable();
        if (codeEditText == null) {
            Log.e(TAG, "activateBtn onClick: codeEditText is null, returning");
            return;
        }
        String rawCode = codeEditText.getText().toString();
        int rawCodeLength = rawCode.length();
        if (rawCodeLength > 50) {
            String rawCodePreview = rawCode.substring(0, 50) + "...";
        }
        // Unparseable input gives null, which isUrlValidForRequest rejects, leading to the toast.
        String apiBaseUrl = parseManualActivationInput(rawCode);

        if (isUrlValidForRequest(apiBaseUrl)) {
            // With no listener set, the dialog still dismisses without reporting the URL.
            if (listener != null) {
                listener.keyActivated(apiBaseUrl);
            }
            isOnBackAction = false;
            dismiss();
        } else {
            String msg = "Code verification error.";
            Toast.makeText(requireContext(), msg.trim(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Order: the limit check (which may reset a stale date), the email chooser, the count
     * increment, a re-check that disables the button at the limit, the move to step two, then the
     * analytics event. The count rises even if the chooser is cancelled.
     */
    private void handleRequestCodeClick(View view) {
        if (isRequestCodeLimitReached(requireContext())) {
            return;
        }
        launchManualConfigEmail();
        incrementRequestCodeCount(requireContext());
        applyRequestCodeLimit(requireContext());
        setCodeRequested(true);
        Bundle params = new Bundle();
        // The bundle is empty, so the event is always logged with null parameters.
        FirebaseAnalyticsHelper.logEvent(params.isEmpty() ? null : params, "manual_requested");
    }

    /**
     * Takes the text of the first clip item. Non-empty text replaces the field content and fires
     * the TextWatcher; exceptions are logged, not thrown.
     */
    private void handlePasteClick(View view) {
        try {
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return;
            }
            if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
                CharSequence clipData = clipboard.getPrimaryClip().getItemAt(0).getText();
                if (clipData != null) {
                    clipData.length();
                }
                if (clipData != null && clipData.length() > 0) {
                    if (codeEditText != null) {
                        codeEditText.setText(clipData.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "pasteBtn onClick: Exception occurred", e);
        }
    }

    private void handleDismissClick(View view) {
        dismiss();
    }

    /**
     * Fills the body from the diagnostic counts set by setManualConfigDiagnosticCounts, or from
     * their defaults if it was never called.
     */
    private void launchManualConfigEmail() {
        int google = googleResult;
        int inapp = inappCount;
        int rconf = rconfCount;
        String body = buildManualConfigEmailBody(requireContext(), google, inapp, rconf);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{requireContext().getString(R.string.admin_support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MANUAL SETTINGS " + requireContext().getPackageName() + " " + App.appName);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        Intent selector = new Intent(Intent.ACTION_SENDTO);
        selector.setData(Uri.parse("mailto:"));
        // The mailto: ACTION_SENDTO selector limits the chooser to apps that handle email, while
        // ACTION_SEND still carries the recipient, subject and body extras.
        emailIntent.setSelector(selector);
        requireContext().startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /**
     * Can be called before the view exists. The flag is stored, and onViewCreated renders it
     * through applyStepState.
     */
    public void setCodeRequested(boolean requested) {
        this.isCodeRequested = requested;
        if (getView() != null) {
            applyStepState();
        }
    }

    /**
     * These values are read only when launchManualConfigEmail builds the email body.
     */
    public void setManualConfigDiagnosticCounts(int google, int inapp, int rconf) {
        this.googleResult = google;
        this.inappCount = inapp;
        this.rconfCount = rconf;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setCodeActivatedListener(ManualListener listener) {
        this.listener = listener;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Reapplies full width and wrapped height once the dialog is started.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(FragmentManager manager) {
        if (manager == null) {
            Log.e(TAG, "show: FragmentManager is null!");
        }
        // TAG is used as the fragment tag.
        show(manager, TAG);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The close listener fires for every dismissal except a successful activation, and runs
        // before the superclass handles the dismissal.
        if (isOnBackAction && closeListener != null) {
            closeListener.onClose();
        }
        super.onDismiss(dialog);
    }

    public void hideSoftKeyboard() {
        if (codeEditText != null) {
            // Focus is cleared first, then the field's window token is used to hide the input
            // method.
            codeEditText.clearFocus();
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(codeEditText.getWindowToken(), 0);
            }
        }
    }

    // 0 = activate, 1 = request code, 2 = paste, 3 = close
    private static class DialogClickListener implements View.OnClickListener {
        private final ManualActivationDialog dialog;
        /**
         * Action code chosen at construction. 0 to 2 pick activate, request and paste; any other
         * value dismisses.
         */
        private final int in;

        DialogClickListener(ManualActivationDialog dialog, int in) {
            this.dialog = dialog;
            this.in = in;
        }

        @Override
        public void onClick(View v) {
            switch (in) {
                case 0:
                    dialog.handleActivateClick(v);
                    break;
                case 1:
                    dialog.handleRequestCodeClick(v);
                    break;
                case 2:
                    dialog.handlePasteClick(v);
                    break;
                default:
                    dialog.handleDismissClick(v);
                    break;
            }
        }
    }
}
