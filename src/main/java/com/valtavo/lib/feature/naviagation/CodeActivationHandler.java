package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.data.pojo.CodeActivationResponse;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.dialog.CodeActivationDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Success path of code activation. It saves the code and app id, sets the expiry, marks the
 * subscription as 1, then reloads and counts the servers.
 */
public final class CodeActivationHandler implements Consumer<CodeActivationResponse> {
    public final NavigationPresenterImpl presenter;
    public final String token;

    public CodeActivationHandler(NavigationPresenterImpl presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public final void accept(CodeActivationResponse codeActivationResponse) {
        NavigationPresenterImpl presenter = this.presenter;
        String token = this.token;
        if (presenter.isViewAttached()) {
            NavigationActivity activity = (NavigationActivity) presenter.view;
            activity.setLoadingVisible(false);
            CodeActivationDialog dialog = activity.serverDialog;
            if (dialog != null) {
                // The result dialog is shown after a delay of 800 ms.
                dialog.processActivationResponse(codeActivationResponse);
            }
            // activeSeconds is turned into an absolute expiry in milliseconds. For example, 3600 s
            // becomes now + 3,600,000 ms.
            presenter.repository.saveActivation(token, codeActivationResponse);
            // count the non-free servers and pass the count on when it is not zero
            presenter.activationDisposables.add(presenter.repository.reloadServers()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(servers -> (int) servers.stream().filter(server -> server.getStatus() != Status.FREE).count())
                    .filter(count -> count != 0)
                    .subscribe(activity::setServerCount, Throwable::printStackTrace));
        }
    }
}
