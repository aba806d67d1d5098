package com.valtavo.lib.feature.faq;

import com.valtavo.lib.feature.base.Presenter;

/**
 * Presenter of the FAQ screen.
 */
public interface FaqPresenter extends Presenter<FaqView> {

    /**
     * Load the questions for a language.
     *
     * @param locale language code of the device, e.g. "en"
     */
    void loadFaq(String locale);
}
