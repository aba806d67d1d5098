/*
 * Builds and holds the application's object graph using Dagger. The static Builder takes the App
 * and creates the app-wide providers in dependency order: context, Gson, network client, Retrofit,
 * API service, database and DAOs, server preferences, repository, setting preferences and ping
 * utilities. injectApp then gives the App two dispatching injectors, one for four activity classes
 * and one for the VPN service. Each maps a class to a provider of a fresh subcomponent builder,
 * which is seeded with the instance, built, and fills that instance's fields from the shared
 * providers. The navigation activity's subcomponent repeats this for eleven fragment classes,
 * sharing its own memoized presenter and context with them.
 */
package com.valtavo.lib.injection;

import android.app.Application;
import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.banner.BannerActivity;
import com.valtavo.lib.feature.dashboard.DashboardFragment;
import com.valtavo.lib.feature.dashboard.DashboardModule;
import com.valtavo.lib.feature.dashboard.DashboardModule_ProvidePresenterFactory;
import com.valtavo.lib.feature.dashboard.DashboardPresenter;
import com.valtavo.lib.feature.faq.FaqFragment;
import com.valtavo.lib.feature.faq.FaqModule;
import com.valtavo.lib.feature.faq.FaqModule_ProvideSettingPresenterFactory;
import com.valtavo.lib.feature.faq.FaqPresenter;
import com.valtavo.lib.feature.filter.FilterFragment;
import com.valtavo.lib.feature.filter.FilterModule;
import com.valtavo.lib.feature.filter.FilterModule_ProvidePresenterFactory;
import com.valtavo.lib.feature.filter.FilterPresenter;
import com.valtavo.lib.feature.historylist.HistoryListFragment;
import com.valtavo.lib.feature.historylist.HistoryListModule;
import com.valtavo.lib.feature.historylist.HistoryListModule_ProvidePresenterFactory;
import com.valtavo.lib.feature.historylist.HistoryListPresenter;
import com.valtavo.lib.feature.naviagation.FragmentBuilder_BindDashboardFragment;
import com.valtavo.lib.feature.naviagation.FragmentBuilder_BindFaqFragment;
import com.valtavo.lib.feature.naviagation.FragmentBuilder_BindFilterFragment;
import com.valtavo.lib.feature.naviagation.FragmentBuilder_BindGpsMockFragment;
import com.valtavo.lib.feature.naviagation.FragmentBuilder_BindHistoryListFragment;
import com.valtavo.lib.feature.naviagation.FragmentBuilder_BindRemoveAdFragment;
import com.valtavo.lib.feature.naviagation.FragmentBuilder_BindServerListFragment;
import com.valtavo.lib.feature.naviagation.FragmentBuilder_BindSettingFragment;
import com.valtavo.lib.feature.naviagation.FragmentBuilder_BindSpeedTestFragment;
import com.valtavo.lib.feature.naviagation.FragmentBuilder_BindVpnDiagnosticsFragment;
import com.valtavo.lib.feature.naviagation.FragmentBuilder_BindWebRtcCheckFragment;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.feature.naviagation.NavigationModule;
import com.valtavo.lib.feature.naviagation.NavigationModule_ProvideContextFactory;
import com.valtavo.lib.feature.naviagation.NavigationModule_ProvidePresenterFactory;
import com.valtavo.lib.feature.naviagation.NavigationPresenter;
import com.valtavo.lib.feature.removead.RemoveAdFragment;
import com.valtavo.lib.feature.removead.RemoveAdModule;
import com.valtavo.lib.feature.removead.RemoveAdModule_ProvidePresenterFactory;
import com.valtavo.lib.feature.removead.RemoveAdPresenter;
import com.valtavo.lib.feature.serverlist.ServerListFragment;
import com.valtavo.lib.feature.serverlist.ServerListModule;
import com.valtavo.lib.feature.serverlist.ServerListModule_ProvidePresenterFactory;
import com.valtavo.lib.feature.serverlist.ServerListPresenter;
import com.valtavo.lib.feature.settings.PrivacySettingsActivity;
import com.valtavo.lib.feature.settings.SettingFragment;
import com.valtavo.lib.feature.settings.SettingModule;
import com.valtavo.lib.feature.settings.SettingModule_ProvideSettingPresenterFactory;
import com.valtavo.lib.feature.settings.SettingPresenter;
import com.valtavo.lib.feature.splash.SplashActivity;
import com.valtavo.lib.feature.vpndiagnostics.GpsMockFragment;
import com.valtavo.lib.feature.vpndiagnostics.SpeedTestFragment;
import com.valtavo.lib.feature.vpndiagnostics.VpnDiagnosticsFragment;
import com.valtavo.lib.feature.vpndiagnostics.VpnDiagnosticsModule;
import com.valtavo.lib.feature.vpndiagnostics.VpnDiagnosticsModule_ProvidePresenterFactory;
import com.valtavo.lib.feature.vpndiagnostics.VpnDiagnosticsPresenter;
import com.valtavo.lib.feature.vpndiagnostics.WebRtcCheckFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Collections;

import javax.inject.Provider;

/**
 * All provider fields are assigned only inside Builder.build, and injectApp and every subcomponent
 * read them without null checks, so a component must come from newBuilder().setApp(...).build()
 * before any injection. Fields wrapped in DoubleCheck hand out one instance for the life of this
 * component. client and settingPreference are held as bare factories, so this class memoizes
 * nothing for them.
 */
