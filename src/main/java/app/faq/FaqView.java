package app.faq;

import app.base.BaseView;

/**
 * View type for FaqPresenter. It adds nothing to BaseView.
 */
public interface FaqView extends BaseView {
}
