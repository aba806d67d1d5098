/*
 * Subscribes, once a view is attached, to the repository's server list and runs it through
 * FilterNotFreeServersFunction, List::size and NonZeroPredicate, in that order. The count that
 * results goes to PrivateServersCountConsumer, and errors go to LogErrorConsumer.
 */
package app.premium.ui;

import app.base.BasePresenter;
import com.valtavo.lib.feature.base.BaseView;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.repository.impl.ServerCallback;
import com.valtavo.lib.util.SchedulersTransformer;

import java.util.List;

import k.a.z.e.b.g0;

public class PremiumPresenter extends BasePresenter<PremiumView> {

    public final ServerCallback _repository;

    @Override
    public void attachView(BaseView view) {
        // Each attach replaces compositeDisposable with a new one. _repository must be a
        // RepositoryImpl, or the cast throws ClassCastException.
        this.view = (PremiumView) view;
        (compositeDisposable = new k.a.w.b())
                .c(((RepositoryImpl) _repository).getServers(false).a(SchedulersTransformer.INSTANCE)
                .d(FilterNotFreeServersFunction.INSTANCE).e(List::size).b(NonZeroPredicate.INSTANCE)
                .f(new PrivateServersCountConsumer(this), LogErrorConsumer.INSTANCE, k.a.z.b.g_2.b, g0.INSTANCE));
    }

    public PremiumPresenter(ServerCallback repository) {
        _repository = repository;
    }
}