public final class DaggerAppComponent implements AppComponent {
   public AppModule appModule;
   public Provider baseUrl;
   /**
    * Kept as the concrete factory rather than a DoubleCheck. The same factory object is passed
    * into both the retrofit and the repository factories, so no single client instance is cached
    * here.
    */
   public NetworkModule_ProvideClientFactory client;
   public Provider apiService;
   public Provider database;
   public Provider vpnDao;
   public Provider historyDao;
   /**
    * Memoized app-wide and shared by the repository, dashboard presenter and server-list presenter
    * factories.
    */
   public Provider serversPreference;
   /**
    * App-level context provider derived from the App instance. NavigationActivitySubcomponentImpl
    * declares its own field named context that shadows this one inside that class. Code there
    * reaches this field only through DaggerAppComponent.this.context, as the diagnostics presenter
    * does.
    */
   public Provider context;
   public Provider gson;
   /**
    * The most widely shared dependency: memoized once per component, injected into activities, the
    * service and fragments, and passed to every presenter factory in this class. Every injection
    * therefore sees the same Repository object.
    */
   public Provider repository;
   /**
    * Each get returns a new NavigationActivitySubcomponentBuilder, so each injected
    * NavigationActivity gets its own subcomponent, presenter and context. The other injector
    * fields behave the same way for their own classes.
    */
   public Provider navigationActivityInjector;
   /**
    * Bare factory, not memoized here. It is passed to the navigation, dashboard, FAQ, server-list,
    * settings and diagnostics presenter factories. provideSettingPreferences does not use it and
    * constructs its instances directly.
    */
   public AppModule_ProvideSettingPreferenceFactory settingPreference;
   /**
    * Memoized, and consumed only by the dashboard and server-list presenter factories.
    */
   public Provider pingUtils;
   public Provider splashActivityInjector;
   public Provider retrofit;
   public Provider bannerActivityInjector;
   public Provider privacySettingsActivityInjector;
   public Provider openVpnServiceInjector;

   /**
    * Callers chain setApp then build. build rejects a missing App, so the App must be supplied
    * before build.
    */
   public static AppComponent.Builder newBuilder() {
      return new DaggerAppComponent.Builder();
   }

   /**
    * Constructs a new SettingPreferences on every call from the memoized context and Gson. The
    * App, splash, privacy-settings, OpenVPN service, dashboard and diagnostics injections
    * therefore each hold a distinct SettingPreferences, though all share one Context and one Gson.
    */
   public final SettingPreferences provideSettingPreferences() {
      Context context = (Context)this.context.get();
      Gson gson = (Gson)this.gson.get();
      return new SettingPreferences(context, gson);
   }

   public final void injectApp(App app) {
      // ImmutableMap.of rejects duplicate keys, so each activity class maps to exactly one builder
      // provider. For example, injecting a SplashActivity looks up SplashActivity.class, calls
      // splashActivityInjector.get for a new SplashActivitySubcomponentBuilder, seeds it with the
      // activity, builds SplashActivitySubcomponentImpl and calls inject, which sets dataService
      // and preferences.
      ImmutableMap activityInjectors = ImmutableMap.of(NavigationActivity.class, this.navigationActivityInjector, SplashActivity.class, this.splashActivityInjector, BannerActivity.class, this.bannerActivityInjector, PrivacySettingsActivity.class, this.privacySettingsActivityInjector);
      // The second, string-keyed map is empty, so lookup relies only on the four class keys above.
      // An activity class not listed here has no injector in this dispatcher.
      app.activityInjector = DispatchingAndroidInjector_Factory.newInstance(activityInjectors, Collections.emptyMap());
      // OpenVPNService is the only class registered for service injection.
      ImmutableMap serviceInjectors = ImmutableMap.of(OpenVPNService.class, this.openVpnServiceInjector);
      app.serviceInjector = DispatchingAndroidInjector_Factory.newInstance(serviceInjectors, Collections.emptyMap());
      // Runs after both dispatchers are set. The App gets its own SettingPreferences built by
      // provideSettingPreferences, not shared with any activity.
      app.settingPreferences = this.provideSettingPreferences();
   }

   /**
    * Holds the activity between seedInstance and build. The instance is only checked for presence,
    * because BannerActivitySubcomponentImpl takes nothing from it.
    */
   public final class BannerActivitySubcomponentBuilder extends ActivityBuilder_BindBannerActivity.BannerActivitySubcomponent.Builder {
      public BannerActivity seedInstance;

      @Override
      public void seedInstance(final BannerActivity instance) {
         seedInstance = instance;
      }

      @Override
      public AndroidInjector build() {
         // build without a prior seedInstance throws IllegalStateException naming the class. Every
         // builder in this class applies the same check before creating its subcomponent.
         if (seedInstance != null) {
            return new DaggerAppComponent.BannerActivitySubcomponentImpl();
         }
         throw new IllegalStateException(BannerActivity.class.getCanonicalName() + " must be set");
      }
   }

   public final class BannerActivitySubcomponentImpl implements ActivityBuilder_BindBannerActivity.BannerActivitySubcomponent {
      @Override
      public void inject(final BannerActivity instance) {
         // Reads the memoized app-wide provider, so the banner activity shares one Repository with
         // every other injected object.
         instance.repository = (Repository)DaggerAppComponent.this.repository.get();
      }
   }

   /**
    * Unlike the activity builders without modules, this one also carries a NavigationModule. The
    * subcomponent constructor reads that module from the builder to create the presenter and
    * context factories.
    */
   public final class NavigationActivitySubcomponentBuilder extends ActivityBuilder_BindNavigationActivity.NavigationActivitySubcomponent.Builder {
      public NavigationModule navigationModule;
      public NavigationActivity seedInstance;

      @Override
      public void seedInstance(final NavigationActivity instance) {
         seedInstance = instance;
      }

