package definition;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;

import java.util.Collections;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

/**
 * A definition as app/di declares it (Koin 2's shape: type, definition, kind 1 single or 2 factory,
 * options), handed to the served Koin as its instance factory by {@link #toInstanceFactory()}.
 */
public final class BeanDefinitionBuilder<T> {
    public final KClass<T> primaryType;
    public final BeanOptions options = new BeanOptions();
    public Function2<Scope, ParametersHolder, T> definition;
    /**
     * 1 builds a single. Every other value, including 2 and an unset 0, is treated as a factory.
     */
    public int kind;

    public BeanDefinitionBuilder(KClass<T> primaryType) {
        this.primaryType = primaryType;
    }

    public void setDefinition(Function2<Scope, ParametersHolder, T> definition) {
        this.definition = definition;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /** A single keeps the one instance it builds; a factory builds a new one on each resolution. */
    public InstanceFactory<T> toInstanceFactory() {
        // The definition sits in the root scope with no qualifier and no secondary types. Only
        // kind 1 gives Singleton.
        BeanDefinition<T> definition = new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), primaryType, null,
                this.definition, kind == 1 ? Kind.Singleton : Kind.Factory, Collections.emptyList());
        return kind == 1 ? new SingleInstanceFactory<>(definition) : new FactoryInstanceFactory<>(definition);
    }
}
