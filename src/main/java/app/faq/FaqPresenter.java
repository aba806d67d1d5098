/*
 * Presenter for the FAQ screen that holds the repository and AppSettings. FaqFragment and the two
 * load consumers read and use its view, settings and subscription fields directly.
 */
package app.faq;

import com.valtavo.lib.AppSettings;
import app.base.BasePresenter;
import com.valtavo.lib.feature.base.BaseView;
import app.repository.impl.ServerCallback;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class FaqPresenter extends BasePresenter<FaqView> {
    public final ServerCallback repository;
    public final AppSettings settings;

    /**
     * Every attach replaces the disposable container with a new one, so subscriptions are added
     * only after this call.
     */
    public void attachView(BaseView baseView) {
        this.view = (FaqView) baseView;
        this.subscription = new CompositeDisposable();
    }

    public FaqPresenter(ServerCallback serverCallback, AppSettings appSettings) {
        new ArrayList<>();
        this.repository = serverCallback;
        this.settings = appSettings;
    }
}