      @Override
      public AndroidInjector build() {
         // A module left unset gets a default here, so the subcomponent constructor never passes a
         // null module to its factories.
         if (navigationModule == null) {
            navigationModule = new NavigationModule();
         }

         if (seedInstance != null) {
            // Passes the builder itself so the constructor can read both navigationModule and
            // seedInstance.
            return new DaggerAppComponent.NavigationActivitySubcomponentImpl(this);
         }
         throw new IllegalStateException(NavigationActivity.class.getCanonicalName() + " must be set");
      }
   }

   /**
    * One instance exists per injected NavigationActivity. Its memoized presenter and context live
    * as long as this object and are read by every fragment subcomponent created through it,
    * because those classes are inner classes bound to this instance. For example, two
    * NavigationActivity instances produce two of these objects, each with its own
    * NavigationPresenter and context.
    */
   public final class NavigationActivitySubcomponentImpl implements ActivityBuilder_BindNavigationActivity.NavigationActivitySubcomponent {
      public final Provider context;
      public final Provider navigationPresenter;
      public final Provider serverListFragmentInjector;
      public final Provider historyListFragmentInjector;
      public final Provider removeAdFragmentInjector;
      public final Provider settingFragmentInjector;
      public final Provider dashboardFragmentInjector;
      public final Provider filterFragmentInjector;
      public final Provider faqFragmentInjector;
      public final Provider vpnDiagnosticsFragmentInjector;
      public final Provider speedTestFragmentInjector;
      public final Provider webRtcCheckFragmentInjector;
      public final Provider gpsMockFragmentInjector;

      public NavigationActivitySubcomponentImpl(final DaggerAppComponent.NavigationActivitySubcomponentBuilder builder) {
         // Each provider returns a new fragment builder on every get. Each fragment injection
         // therefore builds its own subcomponent, and through its DoubleCheck gets its own
         // presenter instance.
         this.serverListFragmentInjector = new Provider<FragmentBuilder_BindServerListFragment.ServerListFragmentSubcomponent.Builder>() {
            public FragmentBuilder_BindServerListFragment.ServerListFragmentSubcomponent.Builder get() {
               return NavigationActivitySubcomponentImpl.this.new ServerListFragmentSubcomponentBuilder();
            }
         };
         this.historyListFragmentInjector = new Provider<FragmentBuilder_BindHistoryListFragment.HistoryListFragmentSubcomponent.Builder>() {
            public FragmentBuilder_BindHistoryListFragment.HistoryListFragmentSubcomponent.Builder get() {
               return NavigationActivitySubcomponentImpl.this.new HistoryListFragmentSubcomponentBuilder();
            }
         };
         this.removeAdFragmentInjector = new Provider<FragmentBuilder_BindRemoveAdFragment.RemoveAdFragmentSubcomponent.Builder>() {
            public FragmentBuilder_BindRemoveAdFragment.RemoveAdFragmentSubcomponent.Builder get() {
               return NavigationActivitySubcomponentImpl.this.new RemoveAdFragmentSubcomponentBuilder();
            }
         };
         this.settingFragmentInjector = new Provider<FragmentBuilder_BindSettingFragment.SettingFragmentSubcomponent.Builder>() {
            public FragmentBuilder_BindSettingFragment.SettingFragmentSubcomponent.Builder get() {
               return NavigationActivitySubcomponentImpl.this.new SettingFragmentSubcomponentBuilder();
            }
         };
         this.dashboardFragmentInjector = new Provider<FragmentBuilder_BindDashboardFragment.DashboardFragmentSubcomponent.Builder>() {
            public FragmentBuilder_BindDashboardFragment.DashboardFragmentSubcomponent.Builder get() {
               return NavigationActivitySubcomponentImpl.this.new DashboardFragmentSubcomponentBuilder();
            }
         };
         this.filterFragmentInjector = new Provider<FragmentBuilder_BindFilterFragment.FilterFragmentSubcomponent.Builder>() {
            public FragmentBuilder_BindFilterFragment.FilterFragmentSubcomponent.Builder get() {
               return NavigationActivitySubcomponentImpl.this.new FilterFragmentSubcomponentBuilder();
            }
         };
         this.faqFragmentInjector = new Provider<FragmentBuilder_BindFaqFragment.FaqFragmentSubcomponent.Builder>() {
            public FragmentBuilder_BindFaqFragment.FaqFragmentSubcomponent.Builder get() {
               return NavigationActivitySubcomponentImpl.this.new FaqFragmentSubcomponentBuilder();
            }
         };
         this.vpnDiagnosticsFragmentInjector = new Provider<FragmentBuilder_BindVpnDiagnosticsFragment.VpnDiagnosticsFragmentSubcomponent.Builder>() {
            public FragmentBuilder_BindVpnDiagnosticsFragment.VpnDiagnosticsFragmentSubcomponent.Builder get() {
               return NavigationActivitySubcomponentImpl.this.new VpnDiagnosticsFragmentSubcomponentBuilder();
            }
         };
         this.speedTestFragmentInjector = new Provider<FragmentBuilder_BindSpeedTestFragment.SpeedTestFragmentSubcomponent.Builder>() {
            public FragmentBuilder_BindSpeedTestFragment.SpeedTestFragmentSubcomponent.Builder get() {
               return NavigationActivitySubcomponentImpl.this.new SpeedTestFragmentSubcomponentBuilder();
            }
         };
         this.webRtcCheckFragmentInjector = new Provider<FragmentBuilder_BindWebRtcCheckFragment.WebRtcCheckFragmentSubcomponent.Builder>() {
            public FragmentBuilder_BindWebRtcCheckFragment.WebRtcCheckFragmentSubcomponent.Builder get() {
               return NavigationActivitySubcomponentImpl.this.new WebRtcCheckFragmentSubcomponentBuilder();
            }
         };
         this.gpsMockFragmentInjector = new Provider<FragmentBuilder_BindGpsMockFragment.GpsMockFragmentSubcomponent.Builder>() {
            public FragmentBuilder_BindGpsMockFragment.GpsMockFragmentSubcomponent.Builder get() {
               return NavigationActivitySubcomponentImpl.this.new GpsMockFragmentSubcomponentBuilder();
            }
         };
         // Memoized per subcomponent, so repeated reads during this activity's injection return
         // one NavigationPresenter. It combines the memoized repository with the bare
         // settingPreference factory.
         this.navigationPresenter = DoubleCheck.provider(new NavigationModule_ProvidePresenterFactory(builder.navigationModule, DaggerAppComponent.this.repository, DaggerAppComponent.this.settingPreference));
         // Wraps the seeded activity as a constant provider for NavigationModule. The Context it
         // yields once is what the dashboard, filter, server-list and settings fragments receive
         // as their context fields.
         this.context = DoubleCheck.provider(new NavigationModule_ProvideContextFactory(builder.navigationModule, InstanceFactory.create(builder.seedInstance)));
      }

