/*
 * Presenter for the app filter screen: attaching stores the view, cast to FilterAppsView, and
 * replaces the subscription container with a new CompositeDisposable.
 */
package app.filter;

import app.base.BasePresenter;
import com.valtavo.lib.feature.base.BaseView;
import app.repository.impl.ServerCallback;

import io.reactivex.disposables.CompositeDisposable;

public class FilterAppsPresenter extends BasePresenter<FilterAppsView> {

    public FilterAppsPresenter(ServerCallback repository) {
    }

    public void attachView(BaseView view) {
        this.view = (FilterAppsView) view;
        subscription = new CompositeDisposable();
    }
}
