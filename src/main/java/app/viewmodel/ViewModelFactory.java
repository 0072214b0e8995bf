package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.koin.core.Koin;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final Koin koin;
    public final ViewModelParams params;

    public ViewModelFactory(Koin koin, ViewModelParams params) {
        this.koin = koin;
        this.params = params;
    }

    /**
     * cls is ignored; the instance comes from params.clazz, resolved in params.scope, so a mismatch
     * surfaces only at the caller's cast.
     */
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        ViewModelParams viewModelParams = this.params;
        return (T) viewModelParams.scope.get(viewModelParams.clazz, viewModelParams.qualifier, viewModelParams.factoryParams);
    }
}
