/*
 * Immutable parcelable tag frame with id "MLLT". It holds three reference intervals (frames, bytes
 * and milliseconds) plus two int arrays of deviations. Equality and hashing cover all five fields,
 * and the arrays compare by content. The Parcel constructor and writeToParcel form one round trip
 * and must keep the same field order.
 */
package app.mediation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class MpegLocationFrame extends TagFrame {
    public static final Parcelable.Creator<MpegLocationFrame> CREATOR = new MpegLocationFrameCreator();
    public final int framesBetweenReference;
    public final int bytesBetweenReference;
    public final int millisecondsBetweenReference;
    /**
     * Both arrays are kept as the references given, and either may be null when read from a parcel
     * that holds a null array.
     */
    public final int[] bytesDeviations;
    public final int[] millisecondsDeviations;

    public MpegLocationFrame(int framesBetweenReference, int bytesBetweenReference, int millisecondsBetweenReference, int[] bytesDeviations, int[] millisecondsDeviations) {
        super("MLLT");
        this.framesBetweenReference = framesBetweenReference;
        this.bytesBetweenReference = bytesBetweenReference;
        this.millisecondsBetweenReference = millisecondsBetweenReference;
        this.bytesDeviations = bytesDeviations;
        this.millisecondsDeviations = millisecondsDeviations;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing either side alone
     * breaks the round trip.
     */
    public MpegLocationFrame(Parcel parcel) {
        super("MLLT");
        this.framesBetweenReference = parcel.readInt();
        this.bytesBetweenReference = parcel.readInt();
        this.millisecondsBetweenReference = parcel.readInt();
        this.bytesDeviations = parcel.createIntArray();
        this.millisecondsDeviations = parcel.createIntArray();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Requires the exact class rather than instanceof, so a subclass never compares equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other == null || MpegLocationFrame.class != other.getClass()) {
                return false;
            }
            MpegLocationFrame that = (MpegLocationFrame) other;
            if (this.framesBetweenReference == that.framesBetweenReference && this.bytesBetweenReference == that.bytesBetweenReference && this.millisecondsBetweenReference == that.millisecondsBetweenReference && Arrays.equals(this.bytesDeviations, that.bytesDeviations) && Arrays.equals(this.millisecondsDeviations, that.millisecondsDeviations)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Since 527 = 17*31, this is the usual 17-seeded chain with multiplier 31. For 1, 2, 3 with
     * both arrays null: 528*31+2 = 16370, then 16370*31+3 = 507473, then 507473*31 = 15731663.
     * Adding 0 and multiplying by 31 gives 487681553, and adding the second array's 0 leaves
     * 487681553.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.millisecondsDeviations) + ((Arrays.hashCode(this.bytesDeviations) + ((((((this.framesBetweenReference + 527) * 31) + this.bytesBetweenReference) * 31) + this.millisecondsBetweenReference) * 31)) * 31);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.framesBetweenReference);
        parcel.writeInt(this.bytesBetweenReference);
        parcel.writeInt(this.millisecondsBetweenReference);
        parcel.writeIntArray(this.bytesDeviations);
        parcel.writeIntArray(this.millisecondsDeviations);
    }
}
