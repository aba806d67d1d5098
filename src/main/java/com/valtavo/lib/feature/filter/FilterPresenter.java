package com.valtavo.lib.feature.filter;

import com.valtavo.lib.feature.base.Presenter;

/**
 * Presenter of the filter screen.
 */
public interface FilterPresenter extends Presenter<FilterView> {
}
