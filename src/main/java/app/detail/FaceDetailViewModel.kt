package app.detail

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.download.DownloadState
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.ConfigStore

/**
 * The detail screen's view model: downloads a face's file with Ktor (ktorDownloadCoroutine ->
 * FileDownloadFlow -> KtorDownloadStateHandler) and its thumbnail with Glide
 * (DownloadThumbnailCoroutine). The file goes to <external files>/<name without extension>/,
 * where the replace dialog reads it, or for the direct install to <files>/watchface/ under
 * DOWNLOADED_WF_FILE_NAME, where the install sheet reads it.
 */
class FaceDetailViewModel(@JvmField val context: Context) : BaseViewModel() {
    /** The Android/data tree that the old install method asks access to. */
    lateinit var treeUri: Uri

    @JvmField val isDownloading = MutableLiveData<Boolean>()
    @JvmField val progress = MutableLiveData<Int>()
    @JvmField val downloadSuccess = MutableLiveData<String>()
    @JvmField val message = MutableLiveData<String>()

    val progressVisibility: LiveData<Boolean> get() = isDownloading
    val downloadProgress: LiveData<Int> get() = progress

    private val client = HttpClient(OkHttp)

    fun saveWatchFace(fileName: String, extension: String, url: String, thumbUrl: String?) {
        // Thumbnails always go to this per-face folder, even for a direct install. For example,
        // "face.bin" with extension "bin" gives <external files>/face/.
        val faceDir = File(context.getExternalFilesDir(null), fileName.removeSuffix(".$extension"))
        val directly = ConfigStore.getBooleanVal("INSTALLATION_METHOD_DIRECTLY_SELECTED")
        val dir = if (directly) File(context.filesDir, "watchface") else faceDir
        // This is saved before the download runs; the install sheet builds its path from this
        // name.
        if (directly) ConfigStore.putString("DOWNLOADED_WF_FILE_NAME", fileName)
        if (thumbUrl != null) downloadThumbnailImage(thumbUrl, faceDir.path, fileName)
        // The folder must exist before FileOutputStream opens the file, or the open throws
        // FileNotFoundException.
        dir.mkdirs()
        runKtorDownload(url, File(dir, fileName), fileName)
    }

    /**
     * use closes the stream when ktorDownloadCoroutine returns or throws.
     */
    private fun runKtorDownload(url: String, file: File, fileName: String) = launch(Dispatchers.IO) {
        FileOutputStream(file).use { ktorDownloadCoroutine(client, it, url, this@FaceDetailViewModel, fileName) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun downloadThumbnailImage(url: String, directory: String, fileName: String) = launch(Dispatchers.IO) {
        // A thumbnail that fails to load is left out; the face file is what counts.
        runCatching {
            (DownloadThumbnailCoroutine(this@FaceDetailViewModel, url, directory, fileName, null)
                as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }

    /**
     * The client lives as long as the view model; this releases its OkHttp engine.
     */
    override fun onCleared() {
        client.close()
        super.onCleared()
    }
}

/** Hands one download state to the view model (KtorDownloadStateHandler), on the caller's dispatcher. */
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.handleDownloadState(state: DownloadState, viewModel: FaceDetailViewModel, fileName: String) {
    (KtorDownloadStateHandler(state, viewModel, fileName, null) as suspend CoroutineScope.() -> Unit).invoke(this)
}
