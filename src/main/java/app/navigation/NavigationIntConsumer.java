package app.navigation;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

public final class NavigationIntConsumer implements k.a.y.b {
    public final NavigationPresenter presenter;

    public NavigationIntConsumer(NavigationPresenter navigationPresenter) {
        this.presenter = navigationPresenter;
    }

    @Override
    public final void accept(Object obj) {
        NavigationPresenter presenter = this.presenter;
        Integer count = (Integer) obj;
        // The count arrives asynchronously, so it is applied only while a view is still attached;
        // otherwise it is dropped.
        if (presenter.hasView()) {
            ((NavigationActivity) presenter.view).setServerCount(count.intValue());
        }
    }
}
