package com.valtavo.lib.feature.naviagation;

/**
 * The navigation screen as its presenter sees it (NavigationView).
 */
public interface NavigationMvpView extends NavigationView {
}
