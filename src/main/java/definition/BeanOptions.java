package definition;

/** A definition's options as app/di sets them from its module (Koin 2's Options). */
public final class BeanOptions {
    /**
     * Read by Module.toKoinModule, and it takes effect only for a single.
     */
    public boolean createdAtStart;
    public boolean overrides;
}
