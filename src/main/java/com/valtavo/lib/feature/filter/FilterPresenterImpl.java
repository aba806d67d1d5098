/*
 * Filter screen presenter that keeps the injected repository and adds only the base attach
 * behavior.
 */
package com.valtavo.lib.feature.filter;

import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BasePresenter;

public class FilterPresenterImpl extends BasePresenter<FilterView> implements FilterPresenter {

    /**
     * Held for later calls; nothing in this class reads it.
     */
    public final Repository repository;

    public FilterPresenterImpl(Repository repository) {
        this.repository = repository;
    }

    @Override
    public final void attach(FilterView view) {
        super.attach(view);
    }
}
