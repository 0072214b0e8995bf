/*
 * Koin view-model definition that resolves FaceRepository from the scope and builds a
 * HomeViewModel from it together with the value AppHelper.androidContext returns for that scope.
 */
package app.di;

import app.crypto.codec.AppHelper;
import app.facelist.HomeViewModel;
import app.network.FaceRepository;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ViewModelFactoryOne extends Lambda implements Function2 {
    public static final ViewModelFactoryOne INSTANCE = new ViewModelFactoryOne();

    public ViewModelFactoryOne() {
        super(2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Scope viewModel = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");

        // Resolved on each call; FaceRepository is registered as a factory, so each HomeViewModel
        // gets its own repository instance over the single API service.
        FaceRepository faceRepository = (FaceRepository) viewModel.get(Reflection.getOrCreateKotlinClass(FaceRepository.class), null, null);
        return new HomeViewModel(faceRepository, AppHelper.androidContext(viewModel));
    }
}
