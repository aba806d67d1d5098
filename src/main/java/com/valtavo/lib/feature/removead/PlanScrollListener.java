package com.valtavo.lib.feature.removead;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Highlights the plan that the horizontal plan list is scrolled to: the first third, the middle
 * or the last.
 */
public final class PlanScrollListener implements View.OnScrollChangeListener {
    public final RemoveAdFragment fragment;
    public final HorizontalScrollView scrollView;
    public final View planContainer;

    public PlanScrollListener(RemoveAdFragment fragment, HorizontalScrollView scrollView, View planContainer) {
        this.fragment = fragment;
        this.scrollView = scrollView;
        this.planContainer = planContainer;
    }

    @Override
    public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        double maxScroll = scrollView.getChildAt(0).getRight() - scrollView.getWidth();
        double totalScroll = scrollView.getScrollX() / maxScroll * 100.0;
        RemoveAdFragment.highlightPlan(planContainer, totalScroll <= 30.0 ? 1 : totalScroll <= 60.0 ? 2 : 3);
    }
}
