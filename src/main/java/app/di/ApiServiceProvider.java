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

import adapter.ResponseCallAdapterFactory;

import app.crypto.codec.AppHelper;
import app.http.body.HttpUrl;
import app.http.body.OkHttpClient;
import app.network.WatchFaceApi;

import converter.JsonConverterFactory;

import deferred.DeferredCallAdapterFactory;

import exclusion.FieldExcluder;

import function.Transformer2;

import interceptor.RetryInterceptor;

import json.JsonMapper;
import json.LongPolicy;
import json.NamingPolicy;
import json.NumberPolicy;

import module.Module;

import parameter.ParametersHolder;

import runtime.Intrinsics;
import runtime.LambdaBase;

import scope.Scope;

import service.ApiRetrofit;
import service.CallAdapter;
import service.DefaultCallAdapter;
import service.DefaultConverterFactory;
import service.ExecutorCallAdapterFactory;
import service.Platform;
import service.PlatformConverterFactory;
import service.ServiceInvocationHandler;

import support.FlagHolder;

import util.Util;

/**
 * Builds the HTTP client and returns the service proxy for {@link WatchFaceApi}.
 */
public final class ApiServiceProvider extends LambdaBase implements Transformer2 {
    /**
     * Shared instance handed to the module as the definition for the API service.
     */
    public static final ApiServiceProvider INSTANCE = new ApiServiceProvider();

    public ApiServiceProvider() {
        super(2);
    }

