package app.network

import com.welvorix.amazfitwatchface.models.FavoritesFaceIdsRequest
import com.welvorix.amazfitwatchface.models.FilterRequest
import com.welvorix.amazfitwatchface.models.WatchFaceResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The watch-face server's API; token is the device's path segment (AppUtils.getTrexPath()). */
interface WatchFaceApi {
    /** One page of the device's faces; region is the compatible device or size, type the clock type. */
    @POST("{token}/faces")
    fun getData(
        @Path("token") token: String, @Query("page") page: Int, @Query("language") language: String?,
        @Query("region") region: String?, @Query("sort") sort: String?, @Query("type") type: String?,
        @Body filterRequest: FilterRequest, @Query("search") searchText: String?
    ): Deferred<WatchFaceResponse>

    /** The device's faces with the given ids. */
    @POST("{token}/favorites")
    fun getFavorites(@Path("token") token: String, @Body faceIdsRequest: FavoritesFaceIdsRequest): Deferred<WatchFaceResponse>
}
