package app.faq;

import android.view.View;

public final class FaqItemClickListener implements View.OnClickListener {
    public final FaqAdapter adapter;
    public final int position;

    public FaqItemClickListener(FaqAdapter faqAdapter, int i) {
        this.adapter = faqAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        FaqAdapter faqAdapter = this.adapter;
        // The position was captured at bind time and is valid only while the list is unchanged.
        int i = this.position;
        faqAdapter.questions.get(i).setExpanded(!faqAdapter.questions.get(i).isExpanded());
        // Rebinds only this row, so only its answer expands or collapses.
        faqAdapter.notifyItemRangeChanged(i, 1);
    }
}