      @Override
      public void inject(final NavigationActivity instance) {
         // The size hint of 11 matches the eleven put calls below. buildOrThrow throws
         // IllegalArgumentException if a fragment class were put twice, so a new fragment needs
         // its own distinct class key.
         ImmutableMap.Builder mapBuilder = ImmutableMap.builderWithExpectedSize(11);
         mapBuilder.put(ServerListFragment.class, this.serverListFragmentInjector);
         mapBuilder.put(HistoryListFragment.class, this.historyListFragmentInjector);
         mapBuilder.put(RemoveAdFragment.class, this.removeAdFragmentInjector);
         mapBuilder.put(SettingFragment.class, this.settingFragmentInjector);
         mapBuilder.put(DashboardFragment.class, this.dashboardFragmentInjector);
         mapBuilder.put(FilterFragment.class, this.filterFragmentInjector);
         mapBuilder.put(FaqFragment.class, this.faqFragmentInjector);
         mapBuilder.put(VpnDiagnosticsFragment.class, this.vpnDiagnosticsFragmentInjector);
         mapBuilder.put(SpeedTestFragment.class, this.speedTestFragmentInjector);
         mapBuilder.put(WebRtcCheckFragment.class, this.webRtcCheckFragmentInjector);
         mapBuilder.put(GpsMockFragment.class, this.gpsMockFragmentInjector);
         // The dispatcher is rebuilt on each inject call, but always wraps the same provider
         // objects held by this subcomponent. The string-keyed map is again empty.
         instance.fragmentInjector = DispatchingAndroidInjector_Factory.newInstance(mapBuilder.buildOrThrow(), Collections.emptyMap());
         instance.presenter = (NavigationPresenter)this.navigationPresenter.get();
         // userSettings receives the same memoized Repository instance that the fragments and
         // other activities get.
         instance.userSettings = (Repository)DaggerAppComponent.this.repository.get();
      }

      public final class DashboardFragmentSubcomponentBuilder extends FragmentBuilder_BindDashboardFragment.DashboardFragmentSubcomponent.Builder {
         public DashboardModule module;
         public DashboardFragment seedInstance;

         @Override
         public void seedInstance(final DashboardFragment instance) {
            seedInstance = instance;
         }

         @Override
         public AndroidInjector build() {
            // Supplies a default module when the caller left it unset, as every module-bearing
            // fragment builder here does.
            if (module == null) {
               module = new DashboardModule();
            }

            if (seedInstance != null) {
               return NavigationActivitySubcomponentImpl.this.new DashboardFragmentSubcomponentImpl(this);
            }
            throw new IllegalStateException(DashboardFragment.class.getCanonicalName() + " must be set");
         }
      }

      public final class DashboardFragmentSubcomponentImpl implements FragmentBuilder_BindDashboardFragment.DashboardFragmentSubcomponent {
         public final Provider presenter;

         public DashboardFragmentSubcomponentImpl(DashboardFragmentSubcomponentBuilder builder) {
            // Takes the widest set of inputs of any presenter here: repository, ping utilities,
            // setting preferences and server preferences. All except settingPreference are
            // memoized app-wide.
            this.presenter = DoubleCheck.provider(new DashboardModule_ProvidePresenterFactory(builder.module, DaggerAppComponent.this.repository, DaggerAppComponent.this.pingUtils, DaggerAppComponent.this.settingPreference, DaggerAppComponent.this.serversPreference));
         }

         @Override
         public void inject(final DashboardFragment instance) {
            // Repeated gets within this subcomponent return one presenter, and each fragment
            // injection has its own subcomponent.
            instance.presenter = (DashboardPresenter)this.presenter.get();
            instance.repository = (Repository)DaggerAppComponent.this.repository.get();
            // Comes from the enclosing navigation subcomponent, so it is the Context
            // NavigationModule derived from the hosting NavigationActivity, not the
            // component-level context.
            instance.appContext = (Context)NavigationActivitySubcomponentImpl.this.context.get();
            // Another SettingPreferences is constructed for this fragment alone.
            instance.settings = DaggerAppComponent.this.provideSettingPreferences();
         }
      }

      public final class FaqFragmentSubcomponentBuilder extends FragmentBuilder_BindFaqFragment.FaqFragmentSubcomponent.Builder {
         public FaqModule module;
         public FaqFragment seedInstance;

         @Override
         public void seedInstance(final FaqFragment instance) {
            seedInstance = instance;
         }

