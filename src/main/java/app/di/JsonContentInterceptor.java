/*
 * OkHttp interceptor that rebuilds each request with a Content-Type application/json header,
 * replacing any value already set, and passes it down the chain.
 */
package app.di;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Stamps every outgoing API request as JSON. */
public final class JsonContentInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        original.getClass();
        Request.Builder builder = original.newBuilder();
        builder.header("Content-Type", "application/json");
        // Method and body carry over unchanged, so a GET keeps its null body.
        builder.method(original.method(), original.body());
        return chain.proceed(builder.build());
    }
}
