package com.valtavo.lib.feature.naviagation;

import io.reactivex.functions.Consumer;

/**
 * The presenter's stream ends: 1 shows the private server count, 2 runs the banner check once the
 * ad settings are loaded.
 */
public final class NavigationConsumers implements Consumer<Object> {
    private final NavigationPresenterImpl presenter;
    private final int id;

    public NavigationConsumers(NavigationPresenterImpl presenter, int id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        if (id == 1) {
            if (presenter.isViewAttached()) {
                ((NavigationActivity) presenter.view).setServerCount((Integer) value);
            }
        } else {
            presenter.checkBanner();
        }
    }
}
