package app.di;

import app.crypto.codec.AppHelper;
import app.favorite.FavoriteViewModel;
import app.network.FaceRepository;

import function.Transformer2;

import parameter.ParametersHolder;

import runtime.Intrinsics;
import runtime.LambdaBase;
import runtime.Reflection;

import scope.Scope;

public final class ViewModelFactoryTwo extends LambdaBase implements Transformer2 {
    public static final ViewModelFactoryTwo INSTANCE = new ViewModelFactoryTwo();

    public ViewModelFactoryTwo() {
        super(2);
    }

    /**
     * Builds a FavoriteViewModel from a FaceRepository and the Android context. The repository is
     * resolved from the scope on every call, so each view model gets a new repository instance.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Scope viewModel = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter("$this$viewModel", viewModel);
        Intrinsics.checkNotNullParameter("it", it);

        Scope $this$get$iv = viewModel;
        FaceRepository faceRepository = (FaceRepository) $this$get$iv.getKoin().resolve(null, Reflection.getOrCreateKotlinClass(FaceRepository.class), null, $this$get$iv);
        FavoriteViewModel favoriteViewModel = new FavoriteViewModel(faceRepository, AppHelper.androidContext(viewModel));
        return favoriteViewModel;
    }
}
