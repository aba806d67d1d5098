/*
 * Single shared, stateless ErrorActionCallback instance, used by ErrorDialogRunnable as the error
 * dialog's callback.
 */
package com.valtavo.lib.feature.splash;

import com.valtavo.lib.dialog.ErrorAppDialog.ErrorActionCallback;

public final class EmptyDialogCallback implements ErrorActionCallback {
    public static final EmptyDialogCallback instance = new EmptyDialogCallback();
}
