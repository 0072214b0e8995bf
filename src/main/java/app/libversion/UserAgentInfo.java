package app.libversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import com.google.firebase.platforminfo.UserAgentPublisher;

/**
 * Concrete implementation of the UserAgentProvider interface.
 */
public final class UserAgentInfo implements UserAgentPublisher {

    /**
     * Base string built once from the constructor's set; registry entries are appended after it on
     * each call.
     */
    public final String userAgent;

    public final LibraryRegistry registry;
    /**
     * {@inheritDoc}
     */
    @Override
    public final String getUserAgent() {
        // The registry is read twice; each read copies nothing, it wraps the live set under its
        // lock only while creating the view.
        LibraryRegistry current = registry;
        Set registered;
        synchronized (current.versions) {
            registered = Collections.unmodifiableSet(current.versions);
        }
        // With nothing registered the base string is returned unchanged, with no trailing space.
        if (registered.isEmpty()) {
            return userAgent;
        }
        // A space separates the base string from the registry libraries; e.g. base "a/1" plus
        // registry {b/2} gives "a/1 b/2".
        StringBuilder builder = new StringBuilder().append(userAgent).append(' ');
        // The second read is what gets joined, so a registry emptied between reads yields a
        // trailing space.
        LibraryRegistry latest = registry;
        Set latestRegistered;
        synchronized (latest.versions) {
            latestRegistered = Collections.unmodifiableSet(latest.versions);
        }
        return builder.append(joinLibraries(latestRegistered)).toString();
    }

    /**
     * Constructs this provider with given {@link Set} of {@link LibraryVersion}s.
     */
    public UserAgentInfo(Set<LibraryVersion> libraries, LibraryRegistry registry) {
        // An empty set gives an empty base string.
        userAgent = joinLibraries(libraries);
        this.registry = registry;
    }

    /**
     * Converts a {@link Set} of {@link LibraryVersion}s into a space-delimited string.
     *
     * <p>Converts each {@link LibraryVersion} to "libraryName/version" and joins them using
     * spaces.
     *
     * @param libs The set whose libraries to join.
     */
    public static String joinLibraries(Set<LibraryVersion> libs) {
        // Each entry becomes "name/version"; e.g. {a/1, b/2} gives "a/1 b/2" in the set's
        // iteration order, with no trailing space.
        StringBuilder joinedLibraries = new StringBuilder();
        for (Iterator<LibraryVersion> it = libs.iterator(); it.hasNext(); ) {
            LibraryVersion lib = it.next();
            joinedLibraries.append(lib.getLibraryName());
            joinedLibraries.append('/');
            joinedLibraries.append(lib.getVersion());
            // A separator is added only when another entry follows, so a single entry has no
            // spaces and an empty set gives "".
            if (it.hasNext()) {
                joinedLibraries.append(' ');
            }
        }

        return joinedLibraries.toString();
    }

}
