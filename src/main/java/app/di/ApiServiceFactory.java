/*
 * Koin factory definition that resolves the WatchFaceApi from the calling scope and wraps it in a
 * new ServiceRepositoryImpl, so each lookup of the repository gets a fresh wrapper over the one
 * API service that the module registers as a single.
 */
package app.di;

import app.network.ServiceRepositoryImpl;
import app.network.WatchFaceApi;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ApiServiceFactory extends Lambda implements Function2 {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    public ApiServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Scope factory = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");

        // Resolved with no qualifier and no parameters, so it takes the unqualified WatchFaceApi
        // definition.
        WatchFaceApi watchFaceApi = (WatchFaceApi) factory.get(Reflection.getOrCreateKotlinClass(WatchFaceApi.class), null, null);
        return new ServiceRepositoryImpl(watchFaceApi);
    }
}