    /**
     * Builds the HTTP client, the service configuration and the proxy for WatchFaceApi. The
     * parameters holder is only null-checked and is never read.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Scope single = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter("$this$single", single);
        Intrinsics.checkNotNullParameter("it", it);
        AppHelper.androidContext(single);
        Module appModule = AppModules.appModule;
        RetryInterceptor retryInterceptor = new RetryInterceptor(0);
        retryInterceptor.mode = 1;

        OkHttpClient.Builder b1 = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter("unit", unit);
        byte[] emptyBytes = Util.EMPTY_BYTES;
        // 300 seconds gives 300000 ms, which passes both checks. Values above Integer.MAX_VALUE ms
        // are rejected. So is anything that rounds down to 0 ms, such as sub-millisecond timeouts.
        long toMillis = unit.toMillis(300L);
        if (toMillis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        if (toMillis == 0L) {
            throw new IllegalArgumentException("timeout too small.");
        }
        b1.timeoutMillis = (int) toMillis;
        // Interceptors run in the order they are added: the retry interceptor comes before the
        // JSON header interceptor.
        b1.interceptors.add(retryInterceptor);
        JsonContentInterceptor jsonContentInterceptor = new JsonContentInterceptor();
        b1.interceptors.add(jsonContentInterceptor);
        OkHttpClient client = new OkHttpClient(b1);
        DeferredCallAdapterFactory callAdapterFactory = new DeferredCallAdapterFactory();

        Platform defaultPlatform = Platform.INSTANCE;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        HttpUrl.Companion.getClass();
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.parse(null, "https://backend.example/");
        HttpUrl httpUrl = urlBuilder.build();
        List<String> pathSegments = httpUrl.pathSegments;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }

        FieldExcluder excluder = FieldExcluder.DEFAULT;
        LongPolicy longPolicy = LongPolicy.DEFAULT;
        NamingPolicy namingPolicy = NamingPolicy.IDENTITY;
        HashMap typeMap = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList extraFactories = new ArrayList<>();
        NumberPolicy objectNumberPolicy = NumberPolicy.DOUBLE;
        NumberPolicy numberPolicy = NumberPolicy.LAZILY_PARSED_NUMBER;
        int size = factories.size();
        // Room for both factory lists plus three more entries. Both lists are empty here, so the
        // capacity is 3.
        int capacity = extraFactories.size() + size + 3;
        ArrayList combined = new ArrayList<>(capacity);
        combined.addAll(factories);
        // Both source lists are reversed into the combined list, so the last registered factory
        // comes first. Here both are empty, so the combined list stays empty.
        Collections.reverse(combined);
        ArrayList reversedExtra = new ArrayList<>(extraFactories);
        Collections.reverse(reversedExtra);
        combined.addAll(reversedExtra);
        boolean flag = FlagHolder.supported;
        JsonMapper jsonMapper = new JsonMapper(excluder, namingPolicy, typeMap, true, true, longPolicy, factories, extraFactories, combined, objectNumberPolicy, numberPolicy);
        converterFactories.add(new JsonConverterFactory(jsonMapper));
        callAdapterFactories.add(new ResponseCallAdapterFactory());
        callAdapterFactories.add(callAdapterFactory);
        Executor callbackExecutor = defaultPlatform.defaultCallbackExecutor();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        ExecutorCallAdapterFactory executorFactory = new ExecutorCallAdapterFactory(callbackExecutor);
        // Call adapters are tried in list order. The response and deferred factories come first,
        // then the platform defaults: DefaultCallAdapter before the executor factory when Java 8
        // is supported, otherwise the executor factory alone.
        adapterFactories.addAll(defaultPlatform.supportsJava8 ? Arrays.asList(new CallAdapter.Factory[]{DefaultCallAdapter.INSTANCE, executorFactory}) : Collections.singletonList(executorFactory));
        // Counts one built-in converter, the JSON one, and the platform converter when Java 8 is
        // supported: 3 with it, 2 without.
        int converterCount = converterFactories.size() + 1 + (defaultPlatform.supportsJava8 ? 1 : 0);
        ArrayList allConverters = new ArrayList<>(converterCount);
        // The built-in converter goes first and the platform converter last, with the JSON
        // converter between them.
        allConverters.add(new DefaultConverterFactory());
        allConverters.addAll(converterFactories);
        allConverters.addAll(defaultPlatform.supportsJava8 ? Collections.singletonList(PlatformConverterFactory.INSTANCE) : Collections.emptyList());
        ApiRetrofit retrofit = new ApiRetrofit(
                /* callFactory= */ client,
                /* baseUrl= */ httpUrl,
                /* converterFactories= */ Collections.unmodifiableList(allConverters),
                /* callAdapterFactories= */ Collections.unmodifiableList(adapterFactories),
                /* callbackExecutor= */ callbackExecutor);

        // Proxy.newProxyInstance accepts only interfaces, so a class is rejected here with a
        // clearer message.
        if (!WatchFaceApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over WatchFaceApi and all of its superinterfaces. Any generic
        // interface fails creation. The message names WatchFaceApi when the offending type is one
        // of its parents.
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(WatchFaceApi.class);
        while (!deque.isEmpty()) {
            Class current$iv2 = (Class) deque.removeFirst();

            if (!(current$iv2.getTypeParameters().length != 0)) {
                Collections.addAll(deque, current$iv2.getInterfaces());
            } else {
                StringBuilder append = new StringBuilder().append("Type parameters are unsupported on ").append(current$iv2.getName());
                if (current$iv2 != WatchFaceApi.class) {
                    append.append(" which is an interface of " + WatchFaceApi.class.getName());
                }

                throw new IllegalArgumentException(append.toString());
            }
        }

        // Eager validation parses every declared method now, so a bad declaration fails at
        // creation instead of on first call. Static methods are never loaded.
        if (retrofit.validateEagerly) {
            Platform platform = Platform.INSTANCE;
            Method[] declaredMethods = WatchFaceApi.class.getDeclaredMethods();
            for (Method method : declaredMethods) {
                // default methods are skipped when the platform handles them itself
                if (!(platform.supportsJava8 && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.loadServiceMethod(method);
                }
            }
        }

        ClassLoader loader$iv = WatchFaceApi.class.getClassLoader();
        // Every call on the returned instance is dispatched through ServiceInvocationHandler with
        // this configuration.
        WatchFaceApi watchFaceApi = (WatchFaceApi) Proxy.newProxyInstance(loader$iv, new Class[]{WatchFaceApi.class}, new ServiceInvocationHandler(retrofit));
        return watchFaceApi;
    }
}
