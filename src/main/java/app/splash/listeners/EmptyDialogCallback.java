package app.splash.listeners;

import app.ui.dialog.ErrorDialog.ErrorActionCallback;

public final class EmptyDialogCallback implements ErrorActionCallback {
    public static final EmptyDialogCallback instance = new EmptyDialogCallback();
}
