/*
 * Debounces typing in the server list search field, so that only text left unchanged for 300 ms is
 * passed on through DeferredTextTask on the owner's searchHandler.
 */
package com.valtavo.lib.view;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    public final ServerListDialog owner;

    public SearchTextWatcher(ServerListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Dropping every pending callback first means a burst of keystrokes yields one task, for
        // the last text, 300 ms after the final change.
        owner.searchHandler.removeCallbacksAndMessages(null);
        DeferredTextTask deferredTextTask = new DeferredTextTask(charSequence, this, 0);
        owner.searchHandler.postDelayed(deferredTextTask, 300L);
    }
}
