package app.net.interceptor;

import com.valtavo.lib.App;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import p.d1;
import p.j1.g.h_2;
import p.m0;
import p.y0;

// Adds the app id and the JSON accept header to every outgoing request.
public class HeaderInterceptor implements m0 {

    /**
     * Every request is rebuilt with two extra headers. The original request is not modified.
     */
    @Override
    public d1 a(h_2 chain) throws IOException {
        y0 request = chain.f;
        Objects.requireNonNull(request);
        y0.a builder = new y0.a(request);
        // The app-id value is decoded from the App.lock bytes as UTF-8 on every call.
        builder.c.a("app-id", new String(App.lock, StandardCharsets.UTF_8));
        builder.c.a("Accept", "application/json");
        return chain.b(builder.a(), chain.b, chain.c, chain.d);
    }
}
