/*
 * Every get() builds a new NavigationActivitySubcomponentBuilder tied to the given AppComponent,
 * passing null as the builder's second argument.
 */
package app.di;

public class NavigationSubcomponentProvider implements l.a.a {

  public final AppComponent appComponent;

  public NavigationSubcomponentProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return new NavigationActivitySubcomponentBuilder(appComponent, null);
  }
}
