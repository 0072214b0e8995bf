/*
 * Bundles the inputs for resolving one view model from Koin: the class, the scope to resolve it
 * in, an optional qualifier and parameter supplier, and the lifecycle owner.
 */
package app.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ViewModelParams<T> {
    /**
     * Always null, since it is initialized to null and the constructor never sets it.
     */
    public final Function0<ViewModelStoreOwner> from = null;
    /**
     * Passed unevaluated to the scope lookup, so parameters are built only when the instance is
     * created.
     */
    public final Function0<ParametersHolder> factoryParams;
    public final KClass<T> clazz;
    public final LifecycleOwner owner;
    public final Scope scope;
    public final Qualifier qualifier;

    public ViewModelParams(KClass<T> type, LifecycleOwner owner, Scope scope, Qualifier qualifier, Function0<ParametersHolder> factoryParams) {
        this.clazz = type;
        this.owner = owner;
        this.scope = scope;
        this.qualifier = qualifier;
        this.factoryParams = factoryParams;
    }
}
