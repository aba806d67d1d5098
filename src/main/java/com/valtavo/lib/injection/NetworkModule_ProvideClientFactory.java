package com.valtavo.lib.injection;

import android.content.Context;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideClientFactory implements Provider<OkHttpClient> {
	public final NetworkModule networkModule;
	public final Provider<Context> context;

	public NetworkModule_ProvideClientFactory(NetworkModule networkModule, Provider<Context> context) {
		this.networkModule = networkModule;
		this.context = context;
	}

	@Override
	public OkHttpClient get() {
		// The context is still obtained although the client is built without it
		context.get();
		return NetworkModule.createOkHttpClient();
	}
}
