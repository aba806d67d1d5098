/*
 * Marker view type for the FAQ screen. It adds nothing to BaseView, and FaqPresenter is typed on
 * it.
 */
package app.faq;

import com.valtavo.lib.feature.base.BaseView;

public interface FaqView extends BaseView {
}
