package com.valtavo.lib.injection;

import android.content.Context;

import com.google.gson.Gson;
import com.valtavo.lib.data.api.ApiService;
import com.valtavo.lib.pem.PemHeader;

import app.installer.SignatureLoader;
import app.net.interceptor.HeaderInterceptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {
	public NetworkModule() {
	}

	/**
	 * Uses a fixed base URL and takes no URL argument; createRetrofitWithBaseUrl is the variant
	 * that accepts one.
	 */
	public Retrofit createRetrofit(OkHttpClient client, Gson gson) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl("https://api.vpn-backend.example/api/");
		builder.client(client);
		builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		builder.addConverterFactory(GsonConverterFactory.create(gson));
		Retrofit retrofit = builder.build();
		return retrofit;
	}

	public static OkHttpClient createOkHttpClient() {
		// Connection spec allowing TLS 1.2 with the modern set of cipher suites (the fixed list of
		// the original build cannot be read back from its obfuscated names).
		ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
		// The client accepts TLS 1.2 only; a server offering neither cannot connect.
		specBuilder.tlsVersions(TlsVersion.TLS_1_2);
		ConnectionSpec connectionSpec = specBuilder.build();

		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		// HeaderInterceptor is added to every request made through this client.
		clientBuilder.addInterceptor(new HeaderInterceptor());
		// Plain http is allowed too, for a backend on the local machine set as the manual URL.
		clientBuilder.connectionSpecs(Arrays.asList(connectionSpec, ConnectionSpec.CLEARTEXT));
		TimeUnit unit = TimeUnit.SECONDS;
		// The three timeouts are each 10 seconds.
		clientBuilder.connectTimeout(10L, unit);
		clientBuilder.readTimeout(10L, unit);
		clientBuilder.writeTimeout(10L, unit);
		return clientBuilder.build();
	}

	public Retrofit createRetrofitWithBaseUrl(OkHttpClient client, String baseUrl, Gson gson) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(baseUrl);
		builder.client(client);
		builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		builder.addConverterFactory(GsonConverterFactory.create(Objects.requireNonNull(gson, "gson == null")));
		return builder.build();
	}

	/**
	 * Any failure reading the signature, including an empty signature list from get(0), falls
	 * through to the catch branch.
	 */
	public static void reset(Context context) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(((String) new SignatureLoader(context).getSignatureHashes(context.getPackageName()).get(0)).getBytes());
			PemHeader.initHeaderBytes(context, md.digest());
		}
		// Falls back to a fixed key when the signature cannot be read
		catch (Exception exception) {
			PemHeader.initHeaderBytes(context, "FALLBACK_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8));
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
							.getSignatureHashes(
									context.getPackageName())
							.get(0)).getBytes());
			PemHeader.initHeader(context, sign);
		}
		catch (Exception exception) {
			PemHeader.initHeader(context, sign);
		}
	}

	public ApiService createApiService(Retrofit retrofit) {
		return retrofit.create(ApiService.class);
	}
}
