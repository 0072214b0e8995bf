/*
 * Holds eight string filter fields, each defaulting to empty, and parcels them as a fixed sequence
 * of strings. Both directions share one field order, so adding or moving a field means editing
 * writeToParcel and createFromParcel together.
 */
package com.welvorix.amazfitwatchface.models

import android.os.Parcel
import android.os.Parcelable

data class FilterRequest(
    var digital: String = "",
    var analog: String = "",
    var date: String = "",
    var seconds: String = "",
    var steps: String = "",
    var heartrate: String = "",
    var distance: String = "",
    var calories: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FilterRequest> {
        override fun createFromParcel(parcel: Parcel): FilterRequest {
            // Each read is forced non-null because every field is a non-null String written as
            // one. The order matches writeToParcel.
            return FilterRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FilterRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes sets the parcel layout, from digital first to calories last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(digital)
        parcel.writeString(analog)
        parcel.writeString(date)
        parcel.writeString(seconds)
        parcel.writeString(steps)
        parcel.writeString(heartrate)
        parcel.writeString(distance)
        parcel.writeString(calories)
    }
}
