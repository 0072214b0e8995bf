/*
 * Wraps two watch-face API calls so callers get a Result instead of an exception: each method
 * awaits the call and returns Success with the response, or Failure holding any Exception thrown.
 */
package app.network

import com.welvorix.amazfitwatchface.models.FavoritesFaceIdsRequest
import com.welvorix.amazfitwatchface.models.FilterRequest
import com.welvorix.amazfitwatchface.models.WatchFaceResponse
import app.ui2.Result
import app.ui2.Result.Failure
import app.ui2.Result.Success

class ServiceRepositoryImpl(private val api: WatchFaceApi)
    : FaceRepository {
    override suspend fun loadData(
        token: String, page: Int, language: String?, type: String?, searchText: String?,
        region: String?, filterRequest: FilterRequest, sort: String?
    ): Result<WatchFaceResponse> {
        return try {
            // Arguments reach getData in a different order from this method's parameters: region
            // and sort come before type, and searchText goes last.
            val data = api.getData(token, page, language, region, sort, type, filterRequest, searchText).await()
            Success(data)
        } catch (e: Exception) {
            Failure(e)
        }

    }

    override suspend fun fetchFavoriteFaces(
        token: String,
        faceIdsRequest: FavoritesFaceIdsRequest
    ): Result<WatchFaceResponse> {
        return try {
            val data = api.getFavorites(token, faceIdsRequest).await()
            Success(data)
        } catch (e: Exception) {
            Failure(e)
        }

    }

}
