/*
 * Stand-in for dagger-android-support's HasSupportFragmentInjector. The served artifact of the
 * dagger-android version whose injector interfaces the code uses is built on the pre-AndroidX
 * support library, so its interface cannot hand out injectors for AndroidX fragments.
 */
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
