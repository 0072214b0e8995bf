/*
 * Loads the user's favourite watch faces once, when the view model is created. It reads the stored
 * id string, splits it into ids, fetches the matching faces on the IO dispatcher, and publishes
 * either the items or an error message. The loading flag is set true at the start and cleared on
 * each of the three exits: no ids, success and failure.
 */
package app.favorite

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.ui2.MutableLiveHolder
import app.ui2.Result
import app.network.FaceRepository
import prefs.ConfigStore
import app.util.AppUtils
import com.welvorix.amazfitwatchface.models.FavoritesFaceIdsRequest
import com.welvorix.amazfitwatchface.models.WatchFaceItem
import com.welvorix.amazfitwatchface.models.WatchFaceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.report.ErrorReporter

class FavoriteViewModel(var repository: FaceRepository, context: Context) :
    BaseViewModel() {
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val faces: MutableLiveHolder<List<WatchFaceItem>> = MutableLiveHolder()
    val errorMessage: MutableLiveHolder<String> = MutableLiveHolder()

    init {
        launch {
            // MutableLiveData.value may only be set on the main thread, so this coroutine's launch
            // context must be the main one.
            loading.value = true
            val split = TextUtils.split(
                ConfigStore.getString(
                    "FAVORITES_IDS",
                    ""
                ),
                "\u201a\u2017\u201a"
            )
            val list = split.toList()
            // With no stored ids the request is skipped and an empty list is published, so
            // observers still leave the loading state.
            if (list.isEmpty()) {
                loading.value = false
                faces.value = ArrayList()
                return@launch
            }
            val requestBody = FavoritesFaceIdsRequest(list)

            val trexPath = AppUtils.getTrexPath()
            // The repository call runs on IO. The Result it returns is matched exhaustively, and
            // execution resumes on the launch context before any value is set.
            when (val response: Result<WatchFaceResponse> = withContext(Dispatchers.IO) {
                repository.fetchFavoriteFaces(
                    trexPath,
                    requestBody
                )
            }) {
                is Result.Success -> {
                    val data = response.data.items
                    faces.value = data
                    loading.value = false
                }
                is Result.Failure -> {
                    // On failure the faces value is left as it was. The throwable is reported, and
                    // its message, which may be null, becomes the error value.
                    val throwable = response.throwable
                    // Crash log
                    ErrorReporter.instance().report(throwable)
                    errorMessage.value = throwable.message
                    loading.value = false
                }
            }
        }
    }


}
