package app.libversion;

import java.util.HashSet;
import java.util.Set;

/**
 * The libraries registered while the app runs; {@link UserAgentInfo} adds them after the ones its
 * components give. Read and written under a lock on {@link #versions}.
 */
public final class LibraryRegistry {
    /**
     * A HashSet keeps no order, so the appended libraries come in any order.
     */
    public final Set<LibraryVersion> versions = new HashSet<>();
}
