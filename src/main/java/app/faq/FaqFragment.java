/*
 * FAQ screen. It first shows questions cached as JSON in preferences, then downloads them again
 * when the cache is stale or was stored for another language. The fragment attaches itself to
 * FaqPresenter in onViewCreated and detaches in onDestroyView. The presenter's settings, view and
 * subscription fields are used directly here and in the two load consumers, which swap the
 * adapter's list on success.
 */
package app.faq;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valtavo.lib.data.pojo.FaqQuestion;

import com.valtavo.lib.feature.base.BaseFragment;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.rx.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import vpn.uae.R;

public class FaqFragment extends BaseFragment implements FaqView, View.OnClickListener {
    public FaqPresenter presenter;
    public Context context;
    public RecyclerView recyclerView;
    public FaqAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_faq, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler);
        this.adapter = new FaqAdapter(FaqNoopListener.INSTANCE);
        // The list is wired only when the layout contains the recycler id.
        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            this.recyclerView.setAdapter(this.adapter);
        }
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String str;
        super.onViewCreated(view, bundle);
        // This must run before the cache read and the download. It sets the view cast below and
        // creates the disposable container that holds the download.
        this.presenter.attachView(this);
        // API 24 and above read the first entry of the locale list, while older versions use the
        // single locale field. Either way the language is lower-cased and trimmed, for example
        // "EN" becomes "en".
        if (Build.VERSION.SDK_INT >= 24) {
            str = getResources().getConfiguration().getLocales().get(0).getLanguage().toLowerCase().trim();
        } else {
            str = getResources().getConfiguration().locale.getLanguage().toLowerCase().trim();
        }
        FaqPresenter faqPresenter = this.presenter;
        // Show the cached questions first
        Type type = new FaqTypeToken(faqPresenter).getType();
        // When the key is missing, Gson gets an empty string and returns null, which the next
        // check handles.
        List<FaqQuestion> savedQuestions = new Gson().fromJson(faqPresenter.settings.preferences.getString("key_faq", ""), type);
        // An empty or missing cache leaves the adapter untouched, so the screen stays blank until
        // the download arrives.
        if (savedQuestions != null && !savedQuestions.isEmpty()) {
            FaqAdapter faqAdapter = ((FaqFragment) faqPresenter.view).adapter;
            faqAdapter.questions.clear();
            faqAdapter.questions.addAll(savedQuestions);
            faqAdapter.notifyDataSetChanged();
        }
        // Reload when the cache is stale or was loaded for another language
        if (g.d.b.c.a.C(faqPresenter.settings.preferences.getLong("key_faq_time", 0L)) || !faqPresenter.settings.preferences.getString("key_faq_locale", "").equals(str)) {
            // The request carries the language code. The success consumer gets the same code, so
            // the stored locale matches what was fetched. Failures go to FaqLoadErrorHandler.
            faqPresenter.subscription.c(((RepositoryImpl) faqPresenter.repository).getFaq(str).c(Schedulers.INSTANCE).h(new FaqLoadSuccessConsumer(faqPresenter, str), new FaqLoadErrorHandler(faqPresenter)));
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with attachView in onViewCreated.
        this.presenter.detachView();
    }
}
