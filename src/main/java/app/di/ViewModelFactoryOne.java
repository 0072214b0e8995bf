package app.di;

import app.crypto.codec.AppHelper;
import app.facelist.HomeViewModel;
import app.network.FaceRepository;

import function.Transformer2;

import parameter.ParametersHolder;

import runtime.Intrinsics;
import runtime.LambdaBase;
import runtime.Reflection;

import scope.Scope;

public final class ViewModelFactoryOne extends LambdaBase implements Transformer2 {
    public static final ViewModelFactoryOne INSTANCE = new ViewModelFactoryOne();

    public ViewModelFactoryOne() {
        super(2);
    }

    /**
     * Builds a HomeViewModel from a FaceRepository and the Android context. The repository is a
     * factory definition, so each view model receives a freshly built repository.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Scope viewModel = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter("$this$viewModel", viewModel);
        Intrinsics.checkNotNullParameter("it", it);

        Scope $this$get$iv = viewModel;
        FaceRepository faceRepository = (FaceRepository) $this$get$iv.getKoin().resolve(null, Reflection.getOrCreateKotlinClass(FaceRepository.class), null, $this$get$iv);
        HomeViewModel homeViewModel = new HomeViewModel(faceRepository, AppHelper.androidContext(viewModel));
        return homeViewModel;
    }
}
