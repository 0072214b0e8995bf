/*
 * Koin view-model definition that resolves FaceRepository and builds a FavoriteViewModel from it
 * and AppHelper.androidContext for the same scope, in the same way as the home screen's
 * definition.
 */
package app.di;

import app.crypto.codec.AppHelper;
import app.favorite.FavoriteViewModel;
import app.network.FaceRepository;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ViewModelFactoryTwo extends Lambda implements Function2 {
    public static final ViewModelFactoryTwo INSTANCE = new ViewModelFactoryTwo();

    public ViewModelFactoryTwo() {
        super(2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Scope viewModel = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");

        // A factory lookup, so this view model receives a repository object distinct from the one
        // the home view model holds.
        FaceRepository faceRepository = (FaceRepository) viewModel.get(Reflection.getOrCreateKotlinClass(FaceRepository.class), null, null);
        return new FavoriteViewModel(faceRepository, AppHelper.androidContext(viewModel));
    }
}
