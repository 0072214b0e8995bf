package app.network

import app.ui2.Result
import com.welvorix.amazfitwatchface.models.FavoritesFaceIdsRequest
import com.welvorix.amazfitwatchface.models.FilterRequest
import com.welvorix.amazfitwatchface.models.WatchFaceResponse

/** The watch faces the view models load, as a Result of the server's answer. */
interface FaceRepository {
    /**
     * These are the same values as WatchFaceApi.getData, but in a different order, so pass them by
     * name.
     */
    suspend fun loadData(
        token: String, page: Int, language: String?, type: String?, searchText: String?,
        region: String?, filterRequest: FilterRequest, sort: String?
    ): Result<WatchFaceResponse>

    suspend fun fetchFavoriteFaces(token: String, faceIdsRequest: FavoritesFaceIdsRequest): Result<WatchFaceResponse>
}
