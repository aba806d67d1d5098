/*
 * Shows the FAQ as an expandable list in a RecyclerView. onCreateView builds the list and its
 * adapter. onViewCreated attaches the presenter and asks it to load questions for the device
 * language. The presenter then calls showQuestions, which refills the adapter. onDestroyView
 * detaches the presenter.
 */
package com.valtavo.lib.feature.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.lib.R;
import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.feature.base.BaseFragment;
import com.valtavo.lib.feature.dashboard.AdapterConfig;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends BaseFragment implements FaqView, View.OnClickListener {

    /**
     * Stays null if the layout has no view with that id; onCreateView checks for it.
     */
    public RecyclerView recyclerView;
    public QuestionListAdapter adapter;
    /**
     * Not assigned here, so it must be set before onViewCreated runs.
     */
    public FaqPresenter presenter;

    public FaqFragment() {
    }

    @Override
    public final void onClick(View v) {

    }
    
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questions, container, false);

        recyclerView = view.findViewById(R.id.recycler);

        adapter = new QuestionListAdapter(new AdapterConfig(3));

        // Without the RecyclerView the adapter is still made, so showQuestions can still fill it.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view and disposes its requests, so a late response cannot reach a
        // fragment whose view is gone.
        presenter.detach();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attach comes before loadFaq, because loading uses the view and the disposable container
        // that attach sets up.
        presenter.attach(this);

        // The first configured locale, lowercased and trimmed, so "EN " and "en" give the same key
        // for the cache check.
        String locale = getResources().getConfiguration().getLocales().get(0).getLanguage().toLowerCase().trim();

        presenter.loadFaq(locale);
    }

    @Override
    public final void showQuestions(List<FaqQuestion> questions) {
        // The adapter's list is final, so it is cleared and refilled in place, then every row is
        // redrawn.
        ArrayList<FaqQuestion> items = adapter.questions;
        items.clear();
        items.addAll(questions);
        adapter.notifyDataSetChanged();
    }
}
