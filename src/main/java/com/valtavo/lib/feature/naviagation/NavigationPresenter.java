package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.base.Presenter;

/**
 * Contract for the navigation screen. Most methods forward to the view when it is attached.
 */
public interface NavigationPresenter extends Presenter<NavigationView> {

    void showNavigationDrawer();

    void hideNavigationDrawer();

    void showTabLoading();

    void showErrorScreen();

    void observeSettings();

    void showDialogA();

    /**
     * @param code - activation key entered by the user
     */
    void activateCode(String code);

    void showDialogB();

    void showDialogC();

    void showDialogD();

    void showDialogE();

    void onBackPressed();

    void showProgress();

    /**
     * @param saveAction - tab selection to store in the settings
     */
    void saveTabSelection(String saveAction);

    void showMainScreen();

    void showInfoScreen();
}
