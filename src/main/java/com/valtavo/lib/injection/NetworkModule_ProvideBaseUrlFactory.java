package com.valtavo.lib.injection;

import javax.inject.Provider;

public final class NetworkModule_ProvideBaseUrlFactory implements Provider<String> {
	public final NetworkModule networkModule;

	public NetworkModule_ProvideBaseUrlFactory(NetworkModule networkModule ) { this.networkModule = networkModule; }

	@Override
	public String get() {
		// Returns a constant and never reads networkModule.
		return "https://api.vpn-backend.example/api/";
	}
}
