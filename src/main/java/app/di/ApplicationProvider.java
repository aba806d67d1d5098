package app.di;

import android.app.Application;

import java.util.Objects;

/**
 * Exposes the Application from its upstream provider, and fails fast instead of handing out null.
 */
public final class ApplicationProvider implements l.a.a {

  public final AppModule module;
  public final l.a.a<Application> applicationProvider;

  public ApplicationProvider(
      AppModule module, l.a.a<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    Application application = applicationProvider.get();
    // A null Application throws NullPointerException here with this message.
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }

}
