package app.navigation;

import android.content.Context;
import android.view.View;

import com.valtavo.lib.data.repo.RepositoryImpl;
import app.ui.dialog.CodeActivationDialog;

import com.google.gson.Gson;
import com.valtavo.lib.data.pojo.ErrorResponse;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

/**
 * Failure path of code activation. It shows the server's error text in the dialog when there is
 * one, then still stores the token and marks the subscription as 0.
 */
public final class LoginErrorHandler implements Consumer<Throwable> {
    public final NavigationPresenter presenter;
    public final String token;

    public LoginErrorHandler(NavigationPresenter presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public final void accept(Throwable th) {
        NavigationPresenter presenter = this.presenter;
        String token = this.token;
        if (presenter.hasView()) {
            ((NavigationActivity) (NavigationView) presenter.view).setLoadingVisible(false);
            CodeActivationDialog dialog = ((NavigationActivity) (NavigationView) presenter.view).serverDialog;
            if (dialog != null) {
                Context context = dialog.getContext();
                // Only HttpException bodies are parsed. Any parse failure leaves errorResponse
                // null and shows no message.
                boolean isHttpError = th instanceof HttpException;
                ErrorResponse errorResponse;
                if (isHttpError) {
                    try {
                        errorResponse = new Gson().fromJson(((HttpException) th).response().errorBody().string(), ErrorResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorResponse = null;
                    }
                } else {
                    errorResponse = null;
                }
                String message = errorResponse != null ? g.d.b.c.a.r(context, errorResponse.getError()) : "";
                // An empty message leaves errorText unchanged.
                if (!message.isEmpty()) {
                    dialog.errorText.setVisibility(View.VISIBLE);
                    dialog.errorText.setText(message);
                }
            }
            RepositoryImpl repository = (RepositoryImpl) presenter.repository;
            repository.settings.setToken(token);
            // The app id is cleared, so the activation does not count as successful.
            repository.settings.setAppId("");
            repository.saveSubscriptionStatus(0);
            // After an HTTP 500, the token just saved is blanked again.
            if (th instanceof HttpException && ((HttpException) th).code() == 500) {
                repository.settings.setToken("");
            }
        }
    }
}
