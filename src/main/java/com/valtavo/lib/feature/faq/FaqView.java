package com.valtavo.lib.feature.faq;

import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.feature.base.BaseView;

import java.util.List;

/**
 * View side of the FAQ screen.
 */
public interface FaqView extends BaseView {

    /**
     * Show the questions.
     *
     * @param questions questions with their answers
     */
    void showQuestions(List<FaqQuestion> questions);
}
