/*
 * Shared presenter base holding the attached view and a subscription. detachView nulls the view,
 * after which hasView reports false.
 */
package app.base;

import com.valtavo.lib.feature.base.BaseView;

public abstract class BasePresenter {
    public BaseView view;
    public k.a.w.b subscription;

    public void detachView() {
        view = null;
        // d() is called only when subscription is non-null and its g flag is false.
        if (subscription != null && !subscription.g) {
            subscription.d();
        }
    }

    public boolean hasView() {
        return view != null;
    }
}
