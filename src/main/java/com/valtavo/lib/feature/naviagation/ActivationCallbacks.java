package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.data.pojo.CodeActivationResponse;

import io.reactivex.functions.Consumer;

/**
 * The two ends of the activation request: 0 = the backend's answer (CodeActivationHandler),
 * 1 = its refusal or failure (LoginErrorHandler).
 */
public final class ActivationCallbacks implements Consumer<Object> {
    private final int id;
    private final NavigationPresenterImpl presenter;
    private final String code;

    public ActivationCallbacks(int id, NavigationPresenterImpl presenter, String code) {
        this.id = id;
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public void accept(Object result) {
        if (id == 0) {
            new CodeActivationHandler(presenter, code).accept((CodeActivationResponse) result);
        } else {
            new LoginErrorHandler(presenter, code).accept((Throwable) result);
        }
    }
}
