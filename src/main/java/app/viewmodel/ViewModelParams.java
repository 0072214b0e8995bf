package app.viewmodel;

import ac.c_2;

import androidx.lifecycle.k_2;
import androidx.lifecycle.z_2;

import ub.d_2;

public final class ViewModelParams<T> {
    /**
     * Never assigned, so always null.
     */
    public final tb.a_2<z_2> viewModelStore = null;
    public final tb.a_2<md.a_2> factoryParams;
    public final c_2<T> type;
    public final k_2 owner;
    public final od.a_2 scope;
    public final nd.a_2 parameters;

    public ViewModelParams(d_2 type, k_2 owner, od.a_2 scope, nd.a_2 parameters, tb.a_2 factoryParams) {
        // Fails with ClassCastException if type is not a c_2.
        this.type = (c_2<T>) type;
        this.owner = owner;
        this.scope = scope;
        this.parameters = parameters;
        this.factoryParams = factoryParams;
    }
}
