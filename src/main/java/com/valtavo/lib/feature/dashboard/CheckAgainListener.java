package com.valtavo.lib.feature.dashboard;

import android.content.DialogInterface;

/**
 * "Check again" in the PRO error dialog: the PRO status is asked for once more, with the flag the
 * dialog was shown with.
 */
public final class CheckAgainListener implements DialogInterface.OnClickListener {
    public final DashboardFragment fragment;
    public final Boolean show;
    public final int id;

    public CheckAgainListener(DashboardFragment fragment, Boolean show, int id) {
        this.fragment = fragment;
        this.show = show;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showAdBanner(show);
    }
}
