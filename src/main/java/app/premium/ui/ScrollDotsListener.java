/*
 * Listener that RemoveAdFragment attaches to its horizontal scroll view. Each scroll change turns
 * the position into a percentage of the scrollable range and lights dot 1 up to 30, dot 2 up to
 * 60, and dot 3 above that.
 */
package app.premium.ui;

import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.Objects;

public final class ScrollDotsListener implements View.OnScrollChangeListener {

    public final RemoveAdFragment fragment;
    public final HorizontalScrollView scrollView;
    public final View dotsContainer;

    public ScrollDotsListener(RemoveAdFragment fragment, HorizontalScrollView scrollView, View dotsContainer) {
        this.fragment = fragment;
        this.scrollView = scrollView;
        this.dotsContainer = dotsContainer;
    }

    @Override
    public final void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        RemoveAdFragment fragment = this.fragment;
        HorizontalScrollView scrollView = this.scrollView;
        View dotsContainer = this.dotsContainer;
        Objects.requireNonNull(fragment);
        // The range is the content's right edge minus the visible width. A right edge of 1500 and
        // a width of 500 give 1000, so a scrollX of 450 is 45 percent and selects dot 2.
        double maxScroll = scrollView.getChildAt(0).getRight() - scrollView.getWidth();
        double currentScroll = scrollView.getScrollX();
        double totalScroll = (currentScroll / maxScroll) * 100.0;
        int dotPosition = (totalScroll <= 30.0) ? 1 : (totalScroll <= 60.0) ? 2 : 3;
        fragment.updateDots(dotsContainer, dotPosition);
    }
}
