/*
 * Prepares one ReportSubcomponent for a SettingsFragment. The fragment must be given through b
 * before a(), while a missing SettingsModule is replaced by a new one.
 */
package app.di;

import app.settings.SettingsFragment;
import app.settings.SettingsModule;

import java.util.Objects;

public final class ReportSubcomponentBuilder extends h.a.a {
  public final ScopedComponent appComponent;

  public ReportSubcomponentBuilder(ScopedComponent appComponent, NavigationSubcomponentProvider test) {
    this.appComponent = appComponent;
  }

  @Override
  public h.a.b a() {
    if (module == null) {
      module = new SettingsModule();
    }
    // Without a target, a() throws IllegalStateException naming the canonical class name, e.g.
    // "app.settings.SettingsFragment must be set".
    if (target == null) {
      throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
    }
    return new app.di.ReportSubcomponent(appComponent, this, null);
  }

  public SettingsModule module;

  public SettingsFragment target;

  @Override
  public void b(Object target) {
    this.target = (SettingsFragment) Objects.requireNonNull(target);
  }
}
