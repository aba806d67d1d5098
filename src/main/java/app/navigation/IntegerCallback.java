/*
 * Takes a server count from an Rx stream and, only while the presenter still has a view, passes it
 * to the activity's onServerCountLoaded. A count that arrives after the view detaches is dropped.
 */
package app.navigation;

import app.base.BasePresenter;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import io.reactivex.functions.Consumer;

public final class IntegerCallback implements Consumer<Integer> {
    public final NavigationPresenter presenter;

    public IntegerCallback(NavigationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Integer num) {
        BasePresenter basePresenter = this.presenter;
        if (basePresenter.hasView()) {
            NavigationView navigationView = (NavigationView) basePresenter.view;
            int count = num;
            ((NavigationActivity) navigationView).onServerCountLoaded(count);
        }
    }
}
