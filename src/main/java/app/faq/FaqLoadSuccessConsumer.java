/*
 * Success callback for the FAQ download. It records when and for which language the list was
 * fetched, saves the list as JSON and shows it in the fragment's adapter.
 */
package app.faq;

import com.google.gson.Gson;

import com.valtavo.lib.AppSettings;
import app.util.PrefsHelper;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class FaqLoadSuccessConsumer implements Consumer {
    public final FaqPresenter presenter;
    public final String locale;

    public FaqLoadSuccessConsumer(FaqPresenter faqPresenter, String str) {
        this.presenter = faqPresenter;
        this.locale = str;
    }

    @Override
    public final void accept(Object obj) {
        FaqPresenter faqPresenter = this.presenter;
        String str = this.locale;
        List list = (List) obj;
        AppSettings appSettings = faqPresenter.settings;
        long currentTimeMillis = System.currentTimeMillis();
        // FaqFragment compares the time and locale stored here on its next start to decide whether
        // to download again.
        PrefsHelper.putLong(appSettings.preferences, "key_faq_time", currentTimeMillis);
        PrefsHelper.putString(appSettings.preferences, "key_faq_locale", str);
        faqPresenter.settings.saveFaq(new Gson().toJson(list));
        // This needs an attached FaqFragment view, because the cast reads its adapter directly.
        FaqAdapter faqAdapter = ((FaqFragment) faqPresenter.view).adapter;
        // The list is cleared first, so the download replaces the cached questions instead of
        // adding to them.
        faqAdapter.questions.clear();
        faqAdapter.questions.addAll(list);
        faqAdapter.notifyDataSetChanged();
    }
}
