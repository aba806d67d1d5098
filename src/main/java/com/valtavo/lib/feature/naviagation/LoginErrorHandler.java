package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.dialog.CodeActivationDialog;

import io.reactivex.functions.Consumer;

/**
 * Failure path of code activation. It shows the server's error text in the dialog when there is
 * one, then still stores the code and marks the subscription as 0.
 */
public final class LoginErrorHandler implements Consumer<Throwable> {
    public final NavigationPresenterImpl presenter;
    public final String token;

    public LoginErrorHandler(NavigationPresenterImpl presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public final void accept(Throwable th) {
        NavigationPresenterImpl presenter = this.presenter;
        String token = this.token;
        if (presenter.isViewAttached()) {
            NavigationActivity activity = (NavigationActivity) presenter.view;
            activity.setLoadingVisible(false);
            CodeActivationDialog dialog = activity.serverDialog;
            if (dialog != null) {
                // Only HttpException bodies are parsed. Any parse failure shows no message.
                dialog.processActivationError(th);
            }
            // The app id is cleared, so the activation does not count as successful; after an
            // HTTP 500, the code just saved is blanked again.
            presenter.repository.onActivationFailed(token, th);
        }
    }
}
