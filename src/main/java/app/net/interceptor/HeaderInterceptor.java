package app.net.interceptor;

import com.valtavo.lib.App;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Adds the app id and the JSON accept header to every outgoing request.
public class HeaderInterceptor implements Interceptor {

    /**
     * Every request is rebuilt with two extra headers. The original request is not modified.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Objects.requireNonNull(request);
        Request.Builder builder = request.newBuilder();
        // The app-id value is decoded from the App.appIdBytes bytes as UTF-8 on every call.
        builder.addHeader("app-id", new String(App.appIdBytes, StandardCharsets.UTF_8));
        builder.addHeader("Accept", "application/json");
        return chain.proceed(builder.build());
    }
}
