/*
 * Watches the search box of the app filter and runs the search only after typing pauses. Each
 * change cancels the waiting search on the fragment's handler and posts a new one.
 */
package app.filter;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {
    public final FilterAppsFragment fragment;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public SearchTextWatcher(FilterAppsFragment filterAppsFragment) {
        this.fragment = filterAppsFragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        FilterAppsFragment filterAppsFragment = this.fragment;
        // Debounce: only the last search within 300 ms runs
        filterAppsFragment.handler.removeCallbacks(filterAppsFragment.pendingRunnable);
        // The new task captures the text at this moment and is stored on the fragment, so the next
        // change can cancel it. For example, typing "a" then "b" within 300 ms cancels the "a"
        // search, and only "ab" runs.
        AppSearchTask searchTask = new AppSearchTask(this, charSequence);
        this.fragment.pendingRunnable = searchTask;
        this.fragment.handler.postDelayed(searchTask, 300L);
    }
}
