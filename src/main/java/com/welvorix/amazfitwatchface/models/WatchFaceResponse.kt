/*
 * Wraps one page of watch face items together with its pagination data.
 */
package com.welvorix.amazfitwatchface.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WatchFaceResponse(
    var pagination: Pagination,
    var items: List<WatchFaceItem>
) : Parcelable
