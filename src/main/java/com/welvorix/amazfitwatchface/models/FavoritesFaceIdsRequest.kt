/*
 * Wraps a list of face id strings so it can be parceled as a single string list.
 */
package com.welvorix.amazfitwatchface.models

import android.os.Parcel
import android.os.Parcelable

data class FavoritesFaceIdsRequest(
    var faceIds: List<String>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FavoritesFaceIdsRequest> {
        override fun createFromParcel(parcel: Parcel): FavoritesFaceIdsRequest {
            // The !! relies on writeToParcel always writing the non-null faceIds list.
            return FavoritesFaceIdsRequest(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<FavoritesFaceIdsRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(faceIds)
    }
}
