/*
 * Binds FAQ questions to rows that show the question and, when the item is expanded, its answer as
 * HTML with tappable links. An indicator colour and an arrow image show the expanded state.
 * Tapping a row is handed to a ToggleClickListener with the adapter and the row's position.
 */
package com.valtavo.lib.feature.faq;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.lib.R;
import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.dialog.ToggleClickListener;
import com.valtavo.lib.feature.dashboard.AdapterConfig;

import java.util.ArrayList;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ServerListViewHolder> {

    /**
     * Final, so callers refill it in place and then call notifyDataSetChanged.
     */
    public final ArrayList<FaqQuestion> questions = new ArrayList<>();

    public QuestionListAdapter(AdapterConfig config) {
    }

    @NonNull
    @Override
    public final ServerListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false);

        ServerListViewHolder vh = new ServerListViewHolder(view);

        // Child views are looked up once per holder, not on every bind.
        vh.rowView = view.findViewById(R.id.rowView);
        vh.indicatorIcon = view.findViewById(R.id.indicatorIcon);

        vh.answerView = view.findViewById(R.id.answerView);
        vh.questionView = view.findViewById(R.id.questionView);

        vh.arrowIcon = view.findViewById(R.id.arrowView);

        return vh;
    }

    @Override
    public final void onBindViewHolder(@NonNull ServerListViewHolder vh, int position) {

        FaqQuestion item = questions.get(position);

        vh.questionView.setText(item.getQuestion());

        // The answer is parsed as HTML, so its markup and links are rendered and not shown as raw
        // text.
        vh.answerView.setText(Html.fromHtml(item.getAnswer()));
        // Collapsed items hide the answer with GONE, so the row shrinks to the question.
        vh.answerView.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);

        vh.answerView.setClickable(true);
        // LinkMovementMethod makes links in the rendered answer respond to taps.
        vh.answerView.setMovementMethod(LinkMovementMethod.getInstance());

        // Example: an expanded item gets the browser_green tint and the top arrow; a collapsed one
        // gets gray and the bottom arrow.
        vh.indicatorIcon.setColorFilter(vh.rowView.getContext().getResources().getColor(item.isExpanded() ? R.color.browser_green : R.color.gray));
        vh.arrowIcon.setImageResource(item.isExpanded() ? R.drawable.top_arrow : R.drawable.bottom_arrow);

        // The listener keeps the position given at bind time.
        vh.rowView.setOnClickListener(new ToggleClickListener(this, position, 1));

    }

    @Override
    public final int getItemCount() {
        return questions.size();
    }
    
    public class ServerListViewHolder extends RecyclerView.ViewHolder {

        public ImageView indicatorIcon;
        public ImageView arrowIcon;

        public TextView answerView;
        public TextView questionView;

        public View rowView;

        public ServerListViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickListener {

    }
}
