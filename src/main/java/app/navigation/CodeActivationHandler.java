package app.navigation;

import android.os.Handler;

import app.AppSettings;
import app.repository.impl.AlwaysTrueCallable;
import app.repository.impl.CachedServersSelector;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.ui.dialog.CodeActivationDialog;
import app.ui.dialog.ShowActivationDialogTask;
import app.util.SchedulerTransformer;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.CodeActivationResponse;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Success path of code activation. It saves the token and app id, sets the expiry, marks the
 * subscription as 1, then reloads and counts the servers.
 */
public final class CodeActivationHandler implements Consumer<CodeActivationResponse> {
    public final NavigationPresenter presenter;
    public final String token;

    public CodeActivationHandler(NavigationPresenter presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public final void accept(CodeActivationResponse codeActivationResponse) {
        NavigationPresenter presenter = this.presenter;
        String token = this.token;
        if (presenter.hasView()) {
            ((NavigationActivity) (NavigationView) presenter.view).setLoadingVisible(false);
            CodeActivationDialog dialog = ((NavigationActivity) (NavigationView) presenter.view).serverDialog;
            if (dialog != null) {
                // The result dialog is shown after a delay of 800 ms.
                new Handler().postDelayed(new ShowActivationDialogTask(dialog, codeActivationResponse), 800L);
            }
            RepositoryImpl repository = (RepositoryImpl) presenter.repository;
            App.appIdBytes = codeActivationResponse.getAppId().getBytes(StandardCharsets.UTF_8);
            repository.settings.setToken(token);
            repository.settings.setAppId(codeActivationResponse.getAppId());
            AppSettings settings = repository.settings;
            long activeSeconds = codeActivationResponse.getActiveSeconds();
            // activeSeconds is turned into an absolute expiry in milliseconds. For example, 3600 s
            // becomes now + 3,600,000 ms.
            settings.preferences.edit().putLong("key_ex_time", activeSeconds * 1000L + System.currentTimeMillis()).apply();
            repository.saveSubscriptionStatus(1);
            CompositeDisposable subscription = presenter.subscription;
            RepositoryImpl serverRepository = (RepositoryImpl) presenter.repository;
            // The second argument is true only when settings report the user is not logged in.
            serverRepository.preferences.refresh(0L, !serverRepository.settings.isLoggedIn());
            // count the non-free servers and pass the count on when it is not zero
            subscription.add(Flowable.fromCallable(AlwaysTrueCallable.INSTANCE)
                    .flatMap(new CachedServersSelector(serverRepository))
                    .compose(SchedulerTransformer.INSTANCE)
                    .flatMap(ServerListMapper.INSTANCE)
                    .map(List::size)
                    .filter(NonZeroIntegerTest.INSTANCE)
                    .subscribe(new ServerCountHandler(presenter), ErrorLogger.INSTANCE));
        }
    }
}
