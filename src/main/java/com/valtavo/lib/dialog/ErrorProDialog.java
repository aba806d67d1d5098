package com.valtavo.lib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valtavo.lib.R;
import com.valtavo.lib.SettingPreferences;

/**
 * The PRO status could not be confirmed (the backend refused it): the user may use the free servers,
 * check again or write to support. Each button shows only once its listener is set.
 */
public class ErrorProDialog extends AlertDialog {

    public interface FreeVersionListener {
        void onFreeVersion();
    }

    public final SettingPreferences settings;
    public final int errorCode;

    public ErrorProDialog(Context context, SettingPreferences settings, int errorCode) {
        super(context);
        this.settings = settings;
        this.errorCode = errorCode;
        setTitle(R.string.error_pro_title);
        setMessage(context.getString(R.string.error_pro_message));
    }

    public void setFreeVersionListener(FreeVersionListener listener) {
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.error_pro_free), (dialog, which) -> listener.onFreeVersion());
    }

    public void setCheckAgainListener(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.error_pro_check_again), listener);
    }

    public void setContactSupportListener(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEUTRAL, getContext().getString(R.string.error_pro_support), listener);
    }
}
