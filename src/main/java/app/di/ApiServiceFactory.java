package app.di;

import app.network.ServiceRepositoryImpl;
import app.network.WatchFaceApi;

import function.Transformer2;

import parameter.ParametersHolder;

import runtime.Intrinsics;
import runtime.LambdaBase;
import runtime.Reflection;

import scope.Scope;

public final class ApiServiceFactory extends LambdaBase implements Transformer2 {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    public ApiServiceFactory() {
        super(2);
    }

    /**
     * Resolves the WatchFaceApi single and wraps it in a new ServiceRepositoryImpl. Each
     * resolution of FaceRepository therefore gets its own repository around the shared proxy.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Scope factory = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter("$this$factory", factory);
        Intrinsics.checkNotNullParameter("it", it);

        Scope $this$get$iv = factory;
        WatchFaceApi watchFaceApi = (WatchFaceApi) $this$get$iv.getKoin().resolve(null, Reflection.getOrCreateKotlinClass(WatchFaceApi.class), null, $this$get$iv);
        ServiceRepositoryImpl serviceRepositoryImpl = new ServiceRepositoryImpl(watchFaceApi);
        return serviceRepositoryImpl;
    }
}
