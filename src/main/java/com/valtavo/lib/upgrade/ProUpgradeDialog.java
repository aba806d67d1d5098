/*
 * Builds the pro offer dialog: it inflates dialog_pro_selected, shows the price, shows the reward
 * button only when hasRewardAd is true, and attaches listeners to four buttons. Subclasses supply
 * onClose, which runs from the try-free button and when the dialog is cancelled. The reward,
 * seven-days and unsubscribe listeners act on the activity that shows the dialog.
 */
package com.valtavo.lib.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import vpn.uae.R;

public abstract class ProUpgradeDialog extends AlertDialog {

    public final NavigationActivity activity;
    /** App.proDialogMode when the dialog was made. */
    public final int mode;
    /** The server picked when the dialog was made: the one to connect after a reward. */
    public final Server server;

    public String price;
    public boolean hasRewardAd;

    public ProUpgradeDialog(NavigationActivity activity, Server server, int mode, boolean hasRewardAd) {
        super(activity);
        this.activity = activity;
        this.mode = mode;
        this.server = server;
        this.price = App.advertisingStatus;
        this.hasRewardAd = hasRewardAd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pro_selected);
        // Makes the window background transparent, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setOnCancelListener(new DialogCancelListener(this));
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics widthMetrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(widthMetrics);
            // In landscape the window takes 80% of the display width and 90% of its height; a 2000
            // by 1000 display gives 1600 by 900.
            getWindow().getAttributes().width = (int)
                    (widthMetrics.widthPixels * 0.8);
            DisplayMetrics heightMetrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(heightMetrics);
            getWindow().getAttributes().height = (int)
                    (heightMetrics.heightPixels * 0.9);
        }

        ((TextView) findViewById(R.id.add_one_month_price_text2)).setText(price);
        findViewById(R.id.revard_button).setVisibility(hasRewardAd ? View.VISIBLE : View.GONE);

        // The listener is attached even when the button is hidden.
        findViewById(R.id.revard_button).setOnClickListener(new RewardClickListener(this));
        findViewById(R.id.add_seven_free_days_button).setOnClickListener(new AddSevenDaysClickListener(this));
        findViewById(R.id.try_free_button).setOnClickListener(new TryFreeClickListener(this));
        findViewById(R.id.how_to_unsubscribe).setOnClickListener(new UnsubscribeClickListener(this));
    }

    public abstract void onClose();
}
