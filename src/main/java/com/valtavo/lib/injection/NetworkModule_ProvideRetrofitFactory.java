package com.valtavo.lib.injection;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Provider<Retrofit> {
	public final NetworkModule networkModule;
	public final Provider<OkHttpClient> okHttpClientProvider;
	public final Provider<String> baseUrlProvider;
	public final Provider<Gson> gsonProvider;

	public NetworkModule_ProvideRetrofitFactory(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider,
	                        Provider<String> baseUrlProvider, Provider<Gson> gsonProvider) {
		this.networkModule = networkModule;
		this.okHttpClientProvider = okHttpClientProvider;
		this.baseUrlProvider = baseUrlProvider;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public Retrofit get() {
		// The base URL comes from the provider here, unlike createRetrofit, which has the URL
		// built in.
		return networkModule.createRetrofitWithBaseUrl(
				okHttpClientProvider.get(),
				baseUrlProvider.get(),
				gsonProvider.get());
	}
}
