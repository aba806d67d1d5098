package com.valtavo.lib.feature.removead;

import com.valtavo.lib.feature.base.Presenter;

public interface RemoveAdPresenter extends Presenter<RemoveAdView> {
}
