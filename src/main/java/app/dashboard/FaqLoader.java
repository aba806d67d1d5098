/*
 * Fetches the FAQ from presenter.faqUrl only when nothing is stored under "key_faq", passing the
 * result to FaqResultConsumer and ignoring errors.
 */
package app.dashboard;

import com.valtavo.lib.data.repo.RepositoryImpl;
import app.util.Schedulers;

public final class FaqLoader implements Runnable {
    public final DashboardPresenter presenter;
    @Override
    public final void run() {
        if (presenter.preferences.prefs.getString("key_faq", "").isEmpty()) {
            presenter.subscription.c(((RepositoryImpl) presenter.apiService).getFaq(
                presenter.faqUrl).c(Schedulers.INSTANCE).h(new FaqResultConsumer(presenter), ErrorIgnoreConsumer.INSTANCE));
        }
    }

    public FaqLoader(DashboardPresenter presenter) {
        this.presenter = presenter;
    }
}