         @Override
         public AndroidInjector build() {
            if (module == null) {
               module = new FaqModule();
            }

            if (seedInstance != null) {
               return NavigationActivitySubcomponentImpl.this.new FaqFragmentSubcomponentImpl(this);
            }
            throw new IllegalStateException(FaqFragment.class.getCanonicalName() + " must be set");
         }
      }

      public final class FaqFragmentSubcomponentImpl implements FragmentBuilder_BindFaqFragment.FaqFragmentSubcomponent {
         public final Provider presenter;

         public FaqFragmentSubcomponentImpl(FaqFragmentSubcomponentBuilder builder) {
            // Receives the same two inputs as the settings fragment's presenter, repository and
            // settingPreference, but goes through FaqModule's factory.
            this.presenter = DoubleCheck.provider(new FaqModule_ProvideSettingPresenterFactory(builder.module, DaggerAppComponent.this.repository, DaggerAppComponent.this.settingPreference));
         }

         @Override
         public void inject(final FaqFragment instance) {
            // The presenter is the only field this injection sets.
            instance.presenter = (FaqPresenter)this.presenter.get();
            // the scoped context is resolved but not injected
            NavigationActivitySubcomponentImpl.this.context.get();
         }
      }

      public final class FilterFragmentSubcomponentBuilder extends FragmentBuilder_BindFilterFragment.FilterFragmentSubcomponent.Builder {
         public FilterModule module;
         public FilterFragment seedInstance;

         @Override
         public void seedInstance(final FilterFragment instance) {
            seedInstance = instance;
         }

         @Override
         public AndroidInjector build() {
            if (module == null) {
               module = new FilterModule();
            }

            if (seedInstance != null) {
               return NavigationActivitySubcomponentImpl.this.new FilterFragmentSubcomponentImpl(this);
            }
            throw new IllegalStateException(FilterFragment.class.getCanonicalName() + " must be set");
         }
      }

      public final class FilterFragmentSubcomponentImpl implements FragmentBuilder_BindFilterFragment.FilterFragmentSubcomponent {
         public final Provider presenter;

         public FilterFragmentSubcomponentImpl(FilterFragmentSubcomponentBuilder builder) {
            // The repository is the only dependency this presenter receives.
            this.presenter = DoubleCheck.provider(new FilterModule_ProvidePresenterFactory(builder.module, DaggerAppComponent.this.repository));
         }

         @Override
         public void inject(final FilterFragment instance) {
            instance.presenter = (FilterPresenter)this.presenter.get();
            // The activity-derived Context from the navigation subcomponent, the same object the
            // server-list fragment gets.
            instance.context = (Context)NavigationActivitySubcomponentImpl.this.context.get();
            instance.repository = (Repository)DaggerAppComponent.this.repository.get();
         }
      }

      /**
       * Carries no module because its subcomponent provides nothing; it only enforces that an
       * instance was seeded.
       */
      public final class GpsMockFragmentSubcomponentBuilder extends FragmentBuilder_BindGpsMockFragment.GpsMockFragmentSubcomponent.Builder {
         public GpsMockFragment seedInstance;

         @Override
         public void seedInstance(final GpsMockFragment instance) {
            seedInstance = instance;
         }

         @Override
         public AndroidInjector build() {
            if (seedInstance != null) {
               return NavigationActivitySubcomponentImpl.this.new GpsMockFragmentSubcomponentImpl();
            }
            throw new IllegalStateException(GpsMockFragment.class.getCanonicalName() + " must be set");
         }
      }

      /**
       * inject sets no fields, but its map entry still lets the dispatcher find an injector for
       * GpsMockFragment, so injecting one completes without error.
       */
      public final class GpsMockFragmentSubcomponentImpl implements FragmentBuilder_BindGpsMockFragment.GpsMockFragmentSubcomponent {
         @Override
         public void inject(final GpsMockFragment instance) {
         }
      }

      public final class HistoryListFragmentSubcomponentBuilder extends FragmentBuilder_BindHistoryListFragment.HistoryListFragmentSubcomponent.Builder {
         public HistoryListModule module;
         public HistoryListFragment seedInstance;

         @Override
         public void seedInstance(final HistoryListFragment instance) {
            seedInstance = instance;
         }

         @Override
         public AndroidInjector build() {
            if (module == null) {
               module = new HistoryListModule();
            }

            if (seedInstance != null) {
               return NavigationActivitySubcomponentImpl.this.new HistoryListFragmentSubcomponentImpl(this);
            }
            throw new IllegalStateException(HistoryListFragment.class.getCanonicalName() + " must be set");
         }
      }

      public final class HistoryListFragmentSubcomponentImpl implements FragmentBuilder_BindHistoryListFragment.HistoryListFragmentSubcomponent {
         public final Provider presenter;

         public HistoryListFragmentSubcomponentImpl(HistoryListFragmentSubcomponentBuilder builder) {
            // Built from the repository alone.
            this.presenter = DoubleCheck.provider(new HistoryListModule_ProvidePresenterFactory(builder.module, DaggerAppComponent.this.repository));
         }

         @Override
         public void inject(final HistoryListFragment instance) {
            // The presenter is the only field this injection sets.
            instance.presenter = (HistoryListPresenter)this.presenter.get();
            // the scoped context is resolved but not injected
            NavigationActivitySubcomponentImpl.this.context.get();
         }
      }

      public final class RemoveAdFragmentSubcomponentBuilder extends FragmentBuilder_BindRemoveAdFragment.RemoveAdFragmentSubcomponent.Builder {
         public RemoveAdModule module;
         public RemoveAdFragment seedInstance;

         @Override
         public void seedInstance(final RemoveAdFragment instance) {
            seedInstance = instance;
         }

