package app.di;

import app.http.body.Interceptor;
import app.http.body.Request;
import app.http.body.Response;

import net.jalvovia.InterceptorChain;

/** Stamps every outgoing API request as JSON. */
public final class JsonContentInterceptor implements Interceptor {
    @Override
    public final Response intercept(InterceptorChain it) {
        Request original = it.request;
        original.getClass();
        // The builder starts from the original request, so the URL, method, body and other headers
        // carry over. Only Content-Type is set, on every request, including those without a body.
        Request.Builder builder = new Request.Builder(original);
        builder.header("Content-Type", "application/json");
        builder.method(original.method, original.body);
        return it.proceed(builder.build());
    }
}
