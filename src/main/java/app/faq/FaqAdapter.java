/*
 * RecyclerView adapter for the FAQ list. Each row shows a question and its HTML answer, and the
 * answer, point colour and arrow depend on the question's expanded flag. The list is filled from
 * outside: FaqFragment and FaqLoadSuccessConsumer clear it, add the new questions and call
 * notifyDataSetChanged. Every bind installs a click listener that receives this adapter and the
 * row position.
 */
package app.faq;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.lib.data.pojo.FaqQuestion;

import java.util.ArrayList;
import java.util.List;

import vpn.uae.R;

public class FaqAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list. Callers replace its contents in place and must notify the
     * adapter afterwards.
     */
    public final List<FaqQuestion> questions = new ArrayList<>();

    public interface FaqAdapterListener {
    }

    public class FaqViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView indicatorView;
        public ImageView pointIcon;
        public TextView questionView;
        public TextView answerView;

        public FaqViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.view);
            this.pointIcon = (ImageView) view.findViewById(R.id.point);
            this.answerView = (TextView) view.findViewById(R.id.answer);
            this.questionView = (TextView) view.findViewById(R.id.question);
            this.indicatorView = (ImageView) view.findViewById(R.id.indicator);
        }
    }

    /**
     * The listener argument is not stored.
     */
    public FaqAdapter(FaqAdapterListener faqAdapterListener) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FaqViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_faq_question_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FaqViewHolder faqViewHolder = (FaqViewHolder) viewHolder;
        // The position comes from getItemCount, so it is always below the list size.
        FaqQuestion faqQuestion = this.questions.get(i);
        faqViewHolder.questionView.setText(faqQuestion.getQuestion());
        // The answer is parsed as HTML. Together with LinkMovementMethod below, links inside it
        // become tappable.
        faqViewHolder.answerView.setText(Html.fromHtml(faqQuestion.getAnswer()));
        // 0 is View.VISIBLE and 8 is View.GONE, so collapsed answers take no space in the row.
        faqViewHolder.answerView.setVisibility(faqQuestion.isExpanded() ? 0 : 8);
        faqViewHolder.answerView.setClickable(true);
        faqViewHolder.answerView.setMovementMethod(LinkMovementMethod.getInstance());
        // The point icon is tinted with the selected colour when the question is expanded, and
        // with the plain colour otherwise.
        faqViewHolder.pointIcon.setColorFilter(faqViewHolder.container.getContext().getResources().getColor(faqQuestion.isExpanded() ? R.color.colorRadioGroupSelected : R.color.colorRadioButtonSystem));
        faqViewHolder.indicatorView.setImageResource(faqQuestion.isExpanded() ? R.drawable.ic_arrow_top : R.drawable.ic_arrow_bottom);
        // A fresh listener on every bind keeps the position in step with the recycled row.
        faqViewHolder.container.setOnClickListener(new FaqItemClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return this.questions.size();
    }
}
