package app.libversion;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * Value type describing a library version.
 */
@AutoValue
public abstract class LibraryVersion {
    /**
     * Never null; implementations reject null at construction.
     */
    @Nonnull
    public abstract String getLibraryName();

    /**
     * Never null; the version string paired with the library name.
     */
    @Nonnull
    public abstract String getVersion();
}
