/*
 * Hosts the server list screen. It attaches either the country-grouped adapter or the flat adapter
 * according to saved settings, and shows a progress bar while loading. onViewCreated builds the
 * adapters, stores a client in billingClient and hands it SubscriptionSetupListener to query the
 * subscription product, then attaches the presenter, which starts loading servers. The get-pro
 * button starts a purchase from the stored productDetails, and a completed purchase saves the pro
 * status and reopens SplashActivity.
 */
package app.server.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.valtavo.lib.AppSettings;
import com.valtavo.lib.feature.base.BaseFragment;
import com.valtavo.lib.feature.splash.SplashActivity;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.repository.impl.ServerCallback;

import g.d.d.r.j.o.r2;

import java.util.List;

import vpn.uae.R;

public class ServerListFragment extends BaseFragment implements ServerListView, g.a.a.a.o_2, View.OnClickListener {

    public ServerListPresenter presenter;

    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ServerListAdapter serverAdapter;
    public ServerListAdapter2 countryAdapter;
    public FrameLayout getProButton;
    public Context context;

    public g.a.a.a.c billingClient;
    /**
     * Stays null until it is set, and while null the get-pro click does nothing.
     */
    public g.a.a.a.m_2 productDetails;

    /**
     * Cast to RepositoryImpl wherever it is used to read or save the subscription status.
     */
    public ServerCallback settings;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_server_list_get_pro_account_button) {
            // The fragment is reached through presenter.view, so nothing happens while the
            // presenter is detached.
            if (!presenter.hasView()) return;
            final ServerListFragment fragment = (ServerListFragment) presenter.view;
            // Status 1 means the user is already subscribed, so a toast is shown instead of a
            // purchase; on API 25 the toast goes through o.a.a.a.e_2 rather than Toast directly.
            if (((RepositoryImpl) fragment.settings).getSubscriptionStatus() == 1) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    o.a.a.a.e_2.a(fragment.context, fragment.getString(R.string.have_pro), Toast.LENGTH_SHORT).a.show();
                } else {
                    Toast.makeText(fragment.context, fragment.getString(R.string.have_pro), Toast.LENGTH_LONG).show();
                }
            } else {
                final g.a.a.a.m_2 details = fragment.productDetails;
                if (details != null) {
                    // offer token of the first subscription offer
                    String offerToken = ((g.a.a.a.m_2.c) details.h.get(0)).a;
                    // Builds one product entry carrying that offer token, wraps it in a list, and
                    // hands the resulting flow parameters to the billing client with the host
                    // activity.
                    g.a.a.a.f_2.b[] productParams = new g.a.a.a.f_2.b[1];
                    g.a.a.a.f_2.b.a productParamsBuilder = new g.a.a.a.f_2.b.a();
                    productParamsBuilder.b(fragment.productDetails);
                    productParamsBuilder.b = offerToken;
                    productParams[0] = productParamsBuilder.a();
                    r2 productParamsList = r2.a(productParams);
                    g.a.a.a.f_2.a flowParamsBuilder = new g.a.a.a.f_2.a();
                    flowParamsBuilder.b(productParamsList);
                    g.a.a.a.f_2 flowParams = flowParamsBuilder.a();
                    fragment.billingClient.b(fragment.getActivity(), flowParams);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server_list, container, false);
        recyclerView = view.findViewById(R.id.fragment_server_list_recycler_view);
        progressBar = view.findViewById(R.id.fragment_server_list_progress_bar);
        getProButton = view.findViewById(R.id.fragment_server_list_get_pro_account_button);
        getProButton.setOnClickListener(this::onClick);
        getProButton.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AppSettings settings = new AppSettings(getActivity(), new g.d.e.q_2());
        // Both adapters get selectable false and, as the last argument, whether the subscription
        // status is 1; for ServerListAdapter2 that argument is showPlaceholder, which suppresses
        // the ad row.
        serverAdapter = new ServerListAdapter(new ServerAdapterSelectListener(this), g.d.b.c.a.g(settings.getShowPing()), settings.getSortType(), settings.getSelectedServer(), false, ((RepositoryImpl) this.settings).getSubscriptionStatus() == 1);
        countryAdapter = new ServerListAdapter2(new ServerViewSelectListener(this), g.d.b.c.a.g(settings.getShowPing()), settings.getSelectedServer(), false, ((RepositoryImpl) this.settings).getSubscriptionStatus() == 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Only one adapter is attached, chosen by the group-by-country setting.
        recyclerView.setAdapter(settings.isGroupByCountry() ? countryAdapter : serverAdapter);

        getString(R.string.one_month_subscription_id);

        final Activity activity = getActivity();
        // Throws when the fragment has no activity, before the billing client is built.
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        final g.a.a.a.d client = new g.a.a.a.d(true, activity, this);
        billingClient = client;

        // The client is handed SubscriptionSetupListener, whose callback queries the subscription
        // product on a successful result.
        client.e(new SubscriptionSetupListener(this));

        // Called last, after the adapters and the billing client exist; attachView starts the
        // server load.
        presenter.attachView(this);
    }

    public void showNetworkError() {
        showToast(getActivity(), R.string.network_error);
    }

    public void setLoading(final boolean loading) {
        // INVISIBLE keeps the list's layout space, so the screen does not shift when loading ends.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView call in onViewCreated.
        presenter.detachView();
    }

    @Override
    public void a(g.a.a.a.i_2 billingResult, List<Purchase> list) {
        // Successful purchase
        if (billingResult.a_3 == 0 && list != null && hasCompletedPurchase(list)) {
            ((RepositoryImpl) settings).saveSubscriptionStatus(1);
            if (isAdded()) {
                startActivity(new Intent(context, SplashActivity.class));
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Pending or null purchases do not count, and an empty list gives false.
     */
    private static boolean hasCompletedPurchase(final List<Purchase> purchases) {
        for (final Purchase purchase : purchases) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