         @Override
         public AndroidInjector build() {
            if (module == null) {
               module = new RemoveAdModule();
            }

            if (seedInstance != null) {
               return NavigationActivitySubcomponentImpl.this.new RemoveAdFragmentSubcomponentImpl(this);
            }
            throw new IllegalStateException(RemoveAdFragment.class.getCanonicalName() + " must be set");
         }
      }

      public final class RemoveAdFragmentSubcomponentImpl implements FragmentBuilder_BindRemoveAdFragment.RemoveAdFragmentSubcomponent {
         public final Provider presenter;

         public RemoveAdFragmentSubcomponentImpl(RemoveAdFragmentSubcomponentBuilder builder) {
            // Built from the repository alone, and the fragment also receives the repository
            // directly.
            this.presenter = DoubleCheck.provider(new RemoveAdModule_ProvidePresenterFactory(builder.module, DaggerAppComponent.this.repository));
         }

         @Override
         public void inject(final RemoveAdFragment instance) {
            instance.presenter = (RemoveAdPresenter)this.presenter.get();
            // the scoped context is resolved but not injected
            NavigationActivitySubcomponentImpl.this.context.get();
            // This is the same Repository object the presenter was built with, since the provider
            // is memoized app-wide.
            instance.repository = (Repository)DaggerAppComponent.this.repository.get();
         }
      }

      public final class ServerListFragmentSubcomponentBuilder extends FragmentBuilder_BindServerListFragment.ServerListFragmentSubcomponent.Builder {
         public ServerListModule module;
         public ServerListFragment seedInstance;

         @Override
         public void seedInstance(final ServerListFragment instance) {
            seedInstance = instance;
         }

         @Override
         public AndroidInjector build() {
            if (module == null) {
               module = new ServerListModule();
            }

            if (seedInstance != null) {
               return NavigationActivitySubcomponentImpl.this.new ServerListFragmentSubcomponentImpl(this);
            }
            throw new IllegalStateException(ServerListFragment.class.getCanonicalName() + " must be set");
         }
      }

      public final class ServerListFragmentSubcomponentImpl implements FragmentBuilder_BindServerListFragment.ServerListFragmentSubcomponent {
         public final Provider presenter;

         public ServerListFragmentSubcomponentImpl(ServerListFragmentSubcomponentBuilder builder) {
            // Uses the same four app-level providers as the dashboard presenter. They appear in
            // this factory's constructor order: repository, server preferences, setting
            // preferences, ping utilities.
            this.presenter = DoubleCheck.provider(new ServerListModule_ProvidePresenterFactory(builder.module, DaggerAppComponent.this.repository, DaggerAppComponent.this.serversPreference, DaggerAppComponent.this.settingPreference, DaggerAppComponent.this.pingUtils));
         }

         @Override
         public void inject(final ServerListFragment instance) {
            instance.presenter = (ServerListPresenter)this.presenter.get();
            // The activity-derived Context, shared with the filter, dashboard and settings
            // fragments of the same activity.
            instance.context = (Context)NavigationActivitySubcomponentImpl.this.context.get();
            instance.repository = (Repository)DaggerAppComponent.this.repository.get();
         }
      }

      public final class SettingFragmentSubcomponentBuilder extends FragmentBuilder_BindSettingFragment.SettingFragmentSubcomponent.Builder {
         public SettingModule module;
         public SettingFragment seedInstance;

         @Override
         public void seedInstance(final SettingFragment instance) {
            seedInstance = instance;
         }

         @Override
         public AndroidInjector build() {
            if (module == null) {
               module = new SettingModule();
            }

            if (seedInstance != null) {
               return NavigationActivitySubcomponentImpl.this.new SettingFragmentSubcomponentImpl(this);
            }
            throw new IllegalStateException(SettingFragment.class.getCanonicalName() + " must be set");
         }
      }

      public final class SettingFragmentSubcomponentImpl implements FragmentBuilder_BindSettingFragment.SettingFragmentSubcomponent {
         public final Provider presenter;

         public SettingFragmentSubcomponentImpl(SettingFragmentSubcomponentBuilder builder) {
            // Built from repository and the bare settingPreference factory.
            this.presenter = DoubleCheck.provider(new SettingModule_ProvideSettingPresenterFactory(builder.module, DaggerAppComponent.this.repository, DaggerAppComponent.this.settingPreference));
         }

         @Override
         public void inject(final SettingFragment instance) {
            instance.presenter = (SettingPresenter)this.presenter.get();
            // The field is named appContext, but the value is the navigation subcomponent's
            // activity-derived Context.
            instance.appContext = (Context)NavigationActivitySubcomponentImpl.this.context.get();
         }
      }

      public final class SpeedTestFragmentSubcomponentBuilder extends FragmentBuilder_BindSpeedTestFragment.SpeedTestFragmentSubcomponent.Builder {
         public SpeedTestFragment seedInstance;

         @Override
         public void seedInstance(final SpeedTestFragment instance) {
            seedInstance = instance;
         }

         @Override
         public AndroidInjector build() {
            if (seedInstance != null) {
               return NavigationActivitySubcomponentImpl.this.new SpeedTestFragmentSubcomponentImpl();
            }
            throw new IllegalStateException(SpeedTestFragment.class.getCanonicalName() + " must be set");
         }
      }

      /**
       * Like the GPS mock and WebRTC entries, inject sets nothing. The registration only ensures
       * the dispatcher has an injector for SpeedTestFragment.
       */
      public final class SpeedTestFragmentSubcomponentImpl implements FragmentBuilder_BindSpeedTestFragment.SpeedTestFragmentSubcomponent {
         @Override
         public void inject(final SpeedTestFragment instance) {
         }
      }

