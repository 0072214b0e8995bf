/*
 * Immutable major.minor.micro version with value equality that travels through a Parcel in the
 * safe-parcel format. It is built directly or from a VersionInfo, written by writeToParcel and
 * read back through CREATOR.
 */
package app.mediation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import javax.annotation.ParametersAreNonnullByDefault;


@ParametersAreNonnullByDefault
public final class AdapterVersion extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdapterVersion> CREATOR = new AdapterVersionCreator();
    public final int major;
    public final int minor;
    public final int micro;

    /**
     * Tags major, minor and micro with field numbers 1, 2 and 3 inside an object header that
     * records the total length. A reader matches the values by these numbers, so the numbers must
     * stay stable.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.major);
        SafeParcelWriter.writeInt(parcel, 2, this.minor);
        SafeParcelWriter.writeInt(parcel, 3, this.micro);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public AdapterVersion(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    public static AdapterVersion fromVersionInfo(VersionInfo versionInfo) {
        return new AdapterVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
    }

    /**
     * Equal only when all three parts match, and false for null or any other type.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof AdapterVersion)) {
            return false;
        }
        AdapterVersion that = (AdapterVersion) other;
        if (that.micro == this.micro && that.minor == this.minor && that.major == this.major) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the three parts in order. For 1.2.3: 31+1 = 32, then 32*31+2 = 994, then 994*31+3 =
     * 30817.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new int[]{this.major, this.minor, this.micro});
    }

    /**
     * Plain dotted form with no padding, so 1.2.3 prints as "1.2.3".
     */
    @Override
    public final String toString() {
        return this.major + "." + this.minor + "." + this.micro;
    }
}
