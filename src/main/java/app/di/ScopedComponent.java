/*
 * Wires one NavigationActivity and the fragments shown inside it. The constructor builds six
 * fragment builder providers that point back to this component, a navigation presenter provider,
 * an activity provider holding the builder's activity, and a context provider derived from that
 * activity. The fragment subcomponents later reach contextProvider and appModule through this
 * component. a() then gives the activity a map from fragment class to builder provider, along with
 * its presenter and data service. The builder's activity must be set before construction, because
 * the constructor reads it.
 */
package app.di;

import android.content.Context;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.dashboard.DashboardFragment;
import app.filter.FilterAppsFragment;
import app.main.MainFragment;
import app.navigation.NavigationActivityProvider;
import app.navigation.NavigationContract;
import app.navigation.NavigationPresenterProvider;
import app.premium.ui.RemoveAdFragment;
import app.server.list.ServerListFragment;
import app.settings.SettingsFragment;

import java.util.Map;
import java.util.Objects;

public final class ScopedComponent implements h.a.b {
    public final AppComponent appModule;
    public l.a.a<ServerSubcomponentBuilder> serverBuilderProvider;
    public l.a.a<PurchaseSubcomponentBuilder> purchaseBuilderProvider;
    public l.a.a<ReportSubcomponentBuilder> reportBuilderProvider;
    public l.a.a<DashboardSubcomponentBuilder> dashboardBuilderProvider;
    public l.a.a<ProfileSubcomponentBuilder> profileBuilderProvider;
    public l.a.a<MainSubcomponentBuilder> mainBuilderProvider;
    public l.a.a<NavigationContract> presenterProvider;
    public l.a.a<NavigationActivity> activityProvider;
    public l.a.a<Context> contextProvider;

    public ScopedComponent(AppComponent appModule, NavigationActivitySubcomponentBuilder builder, NavigationSubcomponentProvider test) {
        this.appModule = appModule;
        // Each builder provider keeps this component, so fragment subcomponents can reach
        // contextProvider and appModule through it.
        serverBuilderProvider = new ServerSubcomponentBuilderProvider(this);
        purchaseBuilderProvider = new PurchaseSubcomponentBuilderProvider(this);
        reportBuilderProvider = new ReportSubcomponentBuilderProvider(this);
        dashboardBuilderProvider = new DashboardSubcomponentBuilderProvider(this);
        profileBuilderProvider = new ProfileSubcomponentBuilderProvider(this);
        mainBuilderProvider = new MainSubcomponentBuilderProvider(this);
        l.a.a presenterFactory = new NavigationPresenterProvider(builder.module, appModule.profileRepository, appModule.authStore);
        // wrap the factory in a double-checked provider unless it already is one
        presenterProvider = !(presenterFactory instanceof h.b.a) ? new h.b.a(presenterFactory) : presenterFactory;
        NavigationActivity activity = builder.activity;
        // A null activity fails here with "instance cannot be null", instead of later inside the
        // context provider.
        Objects.requireNonNull(activity, "instance cannot be null");
        h.b.b instanceFactory = new h.b.b(activity);
        activityProvider = instanceFactory;
        // The context provider is fed the activity provider, so the activity must be wrapped
        // before this line.
        l.a.a contextFactory = new NavigationActivityProvider(builder.module, instanceFactory);
        contextProvider = !(contextFactory instanceof h.b.a) ? new h.b.a(contextFactory) : contextFactory;
    }

    @Override
    public void a(Object instance) {
        NavigationActivity activity = (NavigationActivity) instance;
        // fragment class -> subcomponent builder provider
        h.b.c mapBuilder = new h.b.c<>(6);
        mapBuilder.a.put(ServerListFragment.class, serverBuilderProvider);
        mapBuilder.a.put(RemoveAdFragment.class, purchaseBuilderProvider);
        mapBuilder.a.put(SettingsFragment.class, reportBuilderProvider);
        mapBuilder.a.put(DashboardFragment.class, dashboardBuilderProvider);
        mapBuilder.a.put(FilterAppsFragment.class, profileBuilderProvider);
        mapBuilder.a.put(MainFragment.class, mainBuilderProvider);
        Map map = mapBuilder.a();
        activity.androidInjector = new h.a.d<>(map);
        activity.presenter = presenterProvider.get();
        // dataService gets the app-wide profile repository's value at the time of injection.
        activity.dataService = appModule.profileRepository.get();
    }
}
