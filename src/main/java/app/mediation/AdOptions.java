package app.mediation;

import android.os.Parcel;
import android.os.Parcelable;

/** A native ad request's options as sent over a binder call; no option is read here. */
public final class AdOptions implements Parcelable {
    public static final Parcelable.Creator<AdOptions> CREATOR = new Parcelable.Creator<AdOptions>() {
        @Override
        public AdOptions createFromParcel(Parcel parcel) {
            // This reads nothing, matching writeToParcel, which writes nothing. Both must change
            // together if an option is added.
            return new AdOptions();
        }

        @Override
        public AdOptions[] newArray(int size) {
            return new AdOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
