package registry;

import definition.BeanDefinitionBuilder;

/** Marks view-model definitions (Koin 2's setIsViewModel()). */
public final class DefinitionRegistry {
    private DefinitionRegistry() {
    }

    /** The served Koin builds a view model from a factory definition, so a view model's definition is one. */
    public static void register(BeanDefinitionBuilder<?> definition) {
        // 2 is the factory kind that toInstanceFactory reads. Any kind set earlier is overwritten.
        definition.setKind(2);
    }
}
