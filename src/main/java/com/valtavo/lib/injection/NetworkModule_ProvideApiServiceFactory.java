package com.valtavo.lib.injection;

import com.valtavo.lib.data.api.ApiService;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

/** A creator for {@link ApiService}. */
public final class NetworkModule_ProvideApiServiceFactory implements Provider<ApiService> {
	public final NetworkModule networkModule;
	public final Provider<Retrofit> retrofitProvider;

	public NetworkModule_ProvideApiServiceFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
		this.networkModule = networkModule;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public ApiService get() {
		// A null ApiService from the module fails here instead of being injected.
		return Objects.requireNonNull(
				networkModule.createApiService(retrofitProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
