/*
 * Collects the RemoveAdFragment to inject and builds a PurchaseSubcomponent from it. A new
 * RemoveAdPlaceholder is used as the module whenever none was set before a().
 */
package app.di;

import app.premium.ui.RemoveAdFragment;
import app.premium.ui.RemoveAdPlaceholder;

import java.util.Objects;

public final class PurchaseSubcomponentBuilder extends h.a.a {
  public final ScopedComponent appComponent;

  public PurchaseSubcomponentBuilder(ScopedComponent appComponent, NavigationSubcomponentProvider test) {
    this.appComponent = appComponent;
  }

  @Override
  public h.a.b a() {
    if (module == null) {
      module = new RemoveAdPlaceholder();
    }
    // The module check comes first, so even an a() call that throws leaves a default module set.
    if (target == null) {
      throw new IllegalStateException(RemoveAdFragment.class.getCanonicalName() + " must be set");
    }
    return new app.di.PurchaseSubcomponent(appComponent, this, null);
  }

  public RemoveAdPlaceholder module;

  public RemoveAdFragment target;

  @Override
  public void b(Object target) {
    this.target = (RemoveAdFragment) Objects.requireNonNull(target);
  }
}
