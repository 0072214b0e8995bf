package app.mediation;

/** The adapter whose initialisation an {@link AdapterInitTask} runs. */
public final class InitializerHolder {
    /**
     * This is fixed at construction, so the task always initialises this same adapter.
     */
    public final MediationAdapterApi delegate;

    public InitializerHolder(MediationAdapterApi delegate) {
        this.delegate = delegate;
    }
}
