/*
 * Holds a presenter's view and its Rx subscriptions; attach must come first, since it sets the
 * view and makes the CompositeDisposable that subclasses add to, and detach clears the view and
 * disposes them.
 */
package com.valtavo.lib.feature.base;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<T extends BaseView> implements Presenter<T> {

    public T view;
    public CompositeDisposable disposables;
    @Override
    public void attach(T view) {
        this.view = view;
        // A fresh container on each attach, so a presenter that was detached can be attached
        // again.
        this.disposables = new CompositeDisposable();
    }
    @Override
    public void replaceView(T view) {
        this.view = view;
    }
    @Override
    public final void detach() {
        this.view = null;
        // The null check covers detach running before any attach.
        if (this.disposables!=null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }
    /**
     * Subclasses can use this to test for a view before touching it.
     */
    public final boolean isViewAttached() {
        return view != null;
    }
    @Override
    public void start() {
        throw null;
    }
}
