/*
 * Carries no state or behavior; SettingsPresenterFactory keeps an instance of it.
 */
package app.settings;

public class SettingsModule {

}
