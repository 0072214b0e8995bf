/*
 * Immutable LibraryVersion with equality by value and a matching hash. The constructor rejects
 * null arguments with a NullPointerException naming the field, so the getters, equals and hashCode
 * never see null.
 */
package app.libversion;

import javax.annotation.Nonnull;

public final class LibraryVersionValue extends LibraryVersion {

    @Override
    @Nonnull
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any LibraryVersion subtype compares through its getters, so objects of different classes
        // with the same name and version are equal.
        if (o instanceof  LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return this.libraryName.equals(that.getLibraryName())
                    && this.version.equals(that.getVersion());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash is ((1 * 1000003) ^ nameHash) * 1000003 ^ versionHash, with int overflow wrapping,
        // so equal name and version give equal hashes.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= libraryName.hashCode();
        h$ *= 1000003;
        h$ ^= version.hashCode();
        return h$;
    }

    @Override
    @Nonnull
    public String getVersion() { return version; }

    public final String libraryName;
    public final String version;

    public LibraryVersionValue(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public String toString() {
        return "LibraryVersion{"
                + "libraryName=" + libraryName + ", "
                + "version=" + version
                + "}";
    }

}
