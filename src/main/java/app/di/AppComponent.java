/*
 * Builds the application-wide dependency graph. The constructor creates one provider per
 * dependency, and each provider takes providers assigned earlier, so the order of steps matters: a
 * provider built before its inputs would receive a null field. injectApp then gives App two
 * class-keyed maps: one from activity classes to activity subcomponent providers, and one from
 * OpenVPNService to its provider.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.valtavo.lib.App;
import com.valtavo.lib.data.local.VpnDB;
import com.valtavo.lib.feature.banner.BannerActivity;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.feature.splash.SplashActivity;

import de.blinkt.openvpn.core.OpenVPNService;

import app.AppSettings;
import app.PreferencesStore;
import app.analytics.AnalyticsTracker;
import app.db.dao.ServerDao;
import app.net.api.ServerApi;
import app.repository.impl.ServerCallback;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import s.u1;

public final class AppComponent implements Bindings {
	/**
	 * These four field initializers run before the constructor body, and each provider holds this
	 * component; injectApp registers them by class.
	 */
	public l.a.a<NavigationActivitySubcomponentBuilder> navigationActivityBuilder = new NavigationSubcomponentProvider(this);
	public l.a.a<SplashActivitySubcomponentFactory> splashActivityBuilder = new SplashSubcomponentProvider(this);
	public l.a.a<BannerSubcomponentBuilder> bannerActivityBuilder = new BannerSubcomponentProvider(this);
	public l.a.a<VpnServiceSubcomponentFactory> vpnServiceBuilder = new VpnServiceSubcomponentProvider(this);

	/**
	 * Callers must call setApplication before build, which otherwise throws IllegalStateException;
	 * build creates missing modules with defaults.
	 */
	public static Scope builder() {
		return new AppComponentBuilder(null);
	}

	public l.a.a<Application> application;
	public l.a.a<Context> context;
	/**
	 * Unlike the other dependency fields, okHttpClient and authStore keep their concrete provider
	 * types and are never wrapped in h.b.a.
	 */
	public OkHttpClientProvider okHttpClient;
	public l.a.a<String> baseUrl;
	public l.a.a<g.d.e.q_2> gson;
	public l.a.a<u1> retrofit;
	public l.a.a<ServerApi> apiService;
	public l.a.a<VpnDB> database;
	public l.a.a<ServerDao> serverRepository;
	public l.a.a<PreferencesStore> vpnHelper;
	public l.a.a<ServerCallback> profileRepository;
	public ClientProvider authStore;
	public l.a.a<AnalyticsTracker> analyticsTracker;
	public AppModule appModule;

	public AppComponent(AppComponentBuilder builder, NavigationSubcomponentProvider unused) {
		Application instance = builder.application;
		// build already rejects a null application, so this check only matters when the
		// constructor is called directly.
		Objects.requireNonNull(instance, "instance cannot be null");
		h.b.b applicationFactory = new h.b.b(instance);
		this.application = applicationFactory;
		AppModule appModule = builder.appModule;
		l.a.a contextProvider = new ApplicationProvider(appModule, applicationFactory);
		// The instanceof test avoids wrapping a provider that is already an h.b.a; every wrapped
		// field below repeats this pattern.
		this.context = contextProvider instanceof h.b.a ? contextProvider : new h.b.a(contextProvider);
		// Both the retrofit provider and RepositoryProvider take this okHttpClient, so it must be
		// assigned before either.
		this.okHttpClient = new OkHttpClientProvider(builder.networkModule, context);
		l.a.a baseUrlProvider = new BaseUrlProvider(builder.networkModule);
		this.baseUrl = baseUrlProvider instanceof h.b.a ? baseUrlProvider : new h.b.a(baseUrlProvider);
		l.a.a gsonProvider = new GsonProvider(builder.appModule);
		this.gson = gsonProvider instanceof h.b.a ? gsonProvider : new h.b.a(gsonProvider);
		// Takes okHttpClient, baseUrl and gson, so those three fields must already be set here.
		l.a.a retrofitProvider = new RetrofitProvider(builder.networkModule, okHttpClient, baseUrl, gson);
		this.retrofit = retrofitProvider instanceof h.b.a ? retrofitProvider : new h.b.a(retrofitProvider);
		l.a.a apiServiceProvider = new ApiServiceProvider(builder.networkModule, retrofit);
		this.apiService = apiServiceProvider instanceof h.b.a ? apiServiceProvider : new h.b.a(apiServiceProvider);
		l.a.a databaseProvider = new DatabaseProvider(builder.appModule, context);
		this.database = databaseProvider instanceof h.b.a ? databaseProvider : new h.b.a(databaseProvider);
		// appModule1 is the same builder.appModule, and RepositoryProvider reuses it as its
		// module.
		AppModule appModule1 = builder.appModule;
		l.a.a daoProvider = new DaoProvider(appModule1, database);
		this.serverRepository =
				daoProvider instanceof h.b.a ? daoProvider : new h.b.a(daoProvider);
		AppModule appModule2 = builder.appModule;
		l.a.a serviceProvider = new ServiceProvider(appModule2, context);
		this.vpnHelper = serviceProvider instanceof h.b.a ? serviceProvider : new h.b.a(serviceProvider);
		// Combines context, apiService, the DAO held in serverRepository, vpnHelper and the HTTP
		// client, so every one of them must be assigned first.
		l.a.a repositoryProvider =
				new RepositoryProvider(
						appModule1, context, apiService, serverRepository, vpnHelper, okHttpClient);
		this.profileRepository =
				repositoryProvider instanceof h.b.a ? repositoryProvider : new h.b.a(repositoryProvider);
		AppModule appModule3 = builder.appModule;
		this.authStore = new ClientProvider(appModule3, context, gson);
		// analyticsTracker is filled from SettingsProvider, which is built only from appModule.
		l.a.a settingsProvider = new SettingsProvider(builder.appModule);
		this.analyticsTracker = settingsProvider instanceof h.b.a ? settingsProvider : new h.b.a(settingsProvider);
		this.appModule = builder.appModule;
	}

	@Override
	public void injectApp(App app) {
		// Three activity classes map to their own subcomponent providers; an activity class
		// outside this map has no provider registered.
		h.b.c injectorFactoriesBuilder = new h.b.c<>(3);
		injectorFactoriesBuilder.a.put(NavigationActivity.class, navigationActivityBuilder);
		injectorFactoriesBuilder.a.put(SplashActivity.class, splashActivityBuilder);
		injectorFactoriesBuilder.a.put(BannerActivity.class, bannerActivityBuilder);
		Map injectorFactories = injectorFactoriesBuilder.a();
		app.activityInjector = new h.a.d<>(injectorFactories);
		// Only OpenVPNService is registered for services, through an immutable single-entry map.
		Map serviceMap = Collections.singletonMap(OpenVPNService.class, vpnServiceBuilder);

		app.serviceInjector = new h.a.d<>(serviceMap);
	}

	/**
	 * Creates a new AppSettings on each call from the current context and gson values;
	 * ServiceMembersInjector calls it for every injected fragment.
	 */
	public static AppSettings createVpnHelper(AppComponent component) {
		Context context = component.context.get();
		g.d.e.q_2 gson = component.gson.get();
		return new AppSettings(context, gson);
	}
}
