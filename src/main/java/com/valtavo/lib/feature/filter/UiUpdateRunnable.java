package com.valtavo.lib.feature.filter;

import android.view.View;
import android.widget.ProgressBar;

import java.util.Collections;

public final class UiUpdateRunnable implements Runnable {
    public final FilterFragment fragment;

    public UiUpdateRunnable(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FilterListAdapter appListAdapter = fragment.adapter;
        Collections.sort(appListAdapter.apps, new AppComparator(appListAdapter));
        appListAdapter.notifyDataSetChanged();
        ProgressBar progressBar = fragment.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
