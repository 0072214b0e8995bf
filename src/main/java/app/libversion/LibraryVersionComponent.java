package app.libversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Component factory that produces {@link LibraryVersion}.
 *
 * <p>The name of the library associated with the version is given in the constructor, but the
 * actual string returned by {@link LibraryVersion#getVersion()} is calculated using the given
 * {@link LibraryVersionComponents.VersionResolver} instance.
 */
public final class LibraryVersionComponent implements ComponentFactory {
    /**
     * Used as the library name of every produced value.
     */
    public final String packageName;
    public final LibraryVersionComponents.VersionResolver resolver;

    public LibraryVersionComponent(String packageName, LibraryVersionComponents.VersionResolver resolver) {
        this.packageName = packageName;
        this.resolver = resolver;
    }

    /**
     * Resolves the version each time the container asks, using the Context fetched from the
     * container; a null version from the resolver throws NullPointerException.
     */
    @Override
    public final Object create(ComponentContainer container) {
        return new LibraryVersionValue(packageName, resolver.resolve(container.get(Context.class)));
    }
}
