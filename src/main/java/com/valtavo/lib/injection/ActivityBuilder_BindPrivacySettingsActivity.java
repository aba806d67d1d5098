/*
 * Dagger module declaring a subcomponent that injects PrivacySettingsActivity; its nested Builder,
 * extending AndroidInjector.Builder, lets dagger.android build an injector for each activity
 * instance.
 */
package com.valtavo.lib.injection;

import com.valtavo.lib.feature.settings.PrivacySettingsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
public abstract class ActivityBuilder_BindPrivacySettingsActivity {

   @Subcomponent
   public interface PrivacySettingsActivitySubcomponent extends AndroidInjector<PrivacySettingsActivity> {
      @Subcomponent.Builder
      abstract class Builder extends AndroidInjector.Builder<PrivacySettingsActivity> {}
   }
}
