package com.valtavo.lib.feature.removead;

import com.valtavo.lib.feature.base.BaseView;

/**
 * The remove-ads screen as its presenter sees it; the presenter writes the private-server count to
 * the fragment itself.
 */
public interface RemoveAdView extends BaseView {
}
