/*
 * Screen for choosing which apps the VPN filter covers. onViewCreated binds the views and
 * listeners, attaches the presenter, and rebuilds the saved FilteredApps from JSON in the private
 * preferences file. When nothing is stored it creates an empty filter and makes sure its set
 * exists. Unless a stored flag is false, the package name kept under another key is added to the
 * selection. The adapter is built on that filter, a LoadAppsThread fills it while the progress bar
 * shows, and onDestroyView detaches the presenter.
 */
package app.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.lib.feature.base.BaseFragment;

import com.google.gson.Gson;
import com.valtavo.lib.data.pojo.FilteredApps;

import java.util.HashSet;

import javax.inject.Inject;

import vpn.uae.R;

public class FilterAppsFragment extends BaseFragment implements FilterAppsView {
    public AppListAdapter adapter;
    @Inject
    public FilterAppsPresenter presenter;
    public Context context;
    /**
     * Created in onViewCreated, so it is bound to the main thread's looper.
     */
    public Handler handler;
    public Runnable pendingRunnable;
    public RecyclerView appsRecyclerView;
    public TextView appsCountText;
    public TextView selectText;
    public CheckBox selectAllCheckBox;
    public LinearLayout saveButton;
    public AppCompatEditText searchEdit;
    /**
     * Sets the save button's alpha, full when true and 0.4 when false; it starts false, so the
     * button first appears dimmed.
     */
    public boolean saveEnabled;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appsCountText = view.findViewById(R.id.fragment_filter_apps_count);
        selectText = view.findViewById(R.id.fragment_filter_select_text);
        selectAllCheckBox = view.findViewById(R.id.fragment_filter_select_all);
        appsRecyclerView = view.findViewById(R.id.fragment_apps_list_recycler_view);
        saveButton = view.findViewById(R.id.fragment_filter_save_button);
        progressBar = view.findViewById(R.id.fragment_filter_list_progress_bar);
        searchEdit = view.findViewById(R.id.fragment_filter_search_edit);

        presenter.attachView(this);

        handler = new Handler();

        saveButton.setOnClickListener(new SaveClickListener(this));
        selectAllCheckBox.setOnCheckedChangeListener(new SelectAllChangeListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        Context context = getActivity();
        Gson gson = new Gson();
        SharedPreferences preferences = context.getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
        FragmentActivity activity = getActivity();
        // An empty string means nothing is stored, so Gson only parses a non-empty value.
        FilteredApps filter = preferences.getString("key_vpn_filter", "").isEmpty() ? new FilteredApps()
                : gson.fromJson(preferences.getString("key_vpn_filter", ""), FilteredApps.class);
        if (filter.getApps() == null) {
            filter.setApps(new HashSet<>());
        }
        // The flag defaults to true when absent, so the package is added unless it was saved as
        // false; adding a name already in the HashSet has no effect.
        if (preferences.getBoolean("key_package_off", true)) {
            // When this key is absent, an empty string joins the set and is counted in the
            // summary.
            filter.getApps().add(preferences.getString("key_this_package", ""));
        }
        adapter = new AppListAdapter(activity, filter);
        adapter.listener = new SelectionChangeListener(this);

        appsRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        appsRecyclerView.setAdapter(adapter);
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // Apps load off the main thread, but the summary can be shown at once because the
        // selection is already known.
        new LoadAppsThread(this).start();
        updateSummary();
        saveButton.setAlpha(saveEnabled ? 1 : 0.4f);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Shows the selected-app count in bold before the localized apps string, e.g. three selected
     * packages show as a bold 3 and then the word; it needs the adapter to exist.
     */
    public final void updateSummary() {
        saveButton.setAlpha(saveEnabled ? 1.0f : 0.4f);
        appsCountText.setText(Html.fromHtml("<b>" + adapter.filter.getApps().size() + "</b> " + getResources().getString(R.string.apps)));
    }
}
