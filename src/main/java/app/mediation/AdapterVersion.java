package app.mediation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import javax.annotation.ParametersAreNonnullByDefault;


/**
 * A major.minor.micro triple sent as a safe parcel.
 */
@ParametersAreNonnullByDefault
public final class AdapterVersion extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdapterVersion> CREATOR = new AdapterVersionCreator();
    public final int major;
    public final int minor;
    public final int micro;

    @Override
    public final void writeToParcel(Parcel parcel, int i2) {
        // Field ids 1 to 3 identify the values on the reading side, so keep each id tied to the
        // same field.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.major);
        SafeParcelWriter.writeInt(parcel, 2, this.minor);
        SafeParcelWriter.writeInt(parcel, 3, this.micro);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public AdapterVersion(int i2, int i3, int i4) {
        this.major = i2;
        this.minor = i3;
        this.micro = i4;
    }

    /**
     * Copies the three components from VersionInfo unchanged.
     */
    public static AdapterVersion fromVersionInfo(VersionInfo versionInfo) {
        return new AdapterVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AdapterVersion)) {
            return false;
        }
        AdapterVersion adapterVersion = (AdapterVersion) obj;
        // All three parts must match, consistent with hashCode over the same three values.
        if (adapterVersion.micro == this.micro && adapterVersion.minor == this.minor && adapterVersion.major == this.major) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new int[]{this.major, this.minor, this.micro});
    }

    @Override
    public final String toString() {
        // For 1, 2, 3 this gives "1.2.3".
        return this.major + "." + this.minor + "." + this.micro;
    }
}
