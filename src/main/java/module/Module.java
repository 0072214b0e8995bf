package module;

import definition.BeanDefinitionBuilder;

import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A module as app/di builds it (Koin 2's shape: its flags and its definitions); {@link #toKoinModule()}
 * is the served Koin's module with the same definitions, the one startKoin loads.
 */
public final class Module {
    public final boolean createdAtStart;
    public final boolean overrides;
    public final List<BeanDefinitionBuilder<?>> definitions = new ArrayList<>();

    public Module(boolean createdAtStart, boolean overrides) {
        this.createdAtStart = createdAtStart;
        this.overrides = overrides;
    }

    public org.koin.core.module.Module toKoinModule() {
        org.koin.core.module.Module module = new org.koin.core.module.Module(createdAtStart);
        for (BeanDefinitionBuilder<?> definition : definitions) {
            InstanceFactory<?> factory = definition.toInstanceFactory();
            // Each definition is indexed under its primary type only.
            module.indexPrimaryType(factory);
            // Only a single is created at start. A factory with createdAtStart set is indexed but
            // built only when it is resolved.
            if (definition.options.createdAtStart && factory instanceof SingleInstanceFactory) {
                module.prepareForCreationAtStart((SingleInstanceFactory<?>) factory);
            }
        }
        return module;
    }
}
