/*
 * Shows a dialog that promotes the PRO option for the given server name, with an expandable
 * explanation, a loading state and up to three action buttons whose handling subclasses supply.
 * onCreate inflates the layout and builds the explanation text from string resources. It then
 * wires the buttons through DialogClickListener and treats cancelling as the tertiary action.
 * Whether the installer check passes decides which message is shown and whether the action buttons
 * or the pro_without_ads view appear. The loading field keeps its value across setLoading calls so
 * onCreate can reapply it once the layout exists.
 */
package com.valtavo.lib.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.colormoon.readmoretextview.ReadMoreTextView;
import com.valtavo.lib.R;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.pem.PemGenerationException;

/**
 * Dialog that gets shown when a PRO server is selected
 */
public abstract class ProSelectedDialog extends AlertDialog {
    public static final int DEFAULT_INDEX;
    public final String serverName;
    public final boolean showExtra;
    /**
     * Holds the requested loading state so that onCreate can apply it after the layout has been
     * set.
     */
    public boolean loading = false;

    static {
        DEFAULT_INDEX = 0;
    }

    public ProSelectedDialog(NavigationActivity context, String serverName, boolean showExtra) {
        super(context);
        this.serverName = serverName;
        this.showExtra = showExtra;
    }

    /**
     * Needs the content view to be set, since it looks up the loading and content views. The
     * loading view becomes INVISIBLE, so it keeps its space, while the content becomes GONE and
     * gives its space away.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
        findViewById(R.id.loading).setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.content).setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * Subclasses supply the handling for the three buttons; onTertiaryAction also runs when the
     * dialog is cancelled.
     */
    public abstract void onPrimaryAction();
    public abstract void onSecondaryAction();
    public abstract void onTertiaryAction();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pro_selected);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Cancelling is the same as the "not now" action.
        setOnCancelListener(dialog -> onTertiaryAction());

        // In landscape only, sets the window attribute width to 80% and height to 90% of the
        // default display, e.g. a 2000x1000 display gives 1600x900 pixels.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            Context context = getContext();
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            lp.width = (int) (metrics.widthPixels * 0.80);
            lp = getWindow().getAttributes();
            context = getContext();
            metrics = new DisplayMetrics();
            wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            lp.height = (int) (metrics.heightPixels * 0.90);
        }


        ReadMoreTextView serviceExplanation = findViewById(R.id.pro_explanation);
        serviceExplanation.setCollapsedText(getContext().getString(R.string.action_show_more));
        serviceExplanation.setExpandedText(getContext().getString(R.string.action_show_less));

        // The short sentence shown while collapsed: the "not be limited" text, the server name
        // joined to the servers label, then "and some more" and a full stop.
        String examples = new StringBuilder()
                .append(getContext().getString(R.string.notBeLimited))
                .append(" ")
                .append(serverName + getContext().getString(R.string.servers))
                .append(" ")
                .append(getContext().getString(R.string.and_some_more))
                .append(".")
                .toString();

        // Using the short sentence's length as the trim length makes the collapsed view end
        // exactly after it; for a 60-character sentence, 60 characters show before "show more".
        serviceExplanation.setTrimLength(examples.length());
        serviceExplanation.setTrimMode(1);
        serviceExplanation.setExpandedTextColor(R.color.colorTextDark);
        serviceExplanation.setCollapsedTextColor(R.color.colorTextDark);

        // The full text starts with the same short sentence and adds the purchase explanation,
        // with the server name plus servers label put into its format placeholder.
        String completeExplanation = new StringBuilder()
                .append(examples)
                .append(" ")
                .append(String.format(getContext().getString(R.string.buy_pro_explanation),
                        new StringBuilder(serverName).append(getContext().getString(R.string.servers)).toString()
                ))
                .toString();

        // The full text is set after the view has been laid out
        serviceExplanation.post(new DeferredTextTask(completeExplanation, serviceExplanation, 1));

        // Reapplies any loading state set before the views existed.
        setLoading(loading);
        // The secondary button only shows when the dialog was built with showExtra true.
        findViewById(R.id.action_secondary).setVisibility(showExtra ? View.VISIBLE : View.GONE);

        findViewById(R.id.action_secondary).setOnClickListener(new DialogClickListener(this, 0));
        findViewById(R.id.action_primary).setOnClickListener(new DialogClickListener(this, 1));
        findViewById(R.id.action_tertiary).setOnClickListener(new DialogClickListener(this, 2));

      ((TextView)findViewById(R.id.pro_message)).setText(PemGenerationException.hasTrustedInstaller(getContext()) ? R.string.proVersionDialog : R.string.proVersionDialog2);
        // The same installer check also picks the message text above. When it passes, the action
        // buttons are shown. Otherwise the pro_without_ads view replaces them, and the explanation
        // and one more view are hidden.
        if(PemGenerationException.hasTrustedInstaller(getContext())){
            findViewById(R.id.actionContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.pro_without_ads).setVisibility(View.GONE);
        } else {
            findViewById(R.id.actionContainer).setVisibility(View.GONE);
            findViewById(R.id.pro_without_ads).setVisibility(View.VISIBLE);
            findViewById(R.id.pro_explanation).setVisibility(View.GONE);
            findViewById(2131427953).setVisibility(View.GONE);
        }
        ((TextView)findViewById(2131427953)).setMovementMethod(LinkMovementMethod.getInstance());
    }


}
