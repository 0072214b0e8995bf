package app.di;

import app.crypto.codec.AppHelper;
import app.detail.FaceDetailViewModel;

import function.Transformer2;

import parameter.ParametersHolder;

import runtime.Intrinsics;
import runtime.LambdaBase;

import scope.Scope;

public final class ViewModelFactoryThree extends LambdaBase implements Transformer2 {
    public static final ViewModelFactoryThree INSTANCE = new ViewModelFactoryThree();

    public ViewModelFactoryThree() {
        super(2);
    }

    /**
     * Builds a FaceDetailViewModel from the Android context alone. Nothing is resolved from the
     * scope, so this definition adds no dependency on the repository or the API.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Scope viewModel = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter("$this$viewModel", viewModel);
        Intrinsics.checkNotNullParameter("it", it);

        FaceDetailViewModel faceDetailViewModel = new FaceDetailViewModel(AppHelper.androidContext(viewModel));
        return faceDetailViewModel;
    }
}
