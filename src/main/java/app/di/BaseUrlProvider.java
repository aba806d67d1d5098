package app.di;

public final class BaseUrlProvider implements l.a.a {

	public final NetworkModule networkModule;

	public BaseUrlProvider(NetworkModule networkModule ) { this.networkModule = networkModule; }

	@Override
	public Object get() {
		// Returns a constant and never reads networkModule.
		return "https://api.vpn-backend.example/api/";
	}
}
