package app.di;

import android.content.Context;

import com.google.android.gms.internal.ads.zzfqq;

import app.net.interceptor.HeaderInterceptor;
import app.net.api.ServerApi;
import app.security.SignatureLoader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import p.i1;

import s.t1;
import s.u1;

public class NetworkModule {
	public NetworkModule() {
	}

	/**
	 * Uses a fixed base URL and takes no URL argument; createRetrofitWithBaseUrl is the variant
	 * that accepts one.
	 */
	public u1 createRetrofit(p.t0 client, g.d.e.q_2 gson) {
		t1 builder = new t1();
		builder.a("https://api.vpn-backend.example/api/");
		builder.c(client);
		builder.e.add(s.b2.a.j_2.b());
		builder.d.add(new s.c2.a.a(gson));
		u1 retrofit = builder.b();
		return retrofit;
	}

	public p.t0 createOkHttpClient() {
		// Connection spec allowing TLS 1.2 with a fixed set of cipher suites
		p.u specBuilder = new p.u(p.v.h);
		// The client accepts TLS 1.2 only, with the cipher suites listed below; a server offering
		// neither cannot connect.
		specBuilder.c(true);
		specBuilder.e(i1.TLS_1_2);
		specBuilder.b(
				p.r_2.s,
				p.r_2.u,
				p.r_2.l, p.r_2.o,
				p.r_2.n, p.r_2.q,
				p.r_2.r, p.r_2.m,
				p.r_2.p, p.r_2.g_3,
				p.r_2.f, p.r_2.i
		);
		p.v connectionSpec = new p.v(specBuilder);

		p.s0 clientBuilder = new p.s0();
		// HeaderInterceptor is added to every request made through this client.
		clientBuilder.d_2.add(new HeaderInterceptor());
		clientBuilder.c_3 = p.j1.d.p(Collections.singletonList(connectionSpec));
		TimeUnit unit = TimeUnit.SECONDS;
		// The three timeouts are each 10 seconds.
		clientBuilder.t = p.j1.d.d("timeout", 10L, unit);
		clientBuilder.u = p.j1.d.d("timeout", 10L, unit);
		clientBuilder.v = p.j1.d.d("timeout", 10L, unit);
		return new p.t0(clientBuilder);
	}

	public u1 createRetrofitWithBaseUrl(p.t0 client, String baseUrl, g.d.e.q_2 gson) {
		t1 builder = new t1();
		builder.a(baseUrl);
		builder.c(client);
		builder.e.add(s.b2.a.j_2.b());
		builder.d.add(new s.c2.a.a(Objects.requireNonNull(gson, "gson == null")));
		return builder.b();
	}

	/**
	 * Any failure reading the signature, including an empty signature list from get(0), falls
	 * through to the catch branch.
	 */
	public static void initSecurityDigest(Context context) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(((String) new SignatureLoader(context).getSignatures(context.getPackageName()).get(0)).getBytes());
			zzfqq.d(context, md.digest());
		}
		// Falls back to a fixed key when the signature cannot be read
		catch (Exception exception) {
			zzfqq.d(context, "FALLBACK_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * The digest is computed but never used; sign is passed through unchanged whether or not
	 * reading the signature succeeds.
	 */
	public static void initSecurityKey(Context context, String sign) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(
					((String) new SignatureLoader(context)
							.getSignatures(
									context.getPackageName())
							.get(0)).getBytes());
			zzfqq.c(context, sign);
		}
		catch (Exception exception) {
			zzfqq.c(context, sign);
		}
	}

	public ServerApi createApiService(u1 retrofit) {
		return retrofit.b(ServerApi.class);
	}
}