      public final class VpnDiagnosticsFragmentSubcomponentBuilder extends FragmentBuilder_BindVpnDiagnosticsFragment.VpnDiagnosticsFragmentSubcomponent.Builder {
         public VpnDiagnosticsModule module;
         public VpnDiagnosticsFragment seedInstance;

         @Override
         public void seedInstance(final VpnDiagnosticsFragment instance) {
            seedInstance = instance;
         }

         @Override
         public AndroidInjector build() {
            if (module == null) {
               module = new VpnDiagnosticsModule();
            }

            if (seedInstance != null) {
               return NavigationActivitySubcomponentImpl.this.new VpnDiagnosticsFragmentSubcomponentImpl(this);
            }
            throw new IllegalStateException(VpnDiagnosticsFragment.class.getCanonicalName() + " must be set");
         }
      }

      public final class VpnDiagnosticsFragmentSubcomponentImpl implements FragmentBuilder_BindVpnDiagnosticsFragment.VpnDiagnosticsFragmentSubcomponent {
         public final Provider presenter;

         public VpnDiagnosticsFragmentSubcomponentImpl(VpnDiagnosticsFragmentSubcomponentBuilder builder) {
            // Unlike the other fragment presenters, this one receives the component-level context
            // (DaggerAppComponent.this.context) rather than the enclosing subcomponent's
            // activity-derived context.
            this.presenter = DoubleCheck.provider(new VpnDiagnosticsModule_ProvidePresenterFactory(builder.module, DaggerAppComponent.this.repository, DaggerAppComponent.this.settingPreference, DaggerAppComponent.this.context));
         }

         @Override
         public void inject(final VpnDiagnosticsFragment instance) {
            instance.presenter = (VpnDiagnosticsPresenter)this.presenter.get();
            // A fresh SettingPreferences per injection, constructed separately from whatever the
            // presenter's settingPreference factory supplies.
            instance.settings = DaggerAppComponent.this.provideSettingPreferences();
         }
      }

      public final class WebRtcCheckFragmentSubcomponentBuilder extends FragmentBuilder_BindWebRtcCheckFragment.WebRtcCheckFragmentSubcomponent.Builder {
         public WebRtcCheckFragment seedInstance;

         @Override
         public void seedInstance(final WebRtcCheckFragment instance) {
            seedInstance = instance;
         }

         @Override
         public AndroidInjector build() {
            if (seedInstance != null) {
               return NavigationActivitySubcomponentImpl.this.new WebRtcCheckFragmentSubcomponentImpl();
            }
            throw new IllegalStateException(WebRtcCheckFragment.class.getCanonicalName() + " must be set");
         }
      }

      /**
       * No fields are set; the entry exists so injection of WebRtcCheckFragment resolves to this
       * no-op.
       */
      public final class WebRtcCheckFragmentSubcomponentImpl implements FragmentBuilder_BindWebRtcCheckFragment.WebRtcCheckFragmentSubcomponent {
         @Override
         public void inject(final WebRtcCheckFragment instance) {
         }
      }
   }

   /**
    * Builder for the single registered service. It needs no module and only requires the service
    * instance to be seeded.
    */
   public final class OpenVPNServiceSubcomponentBuilder extends ServiceBuilder_BindOpenVpnService.OpenVPNServiceSubcomponent.Builder {
      public OpenVPNService seedInstance;

      @Override
      public void seedInstance(final OpenVPNService instance) {
         seedInstance = instance;
      }

      @Override
      public AndroidInjector build() {
         if (seedInstance != null) {
            return new DaggerAppComponent.OpenVPNServiceSubcomponentImpl();
         }
         throw new IllegalStateException(OpenVPNService.class.getCanonicalName() + " must be set");
      }
   }

   public final class OpenVPNServiceSubcomponentImpl implements ServiceBuilder_BindOpenVpnService.OpenVPNServiceSubcomponent {
      @Override
      public void inject(final OpenVPNService instance) {
         // x receives the shared Repository and y a newly constructed SettingPreferences, so the
         // service does not share its SettingPreferences with the App.
         instance.x = (Repository)DaggerAppComponent.this.repository.get();
         instance.y = DaggerAppComponent.this.provideSettingPreferences();
      }
   }

   public final class PrivacySettingsActivitySubcomponentBuilder extends ActivityBuilder_BindPrivacySettingsActivity.PrivacySettingsActivitySubcomponent.Builder {
      public PrivacySettingsActivity seedInstance;

      @Override
      public void seedInstance(final PrivacySettingsActivity instance) {
         seedInstance = instance;
      }

      @Override
      public AndroidInjector build() {
         if (seedInstance != null) {
            return new DaggerAppComponent.PrivacySettingsActivitySubcomponentImpl();
         }
         throw new IllegalStateException(PrivacySettingsActivity.class.getCanonicalName() + " must be set");
      }
   }

   public final class PrivacySettingsActivitySubcomponentImpl implements ActivityBuilder_BindPrivacySettingsActivity.PrivacySettingsActivitySubcomponent {
      @Override
      public void inject(final PrivacySettingsActivity instance) {
         // The only dependency of this activity is its own SettingPreferences instance.
         instance.settings = DaggerAppComponent.this.provideSettingPreferences();
      }
   }

   public final class SplashActivitySubcomponentBuilder extends ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder {
      public SplashActivity seedInstance;

      @Override
      public void seedInstance(final SplashActivity instance) {
         seedInstance = instance;
      }

      @Override
      public AndroidInjector build() {
         if (seedInstance != null) {
            return new DaggerAppComponent.SplashActivitySubcomponentImpl();
         }
         throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
   }

