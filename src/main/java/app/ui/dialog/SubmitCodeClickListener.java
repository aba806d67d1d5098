/*
 * Sends the code typed into a CodeActivationDialog to activateCode and passes the outcome to
 * CodeActivationHandler or LoginErrorHandler. The presenter is reached through the dialog's
 * dismissListener cast to SettingsListener, and the API through the presenter's repository cast to
 * ServerRepository, so the request goes through whichever client rebuildApi last stored.
 */
package app.ui.dialog;

import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.navigation.CodeActivationHandler;
import app.navigation.LoginErrorHandler;
import app.navigation.NavigationPresenter;
import app.navigation.SettingsListener;
import app.repository.impl.ServerRepository;
import app.utils.Schedulers;

/** Submits the entered code through the navigation presenter. */
public final class SubmitCodeClickListener implements View.OnClickListener {
    public final CodeActivationDialog dialog;
    public SubmitCodeClickListener(CodeActivationDialog dialog) { this.dialog = dialog; }
    @Override public final void onClick(View v) {
        CodeActivationDialog self = dialog;
        CodeActivationDialog.DismissCallback cb = self.dismissListener;
        String code = self.codeInput.getText().toString();
        NavigationPresenter navPresenter = (NavigationPresenter)
                ((SettingsListener) cb).activity.presenter;
        // The loading indicator depends on an attached view, but the request is sent either way.
        if (navPresenter.hasView()) {
            ((NavigationActivity) navPresenter.view).setLoadingVisible(true);
        }
        navPresenter.adDisposables.c(
                ((ServerRepository) navPresenter.repository).api
                        .activateCode(code)
                        .c(Schedulers.io)
                        .h(
                                new CodeActivationHandler(navPresenter, code),
                                new LoginErrorHandler(navPresenter, code)));
    }
}
