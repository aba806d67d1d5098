/*
 * Lifecycle contract for presenters: attach a view, swap it, detach it, and start work.
 */
package com.valtavo.lib.feature.base;

public interface Presenter<V extends BaseView> {

    void attach(V view);

    void replaceView(V view);

    void detach();

    void start();
}
