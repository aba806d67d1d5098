/*
 * Every get() returns a new SplashActivitySubcomponentFactory bound to the same AppComponent, with
 * null as its second constructor argument.
 */
package app.di;

public class SplashSubcomponentProvider implements l.a.a {

    public final AppComponent appModule;

    public SplashSubcomponentProvider(AppComponent appModule) {
        this.appModule = appModule;
    }

    @Override
    public Object get() {
        return new SplashActivitySubcomponentFactory(appModule, null);
    }

}
