package app.di;

import android.content.Context;

public final class OkHttpClientProvider implements l.a.a {
	public final NetworkModule networkModule;
	public final l.a.a<Context> context;

	public OkHttpClientProvider(NetworkModule networkModule, l.a.a<Context> context) {
		this.networkModule = networkModule;
		this.context = context;
	}

	@Override
	public Object get() {
		// The context is still obtained although the client is built without it
		context.get();
		return networkModule.createOkHttpClient();
	}
}
