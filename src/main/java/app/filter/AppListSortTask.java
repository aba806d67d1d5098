package app.filter;

import android.widget.ProgressBar;

import java.util.Collections;

public final class AppListSortTask implements Runnable {
    public final AppLoaderThread thread;

    public AppListSortTask(AppLoaderThread appLoaderThread) {
        this.thread = appLoaderThread;
    }

    @Override
    public final void run() {
        AppLoaderThread appLoaderThread = this.thread;
        AppListAdapter appListAdapter = appLoaderThread.fragment.adapter;
        Collections.sort(appListAdapter.installedApps, new AppComparator(appListAdapter));
        appListAdapter.notifyDataSetChanged();
        ProgressBar progressBar = appLoaderThread.fragment.progressBar;
        if (progressBar != null) {
            // 8 is View.GONE.
            progressBar.setVisibility(8);
        }
    }
}
