package com.valtavo.lib.feature.filter;

import com.valtavo.lib.feature.base.BaseView;

/**
 * View side of the filter screen. It adds nothing to BaseView.
 */
public interface FilterView extends BaseView {
}
