package app.network

import com.welvorix.amazfitwatchface.models.FavoritesFaceIdsRequest
import com.welvorix.amazfitwatchface.models.FilterRequest
import com.welvorix.amazfitwatchface.models.WatchFaceResponse
import app.data.Result
import app.data.Result.Failure
import app.data.Result.Success

class ServiceRepositoryImpl(private val api: WatchFaceApi)
    : FaceRepository {
    override suspend fun getData(
        token: String, page: Int, language: String, region: String, sort: String,
        type: String, filterRequest: FilterRequest, searchText: String
    ): Result<WatchFaceResponse> {
        return try {
            val data = api.getData(token, page, language, region, sort, type, filterRequest, searchText).await()
            Success(data)
        } catch (e: Exception) {
            Failure(e)
        }

    }

    override suspend fun getFavorites(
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
