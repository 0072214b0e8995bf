/*
 * Rebuilds an AdapterVersion by walking the safe parcel's field headers until the object's end,
 * keeping an int for each of field ids 1 to 3.
 */
package app.mediation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads an {@link AdapterVersion} back from its safe parcel: fields 1 to 3, others skipped. */
public final class AdapterVersionCreator implements Parcelable.Creator<AdapterVersion> {
    @Override
    public AdapterVersion createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel stay 0, so a parcel holding only field 1 = 5 gives
        // AdapterVersion(5, 0, 0).
        int[] parts = new int[3];
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(header);
            if (field >= 1 && field <= 3) {
                // Field id 1 to 3 goes to slot 0 to 2, and a repeated id overwrites the earlier
                // value.
                parts[field - 1] = SafeParcelReader.readInt(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Fails the read if reading stopped anywhere but the object's recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AdapterVersion(parts[0], parts[1], parts[2]);
    }

    @Override
    public AdapterVersion[] newArray(int size) {
        return new AdapterVersion[size];
    }
}
