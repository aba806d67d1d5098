package app.faq;

import com.valtavo.lib.App;

import io.reactivex.functions.Consumer;

import java.util.Objects;

/**
 * Error callback for the FAQ download started in FaqFragment. It leaves the adapter untouched, so
 * cached questions stay on screen, and it swallows any exception.
 */
public final class FaqLoadErrorHandler implements Consumer {
    public final FaqPresenter presenter;

    public FaqLoadErrorHandler(FaqPresenter faqPresenter) {
        this.presenter = faqPresenter;
    }

    @Override
    public final void accept(Object obj) {
        FaqPresenter faqPresenter = this.presenter;
        try {
            Objects.requireNonNull((FaqFragment) faqPresenter.view);
            String errorMessage = App.errorMessage;
        } catch (Exception unused) {
        }
    }
}
