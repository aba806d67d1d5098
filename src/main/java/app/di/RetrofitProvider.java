package app.di;

public final class RetrofitProvider implements l.a.a {
	public final NetworkModule networkModule;
	public final l.a.a<p.t0> okHttpClientProvider;
	public final l.a.a<String> baseUrlProvider;
	public final l.a.a<g.d.e.q_2> gsonProvider;

	public RetrofitProvider(NetworkModule networkModule, l.a.a<p.t0> okHttpClientProvider,
	                        l.a.a<String> baseUrlProvider, l.a.a<g.d.e.q_2> gsonProvider) {
		this.networkModule = networkModule;
		this.okHttpClientProvider = okHttpClientProvider;
		this.baseUrlProvider = baseUrlProvider;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public Object get() {
		// The base URL comes from the provider here, unlike createRetrofit, which has the URL
		// built in.
		return networkModule.createRetrofitWithBaseUrl(
				okHttpClientProvider.get(),
				baseUrlProvider.get(),
				gsonProvider.get());
	}
}
