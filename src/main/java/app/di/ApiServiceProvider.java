/*
 * Koin single definition that assembles the network stack for WatchFaceApi. It builds an OkHttp
 * client with a 300-second read timeout and two interceptors, reads the base URL from a system
 * property, and adds a Gson converter and a coroutine call adapter to Retrofit. It then checks
 * that the API interface and its parents are non-generic interfaces. The client and URL must exist
 * before the Retrofit builder is filled, and invoke returns the Retrofit proxy, which the module
 * keeps as its single instance.
 */
package app.di;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.crypto.codec.AppHelper;
import app.network.WatchFaceApi;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP client and returns the service proxy for {@link WatchFaceApi}.
 */
public final class ApiServiceProvider extends Lambda implements Function2 {
    /**
     * Stateless shared instance handed to the module as the definition body.
     */
    public static final ApiServiceProvider INSTANCE = new ApiServiceProvider();

    public ApiServiceProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is the Koin scope the definition runs in; p2 holds the parameters passed at lookup,
        // which this body never reads.
        Scope single = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        AppHelper.androidContext(single);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor in the chain but has it log nothing about requests or
        // responses.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        // 300 s becomes 300000 ms; the checks below reject anything above Integer.MAX_VALUE ms or
        // exactly 0, and 300000 passes both.
        long toMillis = unit.toMillis(300L);
        if (toMillis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        if (toMillis == 0L) {
            throw new IllegalArgumentException("timeout too small.");
        }
        clientBuilder.readTimeout(toMillis, TimeUnit.MILLISECONDS);
        // Interceptors run in the order they are added: the logging interceptor comes before the
        // JSON header interceptor.
        clientBuilder.interceptors().add(loggingInterceptor);
        JsonContentInterceptor jsonContentInterceptor = new JsonContentInterceptor();
        clientBuilder.interceptors().add(jsonContentInterceptor);
        // Built only after both interceptors are in place, so every call made through this client
        // passes through them.
        OkHttpClient client = new OkHttpClient(clientBuilder);
        CoroutineCallAdapterFactory callAdapterFactory = CoroutineCallAdapterFactory.create();

        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        HttpUrl.Companion.getClass();
        // The setting watchface.api.url points the app at another server, such as the server replacement.
        HttpUrl.Builder urlBuilder = HttpUrl.get(System.getProperty("watchface.api.url", "https://backend.example/")).newBuilder();
        HttpUrl httpUrl = urlBuilder.build();
        List<String> pathSegments = httpUrl.pathSegments();
        // A path ending in / leaves an empty last segment: a base path of /api/ gives segments
        // [api, ""] and passes, while /api gives [api] and is rejected, since relative endpoint
        // paths would otherwise replace the last segment.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }

        LongSerializationPolicy longPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap typeMap = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList extraFactories = new ArrayList<>();
        ToNumberPolicy objectNumberPolicy = ToNumberPolicy.DOUBLE;
        ToNumberPolicy numberPolicy = ToNumberPolicy.LAZILY_PARSED_NUMBER;
        int size = factories.size();
        int capacity = extraFactories.size() + size + 3;
        ArrayList combined = new ArrayList<>(capacity);
        combined.addAll(factories);
        Collections.reverse(combined);
        ArrayList reversedExtra = new ArrayList<>(extraFactories);
        Collections.reverse(reversedExtra);
        combined.addAll(reversedExtra);
        // Gson keeps field names as declared, writes longs as JSON numbers, reads untyped JSON
        // numbers as Double and fills Number-typed fields with lazily parsed numbers.
        Gson jsonMapper = new GsonBuilder().setFieldNamingPolicy(namingPolicy).setLongSerializationPolicy(longPolicy).setObjectToNumberStrategy(objectNumberPolicy).setNumberToNumberStrategy(numberPolicy).create();
        converterFactories.add(GsonConverterFactory.create(jsonMapper));
        callAdapterFactories.add(callAdapterFactory);
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        // Call adapters are tried in list order: the deferred factory first, then the platform
        // defaults that Retrofit adds. Its built-in converter goes first and the platform converter
        // last, with the JSON converter between them.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callFactory(client).baseUrl(httpUrl);
        retrofitBuilder.converterFactories().addAll(converterFactories);
        retrofitBuilder.callAdapterFactories().addAll(adapterFactories);
        Retrofit retrofit = retrofitBuilder.build();

        // Only an interface can back a proxy, so a class is refused before the traversal starts.
        if (!WatchFaceApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(WatchFaceApi.class);
        // Breadth-first walk over WatchFaceApi and every interface it extends, directly or
        // indirectly; it ends when the queue empties and throws on the first interface that
        // declares type parameters.
        while (!deque.isEmpty()) {
            Class current$iv2 = (Class) deque.removeFirst();

            if (!(current$iv2.getTypeParameters().length != 0)) {
                Collections.addAll(deque, current$iv2.getInterfaces());
            } else {
                // For a generic parent such as Base<T> the message names Base and adds that it is
                // an interface of WatchFaceApi; for WatchFaceApi itself that suffix is left off.
                StringBuilder append = new StringBuilder().append("Type parameters are unsupported on ").append(current$iv2.getName());
                if (current$iv2 != WatchFaceApi.class) {
                    append.append(" which is an interface of " + WatchFaceApi.class.getName());
                }

                throw new IllegalArgumentException(append.toString());
            }
        }

        // Every call on the returned instance is dispatched through Retrofit with this configuration.
        return retrofit.create(WatchFaceApi.class);
    }
}
