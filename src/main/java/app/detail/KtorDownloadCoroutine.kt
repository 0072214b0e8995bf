/*
 * Runs a file download and forwards each emitted state to handleDownloadState, along with the view
 * model and file name. The download flow does the network and stream work, and the collector only
 * relays states.
 */
package app.detail

import app.download.DownloadState
import app.download.FileDownloadFlow
import io.ktor.client.HttpClient
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun ktorDownloadCoroutine(
    client: HttpClient,
    output: OutputStream,
    url: String,
    viewModel: FaceDetailViewModel,
    fileName: String
) {
    // Streams the body from url into output; this call does not close output.
    val flow = FileDownloadFlow(client, url, output)
    flow.downloadFile().collect(DownloadCollector(viewModel, fileName))
}

class DownloadCollector(
    private val viewModel: FaceDetailViewModel,
    private val fileName: String
) : FlowCollector<DownloadState> {

    override suspend fun emit(value: DownloadState) {
        // Each state is handled on the main dispatcher. Because withContext suspends emit until
        // handling finishes, states are processed one at a time and in emission order.
        withContext(Dispatchers.Main) {
            handleDownloadState(
                value,
                viewModel,
                fileName
            )
        }
    }
}
