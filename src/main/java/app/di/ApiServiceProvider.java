package app.di;

import app.net.api.ServerApi;

import java.util.Objects;

import s.u1;

/** A creator for {@link ServerApi}. */
public final class ApiServiceProvider implements l.a.a {
	public final NetworkModule networkModule;
	public final l.a.a<u1> retrofitProvider;

	public ApiServiceProvider(NetworkModule networkModule, l.a.a<u1> retrofitProvider) {
		this.networkModule = networkModule;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public Object get() {
		// A null ServerApi from the module fails here instead of being injected.
		return Objects.requireNonNull(
				networkModule.createApiService(retrofitProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
