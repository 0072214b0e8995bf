/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no registry here
 * serves: plain, called members only.
 * An ad request as sent between the SDK's processes, with the one field read here.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzl implements Parcelable {
    public static final Parcelable.Creator<zzl> CREATOR = new Parcelable.Creator<zzl>() {
        @Override
        public zzl createFromParcel(Parcel parcel) {
            return new zzl(parcel.readString());
        }

        @Override
        public zzl[] newArray(int size) {
            return new zzl[size];
        }
    };
    public final String zzp;

    public zzl(String zzp) {
        this.zzp = zzp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(zzp);
    }
}
