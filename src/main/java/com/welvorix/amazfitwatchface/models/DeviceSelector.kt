/*
 * Holds one device entry (icon resource id, name, replacement folder and names, selection state)
 * and flattens it into an Android Parcel. writeToParcel and createFromParcel must handle the same
 * fields in the same order, or values land in the wrong properties.
 */
package com.welvorix.amazfitwatchface.models

import android.os.Parcel
import android.os.Parcelable

data class DeviceSelector (
    var iconDrawableId: Int,
    var name: String,
    var replaceFolderNumber: Int = 0,
    var replaceWfName: String? = "null",
    var requestEndingPath: String? = "miband6",
    var isSelected: Boolean? = false,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DeviceSelector> {
        override fun createFromParcel(parcel: Parcel): DeviceSelector {
            // Reads fields back in exactly the order writeToParcel wrote them. The final boolean
            // is read only after its presence flag.
            return DeviceSelector(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DeviceSelector?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iconDrawableId)
        parcel.writeString(name)
        parcel.writeInt(replaceFolderNumber)
        parcel.writeString(replaceWfName)
        parcel.writeString(requestEndingPath)
        // A leading 0 marks null. Otherwise a 1 is followed by 1 for true or 0 for false, so all
        // three states survive.
        if (isSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelected == true) 1 else 0)
        }
    }
}