   public final class SplashActivitySubcomponentImpl implements ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent {
      @Override
      public void inject(final SplashActivity instance) {
         // The splash screen gets the shared Repository and a fresh SettingPreferences, as the
         // OpenVPN service does.
         instance.dataService = (Repository)DaggerAppComponent.this.repository.get();
         instance.preferences = DaggerAppComponent.this.provideSettingPreferences();
      }
   }

   /**
    * Collects the App and optional modules. Nothing is created until build, so setApp may be
    * called again to replace the App before then.
    */
   public static final class Builder implements AppComponent.Builder {
      public AppModule appModule;
      public NetworkModule networkModule;
      public App app;

      @Override
      public AppComponent.Builder setApp(App application) {
         this.app = application;
         return this;
      }

      @Override
      public DaggerAppComponent build() {
         // Missing modules are defaulted, so callers normally supply only the App.
         if (this.appModule == null) {
            this.appModule = new AppModule();
         }

         if (this.networkModule == null) {
            this.networkModule = new NetworkModule();
         }

         App application = this.app;
         // The App is the one mandatory input. The exception message uses
         // android.app.Application's canonical name even though the field is of type App.
         if (application == null) {
            throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
         }

         // The component starts empty and is filled field by field. The anonymous providers
         // capture this final local, so each get creates a subcomponent builder bound to this
         // component.
         final DaggerAppComponent component = new DaggerAppComponent();
         component.navigationActivityInjector = new Provider<ActivityBuilder_BindNavigationActivity.NavigationActivitySubcomponent.Builder>() {
            public ActivityBuilder_BindNavigationActivity.NavigationActivitySubcomponent.Builder get() {
               return component.new NavigationActivitySubcomponentBuilder();
            }
         };
         component.splashActivityInjector = new Provider<ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder>() {
            public ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder get() {
               return component.new SplashActivitySubcomponentBuilder();
            }
         };
         component.bannerActivityInjector = new Provider<ActivityBuilder_BindBannerActivity.BannerActivitySubcomponent.Builder>() {
            public ActivityBuilder_BindBannerActivity.BannerActivitySubcomponent.Builder get() {
               return component.new BannerActivitySubcomponentBuilder();
            }
         };
         component.privacySettingsActivityInjector = new Provider<ActivityBuilder_BindPrivacySettingsActivity.PrivacySettingsActivitySubcomponent.Builder>() {
            public ActivityBuilder_BindPrivacySettingsActivity.PrivacySettingsActivitySubcomponent.Builder get() {
               return component.new PrivacySettingsActivitySubcomponentBuilder();
            }
         };
         component.openVpnServiceInjector = new Provider<ServiceBuilder_BindOpenVpnService.OpenVPNServiceSubcomponent.Builder>() {
            public ServiceBuilder_BindOpenVpnService.OpenVPNServiceSubcomponent.Builder get() {
               return component.new OpenVPNServiceSubcomponentBuilder();
            }
         };
         // Stored on the component. The module's provider factories below receive the same
         // appModule object.
         component.appModule = this.appModule;
         // The App is wrapped as a constant provider, the root from which the component-level
         // context is derived.
         Provider provider = InstanceFactory.create(application);
         // Lines run in dependency order because each factory constructor captures the Provider
         // objects it is given at that moment. context and gson come first, then client, baseUrl,
         // retrofit and apiService, then database before both DAOs, and all of these before
         // repository. Moving a line above one of its inputs would hand that factory a null
         // provider.
         component.context = DoubleCheck.provider(new AppModule_ProvideContextFactory(this.appModule, provider));
         component.gson = DoubleCheck.provider(new AppModule_ProvideGsonFactory(this.appModule));
         // Left unmemoized; retrofit and repository both receive this same factory object.
         component.client = new NetworkModule_ProvideClientFactory(this.networkModule, component.context);
         component.baseUrl = DoubleCheck.provider(new NetworkModule_ProvideBaseUrlFactory(this.networkModule));
         // Combines the client factory, memoized base URL and memoized Gson into one memoized
         // Retrofit instance, from which the API service is then derived.
         component.retrofit = DoubleCheck.provider(new NetworkModule_ProvideRetrofitFactory(this.networkModule, component.client, component.baseUrl, component.gson));
         component.apiService = DoubleCheck.provider(new NetworkModule_ProvideApiServiceFactory(this.networkModule, component.retrofit));
         // The database is memoized, so both DAO providers below derive their DAOs from one
         // database instance.
         component.database = DoubleCheck.provider(new AppModule_ProvideDataBaseFactory(this.appModule, component.context));
         component.vpnDao = DoubleCheck.provider(new AppModule_ProvideVpnDaoFactory(this.appModule, component.database));
         component.historyDao = DoubleCheck.provider(new AppModule_ProvideHistoryDaoFactory(this.appModule, component.database));
         component.serversPreference = DoubleCheck.provider(new AppModule_ProvideServersPreferenceFactory(this.appModule, component.context));
         // Assigned only after all six of its inputs exist. Wrapping it in DoubleCheck makes this
         // the one Repository shared by every injection in the component.
         component.repository = DoubleCheck.provider(new AppModule_ProvideRepositoryFactory(this.appModule, component.context, component.apiService, component.vpnDao, component.historyDao, component.serversPreference, component.client));
         // Not wrapped in DoubleCheck, so this class caches nothing for setting preferences; each
         // consumer reads through this factory.
         component.settingPreference = new AppModule_ProvideSettingPreferenceFactory(this.appModule, component.context, component.gson);
         // Needs only the module, so its position after repository does not matter.
         component.pingUtils = DoubleCheck.provider(new AppModule_ProvidePingUtilsFactory(this.appModule));
         // The component is returned ready for use, but the App's fields stay unset until
         // injectApp is called on it.
         return component;
      }
   }
}
