package com.valtavo.lib.feature.naviagation;

import io.reactivex.functions.Consumer;

public final class ServerCountConsumer implements Consumer<Integer> {
    public final NavigationPresenterImpl presenter;

    public ServerCountConsumer(NavigationPresenterImpl navigationPresenter) {
        this.presenter = navigationPresenter;
    }

    @Override
    public final void accept(Integer count) {
        NavigationPresenterImpl presenter = this.presenter;
        // The count arrives asynchronously, so it is applied only while a view is still attached;
        // otherwise it is dropped.
        if (presenter.isViewAttached()) {
            ((NavigationActivity) presenter.view).setServerCount(count.intValue());
        }
    }
}
