/*
 * Rebuilds MpegLocationFrame objects from a Parcel for Android's Parcelable machinery.
 */
package app.mediation;

import android.os.Parcel;
import android.os.Parcelable;

public final class MpegLocationFrameCreator implements Parcelable.Creator<MpegLocationFrame> {
    @Override
    public MpegLocationFrame createFromParcel(Parcel parcel) {
        return new MpegLocationFrame(parcel);
    }

    @Override
    public MpegLocationFrame[] newArray(int size) {
        // Returns an array of the given size whose slots are all null.
        return new MpegLocationFrame[size];
    }
}
