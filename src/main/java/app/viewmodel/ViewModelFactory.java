package app.viewmodel;

import androidx.lifecycle.w_2;
import androidx.lifecycle.x_2;

public final class ViewModelFactory implements x_2.a_2 {
    public final fd.b_2 factory;
    public final ViewModelParams params;

    public ViewModelFactory(fd.b_2 factory, ViewModelParams params) {
        this.factory = factory;
        this.params = params;
    }

    /**
     * cls is ignored; the instance comes from params.type, so a mismatch surfaces only at the
     * caller's cast.
     */
    @Override
    public final <T extends w_2> T a(Class<T> cls) {
        fd.b_2 factory = this.factory;
        ViewModelParams viewModelParams = this.params;
        return (T) factory.b(viewModelParams.factoryParams, viewModelParams.type, viewModelParams.parameters, viewModelParams.scope);
    }
}
