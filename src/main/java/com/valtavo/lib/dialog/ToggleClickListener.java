/*
 * Click listener for one FAQ question row of QuestionListAdapter. It flips the question's expanded
 * flag and redraws only that row.
 */
package com.valtavo.lib.dialog;

import android.view.View;

import com.valtavo.lib.feature.faq.QuestionListAdapter;

/**
 * Id 1: expands or collapses the answer of a FAQ question.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final QuestionListAdapter adapter;
    public final int position;
    public final int id;

    public ToggleClickListener(QuestionListAdapter faqAdapter, int i, int id) {
        this.adapter = faqAdapter;
        this.position = i;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        QuestionListAdapter faqAdapter = this.adapter;
        int i = this.position;
        // The position is fixed when the listener is built, so it relies on the adapter building a
        // fresh listener each time a row is bound.
        faqAdapter.questions.get(i).setExpanded(!faqAdapter.questions.get(i).isExpanded());
        // A range of one rebinds only the clicked row, which then shows or hides its answer.
        faqAdapter.notifyItemRangeChanged(i, 1);
    }
}
