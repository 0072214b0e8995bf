/*
 * Factory whose get builds a set of the provider's ComponentListener and TaskRunners.DEFAULT. Both
 * the runner and the resulting set pass through NullGuard.require. The provider is asked again on
 * every get, so each call may see a different listener.
 */
package app.mediation;

import java.util.Set;

import com.google.firebase.inject.Provider;

public final class SetSupplier implements Factory {
    public final Provider source;

    @Override
    public final Object get() {
        ComponentListener listener = (ComponentListener) this.source.get();
        TaskRunner runner = TaskRunners.DEFAULT;
        NullGuard.require(runner);
        Set set = CommonUtil.setOf(listener, runner);
        NullGuard.require(set);
        return set;
    }

    public SetSupplier(Provider source) {
        this.source = source;
    }
}
