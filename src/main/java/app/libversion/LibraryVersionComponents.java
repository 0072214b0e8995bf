package app.libversion;

import android.content.Context;

import x7.n;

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
    public static x7.b_2<?> createComponent(String libraryName, String version) {
        // Built eagerly, so a null name or version fails when the component is created, not when
        // it is requested.
        LibraryVersionValue value = new LibraryVersionValue(libraryName, version);
        x7.b_2.a_2 builder = x7.b_2.a(LibraryVersion.class);
        // Both factories set the same flag on the builder so either kind of version component is
        // handled alike.
        builder.e = 1;
        builder.f = new x7.a_2(value);
        return builder.b();
    }

    /**
     * Creates a component that dynamically resolves the version at runtime using
     * the provided {@link VersionResolver}.
     *
     * <p>The {@code libraryName} will be associated with the {@link LibraryVersion} pair as the
     * library name, but the version string will be calculated on the fly using the given {@code
     * resolver}.
     */
    public static x7.b_2<?> createComponentWithResolver(String libraryName,
                                                        VersionResolver<Context> resolver) {
        x7.b_2.a_2 builder = x7.b_2.a(LibraryVersion.class);
        builder.e = 1;
        // Declares the Context dependency that LibraryVersionComponent reads from the container;
        // removing it leaves that lookup undeclared.
        builder.a(new n(1, 0, Context.class));
        builder.f = new LibraryVersionComponent(libraryName, resolver);
        return builder.b();
    }

}
