/*
 * Loads pages of watch faces for the home list. Construction may start a first load. loadData then
 * checks connectivity, raises a loading flag and reads filter, language, sort and size choices
 * from ConfigStore inside a coroutine. It runs the repository query on the IO dispatcher and posts
 * either the items or an error message to the holders. The page counter is shared with
 * ConfigStore: a successful load stores the requested page and the server's total, and the
 * constructor and the page wrap read those keys back.
 */
package app.facelist

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import toast.ToastHelper
import app.network.FaceRepository
import app.ui2.MutableLiveHolder
import app.ui2.Result
import app.util.AppUtils
import com.welvorix.amazfitwatchface.miband6.BuildConfig
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.models.FilterRequest
import com.welvorix.amazfitwatchface.models.WatchFaceItem
import prefs.ConfigStore
import app.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.report.ErrorReporter
import java.util.ArrayList

class HomeViewModel(var repository: FaceRepository, var context: Context) : BaseViewModel() {
    /**
     * Starts true, so the first screen shows its loading state before any load. Only loads with
     * showLoading true drive it; all other loads drive loading instead.
     */
    val loadingState = MutableLiveData(true)
    val loading = MutableLiveHolder<Boolean>()
    val watchFaces = MutableLiveHolder<List<WatchFaceItem>?>()
    val errorMessage = MutableLiveHolder<String?>()
    /**
     * Page most recently requested. It reaches LAST_REQUEST_PAGE only after a successful load.
     */
    var lastRequestPage = 0

    /**
     * Loads when the flavor is none of the four listed, or when any one of the four path keys is
     * stored, not necessarily the key for the current flavor.
     */
    init {
        // Devices that need a stored watch face path only load once that path is known
        if (BuildConfig.FLAVOR != "trex" && BuildConfig.FLAVOR != "bip" && BuildConfig.FLAVOR != "gts2" && BuildConfig.FLAVOR != "gtr3"
            || ConfigStore.contains("TREX_PATH") || ConfigStore.contains("BIP_PATH")
            || ConfigStore.contains("GTS2_PATH") || ConfigStore.contains("GTR3_PATH")
        ) {
            // Only the huawgt flavor resumes from the stored page; every other flavor starts at
            // page 0.
            if (BuildConfig.FLAVOR == "huawgt") lastRequestPage = ConfigStore.getInt(0, "LAST_REQUEST_PAGE")
            loadData(lastRequestPage, true)
        }
    }

    fun loadData(page: Int, showLoading: Boolean?) {
        // check network
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and later the device counts as online only if it has an active network whose
        // capabilities report wifi, cellular, ethernet or bluetooth transport. A missing network
        // or missing capabilities gives false. Older releases use the deprecated network info.
        val isConnected: Boolean = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                connectivityManager.activeNetwork?.let { network ->
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    networkCapabilities?.let { capabilities ->
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    } ?: false
                } ?: false
            }
            else -> @Suppress("DEPRECATION") connectivityManager.activeNetworkInfo?.isConnected ?: false
        }

        // An offline call returns before lastRequestPage or either loading flag changes, so no
        // flag is left raised.
        if (!isConnected) {
            ToastHelper.makeText(
                context,
                context.getString(R.string.no_network_connection)
            ).show()
            return
        }


        lastRequestPage = page
        if (BuildConfig.FLAVOR == "huawgt") {
            val totalPage = ConfigStore.getInt(0, "TOTAL_PAGE")
            // The test is strictly greater: with TOTAL_PAGE stored as 5, page 5 is kept and page 6
            // wraps to 0.
            if (lastRequestPage > totalPage) {
                lastRequestPage = 0
            }
        }

        // Only an explicit true selects loadingState; false and null both use loading. The same
        // test at the end lowers the same flag.
        if (showLoading == true) loadingState.setValue(true)
        else loading.setValue(true)

        launch {
            val selectedLanguage = ConfigStore.getString(
                "SELECTED_LANGUAGE_VALUE",
                null
            )
            val selectedClock = ConfigStore.getString(
                "FILTER_CLOCK_TYPE",
                null
            )
            val selectedSearch =
                ConfigStore.getString("FILTER_SEARCH_VALUE", null)
            // TextUtils.split returns an empty array for an empty string, so with nothing stored
            // the list is empty.
            val selectedCompatible = ArrayList(
                TextUtils.split(
                    ConfigStore.getString(
                        "LIST_FILTER_COMPATIBLE",
                        ""
                    ), "\u201a\u2017\u201a"
                ).toList()
            )
            var selectedCompatibleValue: String? = null
            // A size filter is sent only when exactly one entry is stored; none or several entries
            // send null.
            if (selectedCompatible.size == 1) {
                selectedCompatibleValue = selectedCompatible[0]
            }

            // These builds ignore the stored list and always send one of the two sizes, chosen by
            // the 42mm flag.
            if (AppUtils.isHuaweiGt() || BuildConfig.FLAVOR == "gtr") {
                selectedCompatibleValue =
                    if (ConfigStore.isEnabled("CONPATIBLE_42MM")) {
                        "42mm"
                    } else {
                        "47mm"
                    }
            }

            var sortMethod: String? =
                ConfigStore.getString("SELECTED_SORT_METHOD_VALUE", "newest")

            // Search mode sends no sort order, overriding the stored value or the newest default.
            if (ConfigStore.isEnabled("IS_ENABLE_SEARCH_MOD")) {
                sortMethod = null

            }

            val trexPath = AppUtils.getTrexPath()

            // Only the repository call and the filter flag reads inside it run on the IO
            // dispatcher. The result is then handled back in the launching context.
            val result = withContext(Dispatchers.IO) {
                repository.loadData(
                    trexPath,
                    lastRequestPage,
                    selectedLanguage,
                    selectedClock,
                    selectedSearch,
                    selectedCompatibleValue,
                    FilterRequest(
                        if (ConfigStore.getBoolean("FILTER_DIGITAL")
                        ) "digital" else "",
                        if (ConfigStore.getBoolean("FILTER_ANALOG")
                        ) "analog" else "",
                        if (ConfigStore.getBoolean("FILTER_DATE"))
                            "date" else "",
                        if (ConfigStore.getBoolean("FILTER_SECONDS"))
                            "seconds" else "",
                        if (ConfigStore.getBoolean("FILTER_STEPS"))
                            "steps" else "",
                        if (ConfigStore.getBoolean("FILTER_PULSE"))
                            "heartrate" else "",
                        if (ConfigStore.getBoolean("FILTER_DISTANCE"))
                            "distance" else "",
                        if (ConfigStore.getBoolean("FILTER_CALORIES"))
                            "calories" else ""
                    ),
                    sortMethod
                )
            }

            when (result) {
                is Result.Success -> {
                    // The items replace the list as one whole page; no earlier page is kept here.
                    watchFaces.setValue(result.data.items)

                    val pagination = result.data.pagination
                    // Stores the server's total, which the huawgt wrap check compares the
                    // requested page against on later calls.
                    ConfigStore.putInt(
                        pagination.total!!.toInt(),
                        "TOTAL_PAGE"
                    )
                    ConfigStore.putInt(
                        lastRequestPage,
                        "LAST_REQUEST_PAGE"
                    )
                }

                is Result.Failure -> {
                    // On failure the current list stays as it was. Only the error is reported and
                    // its message posted, and that message may be null.
                    ErrorReporter.instance().report(result.throwable)
                    errorMessage.setValue(result.throwable.message)
                }
            }

            if (showLoading == true) loadingState.setValue(false)
            else loading.setValue(false)
        }
    }

}
