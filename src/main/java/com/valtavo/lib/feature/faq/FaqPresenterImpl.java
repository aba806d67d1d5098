/*
 * Loads FAQ questions for a locale, with a cache in SharedPreferences. A cached list is shown at
 * once. The network fetch is skipped while the cache is fresh and in the same language. Otherwise
 * the repository is asked on the IO scheduler, and the result is saved with its time and locale
 * before it reaches the view.
 */
package com.valtavo.lib.feature.faq;

import com.google.gson.Gson;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BasePresenter;
import com.valtavo.lib.util.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FaqPresenterImpl extends BasePresenter<FaqView> implements FaqPresenter {

    public final Repository repository;
    public final SettingPreferences settings;

    /**
     * Not read by loadFaq, which passes lists straight to the view.
     */
    private final ArrayList<FaqQuestion> questions = new ArrayList<>();

    public FaqPresenterImpl(Repository repository, SettingPreferences settings) {
        this.repository = repository;
        this.settings = settings;
    }

    @Override
    public final void attach(FaqView view) {
        super.attach(view);
    }

    @Override
    public final void loadFaq(final String locale) {

        Type type = new FaqQuestionListType().getType();
        // The stored JSON is read back as a List<FaqQuestion> through the type token.
        List<FaqQuestion> cached = new Gson().fromJson(settings.preferences.getString("key_faq", ""), type);

        // The null and empty check means only a real cached list is shown.
        if (cached != null && !cached.isEmpty()) {
            view.showQuestions(cached);
        }

        // Skip the request while the cached list is fresh and in the same language
        if (!DateUtils.isExpired(settings.preferences.getLong("key_faq_time", 0L))
                && settings.preferences.getString("key_faq_locale", "").equals(locale)) {
            return;
        }

        // The request is added to the disposables so detach cancels it; it runs on IO and delivers
        // on the main thread.
        disposables.add(
                repository.getFaq(locale)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // List, time and locale are saved together, so the next call with the
                            // same locale can pass the freshness check and skip the request.
                            settings.setFaqQuestions(response);
                            settings.setFaqTimestamp(System.currentTimeMillis());
                            settings.setFaqLocale(locale);
                            // Replaces the cached list on screen with the fresh one.
                            view.showQuestions(response);
                        },
                throwable -> {

                })
        );
    }
}
