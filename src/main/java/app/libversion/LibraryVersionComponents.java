package app.libversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/**
 * Component factories for {@link LibraryVersion}s.
 */
public final class LibraryVersionComponents {

    /**
     * A VersionResolver will return the library version string, given the application context.
     */
    public interface VersionResolver<T> {
        /**
         * Must not return null, because LibraryVersionValue rejects a null version.
         */
        String resolve(Context context);
    }

    /**
     * Creates a component for the given {@code libraryName} and {@code version}.
     */
    public static Component<?> createComponent(String libraryName, String version) {
        // Built eagerly, so a null name or version fails when the component is created, not when
        // it is requested.
        LibraryVersionValue value = new LibraryVersionValue(libraryName, version);
        // Both factories build into the set of LibraryVersions, so either kind of version component
        // is handled alike.
        Component.Builder<LibraryVersion> builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.factory(container -> value);
        return builder.build();
    }

    /**
     * Creates a component that dynamically resolves the version at runtime using
     * the provided {@link VersionResolver}.
     *
     * <p>The {@code libraryName} will be associated with the {@link LibraryVersion} pair as the
     * library name, but the version string will be calculated on the fly using the given {@code
     * resolver}.
     */
    public static Component<?> createComponentWithResolver(String libraryName,
                                                        VersionResolver<Context> resolver) {
        Component.Builder<LibraryVersion> builder = Component.intoSetBuilder(LibraryVersion.class);
        // Declares the Context dependency that LibraryVersionComponent reads from the container;
        // removing it leaves that lookup undeclared.
        builder.add(Dependency.required(Context.class));
        builder.factory(new LibraryVersionComponent(libraryName, resolver));
        return builder.build();
    }

}
