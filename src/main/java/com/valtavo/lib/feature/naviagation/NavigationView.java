package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.base.BaseView;

/**
 * What the navigation presenter asks of its screen. The dialogs A to E, the last tab and the info
 * screen have no screen in this version: their requests are ignored.
 */
public interface NavigationView extends BaseView {

    void openDrawer();

    void closeDrawer();

    void showTabLoading();

    void showErrorScreen();

    void showActivationProgress(boolean show);

    void navigateBack();

    void showProgress();

    void showBanner();

    void showMainScreen();

    void showActivateCodeDialog();

    default void showDialogA() {
    }

    default void showDialogB() {
    }

    default void showDialogC() {
    }

    default void showDialogD() {
    }

    default void showDialogE() {
    }

    default void openLastTab() {
    }

    default void showInfoScreen() {
    }
}
