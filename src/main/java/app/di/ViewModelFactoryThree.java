/*
 * Koin view-model definition that builds a FaceDetailViewModel from the value
 * AppHelper.androidContext returns for the scope, with no repository lookup.
 */
package app.di;

import app.crypto.codec.AppHelper;
import app.detail.FaceDetailViewModel;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class ViewModelFactoryThree extends Lambda implements Function2 {
    public static final ViewModelFactoryThree INSTANCE = new ViewModelFactoryThree();

    public ViewModelFactoryThree() {
        super(2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Scope viewModel = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");

        // Each call builds a new view model, since the module registers this lambda as a factory.
        return new FaceDetailViewModel(AppHelper.androidContext(viewModel));
    }
}
