/*
 * Sets a BannerActivity's presenter from the app component's profileRepository provider; the
 * builder argument is ignored.
 */
package app.di;

import com.valtavo.lib.feature.banner.BannerActivity;

/**
 * An {@link h.a.b} implementation for {@link BannerActivity}.
 */
public final class BannerActivityMembersInjector implements h.a.b {
	public final AppComponent appComponent;

	public BannerActivityMembersInjector(AppComponent appComponent, BannerSubcomponentBuilder builder) {
		this.appComponent = appComponent;
	}

	@Override
	public void a(Object bannerActivity) {
		((BannerActivity) bannerActivity).presenter = appComponent.profileRepository.get();
	}
}
