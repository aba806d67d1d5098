/*
 * Dagger module for the filter screen, declaring no bindings itself.
 */
package app.filter;

import dagger.Module;

@Module
public class FilterModule {
}
