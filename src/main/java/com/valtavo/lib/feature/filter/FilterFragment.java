/*
 * Lets the user pick installed apps for a filter. A background thread collects apps that hold the
 * INTERNET permission and have a non-zero uid, sorts them by display name and hands the UI update
 * back to the main thread. The checkbox list reads and changes the FilteredApps selection loaded
 * from SettingPreferences. Typing in the search field is debounced by 300 ms before a
 * SearchRunnable runs. updateSummary shows the count of selected apps and dims the container when
 * the filter is off.
 */
package com.valtavo.lib.feature.filter;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valtavo.lib.R;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.pojo.FilteredApps;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class FilterFragment extends BaseFragment implements FilterView {

    public TextView titleText, summaryText;
    public RecyclerView appList;
    public CheckBox selectAllCheckBox;
    public LinearLayout filterContainer;
    public ProgressBar progressBar;
    public AppCompatEditText searchField;

    /**
     * Handler and pending runnable shared by the search watcher, so each keystroke can cancel the
     * last scheduled search.
     */
    public Handler searchHandler;
    public SearchRunnable searchRunnable;

    /**
     * Drives the container alpha: 1 when true, 0.4 when false.
     */
    public boolean filterEnabled;

    /**
     * Needed by onPause for the input method service, so it must be non-null when the fragment
     * pauses.
     */
    public Context context;

    public FilterListAdapter adapter;

    public Repository repository;

    /**
     * Not assigned here, so it must be set before onViewCreated.
     */
    public FilterPresenter presenter;

    public FilterFragment() {
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    @Override
    public final void onPause() {
        super.onPause();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard when leaving, using the fragment view's window token.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        summaryText = view.findViewById(R.id.summary);
        titleText = view.findViewById(R.id.title);
        selectAllCheckBox = view.findViewById(R.id.select_all_cb);
        appList = view.findViewById(R.id.app_list);
        filterContainer = view.findViewById(R.id.filter_container);
        progressBar = view.findViewById(R.id.progress_bar);
        searchField = view.findViewById(R.id.search_field);

        presenter.attach(this);

        // The no-argument Handler uses the looper of the calling thread, here the main thread, so
        // search runnables run on the UI thread.
        searchHandler = new Handler();

        filterContainer.setOnClickListener(new FilterRootClickListener(this));

        selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Debounce the search so the list is filtered only after typing pauses
                searchHandler.removeCallbacks(searchRunnable);
                // Example: three keys 100 ms apart leave only the last runnable, which runs 300 ms
                // after the third key with the full text.
                searchRunnable = new SearchRunnable(FilterFragment.this, s);
                searchHandler.postDelayed(searchRunnable, 300);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Loads the saved selection; the adapter shares this same object, so its changes reach it
        // directly.
        FilteredApps filteredApps = new SettingPreferences(getActivity(), new Gson()).getFilteredApps();

        adapter = new FilterListAdapter();
        adapter.apps = new ArrayList<>();
        adapter.allApps = new ArrayList<>();
        adapter.selection = filteredApps;
        // A missing set becomes an empty HashSet, so the later size and contains calls have a set
        // to work on.
        if (filteredApps.getApps() == null) {
            filteredApps.setApps(new HashSet<>());
        }
        adapter.context = getActivity();
        adapter.changeListener = new FilterChangeListener(this);

        appList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        appList.setAdapter(adapter);

        // The bar is shown before the scan starts.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

        // The package scan runs on its own thread, and the results reach the UI through
        // runOnUiThread.
        new Thread() {
            public void run() {

                // Both lists are cleared first, so the scan starts from empty.
                adapter.apps.clear();
                adapter.allApps.clear();

                // With no context or PackageManager the list is empty and the loop adds nothing.
                PackageManager packageManager = (adapter.context == null || adapter.context.getPackageManager() == null) ? null : adapter.context.getPackageManager();

                List<ApplicationInfo> packages = (packageManager != null) ? packageManager.getInstalledApplications(PackageManager.GET_META_DATA) : new ArrayList<ApplicationInfo>();

                for (ApplicationInfo packageInfo : packages) {

                    // Skips null entries, apps not granted INTERNET, and apps with uid 0.
                    if (packageInfo == null || packageInfo.packageName == null || adapter.context == null || adapter.context.getPackageManager() == null || adapter.context.getPackageManager().checkPermission(Manifest.permission.INTERNET, packageInfo.packageName) != PackageManager.PERMISSION_GRANTED || (packageInfo.uid == 0))
                        continue;

                    adapter.apps.add(packageInfo);
                }

                if (adapter.context != null && adapter.context.getPackageManager() != null) {
                    try {
                        // Sorted by display label; if sorting throws, the scan order stays.
                        Collections.sort(adapter.apps, new ApplicationInfo.DisplayNameComparator(adapter.context.getPackageManager()));
                    } catch (Exception ignored) {
                    }
                }

                // allApps keeps a second copy of the full scanned list.
                adapter.allApps.addAll(adapter.apps);

                // The UI update is posted only while the fragment still has an activity.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new UiUpdateRunnable(FilterFragment.this));
            }

        }.start();

        updateSummary();

        if (filterEnabled) filterContainer.setAlpha(1f);
        else filterContainer.setAlpha(0.4f);

    }

    public final void updateSummary() {

        if (filterEnabled) filterContainer.setAlpha(1f);
        else filterContainer.setAlpha(0.4f);

        // Example: with 3 package names selected the summary renders as a bold "3" followed by the
        // filter summary string.
        summaryText.setText(Html.fromHtml("<b>" + adapter.selection.getApps().size() + "</b> " + getResources().getString(R.string.gb_filter_summary)));
    }
}
