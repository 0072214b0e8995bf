/*
 * Holds one watch face's catalogue data, parcelable and mapped from JSON, and flags it premium
 * when its download or favourite count exceeds limits read from Firebase Remote Config.
 */
package com.welvorix.amazfitwatchface.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig

@Parcelize
data class WatchFaceItem(
    var id: String,
    var name: String,
    var author: String = "",
    var description: String = "",
    var device: String = "",
    var lang: String = "",
    var tags: ArrayList<String>?,
    var thumb_normal: String = "",
    var compatible: String = "",
    @SerializedName("download_urls")
    var downloadUrls: ArrayList<String>,
    @SerializedName("updated_at")
    var updatedAt: String = "0",
    var url: String = "",
    var views: String = "0",
    var downloads: String = "0",
    var infav: Boolean = false,
    var favourites: Int = 0
) : Parcelable {

    /**
     * Premium means strictly above either limit: with a download limit of 100, downloads "101" is
     * premium and "100" is not; a non-numeric downloads string makes toInt throw.
     */
    fun isPremiumFace(): Boolean {
        val downloadLimit: Long = RemoteConfig.getInstance().getLong("miband6_pro_download_limit")
        val favoriteLimit: Long = RemoteConfig.getInstance().getLong("miband6_pro_favorites_limit")
        // premium limits don't apply to the "huawgt" variant
        return if (("miband6" == "huawgt")) {
            false
        } else (downloads.toInt() > downloadLimit || favourites > favoriteLimit)
    }
}
