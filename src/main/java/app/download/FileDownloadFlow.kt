package app.download

import io.ktor.client.HttpClient
import io.ktor.client.call.call
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.close
import io.ktor.client.statement.response
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.io.OutputStream
import kotlin.math.roundToInt

internal class FileDownloadFlow(
    private val httpClient: HttpClient,
    private val url: String,
    private val output: OutputStream,
) {

    fun downloadFile(): Flow<DownloadState> = flow {
        try {
            emit(DownloadState.Started)

            val response = httpClient.request<HttpResponse> {
                url(this@FileDownloadFlow.url)
                method = HttpMethod.Get
            }.response

            // request<HttpResponse> has read the whole body into memory, so a body sent without a
            // length (chunked) is as long as what is there to read.
            val contentLength = response.contentLength() ?: response.content.availableForRead.toLong()
            // ByteArray sizes are Int, so a length below zero or above Int.MAX_VALUE throws here
            // and reaches the catch below as a failed state.
            require(contentLength in 0..Int.MAX_VALUE.toLong()) { "Invalid content length" }
            val fileByteArray = ByteArray(contentLength.toInt())

            var bytesRead = 0
            var readCount = response.content.readAvailable(fileByteArray, bytesRead, fileByteArray.size - bytesRead)

            while (true) {
                bytesRead += readCount

                // For example, 512 of 2048 bytes read gives 25.
                val percentage = (bytesRead * 100F / fileByteArray.size).roundToInt()
                emit(DownloadState.Progress(percentage))

                // Progress is emitted before this check, so the last read is reported before the
                // loop stops. A count of zero or less means no more bytes came.
                if (readCount <= 0 || bytesRead >= fileByteArray.size) {
                    break
                }
                readCount = response.content.readAvailable(fileByteArray, bytesRead, fileByteArray.size - bytesRead)
            }

            response.close()
            // A body that ended before its length arrived is not a downloaded file.
            if (response.status.isSuccess() && bytesRead == fileByteArray.size) {
                // Only the write moves to Dispatchers.IO; emit stays outside withContext, since a
                // flow must emit in its collector's context.
                withContext(Dispatchers.IO) {
                    output.write(fileByteArray)
                }
                emit(DownloadState.Completed)
            } else {
                emit(DownloadState.Failed("File not downloaded", null))
            }
        } catch (e: TimeoutCancellationException) {
            emit(DownloadState.Failed("Connection timed out", e))
        }
    }.catch { e ->
        // Only the download's own errors come here: the collector's errors and its cancellation
        // go on to the collector, as a flow must not emit after them.
        emit(DownloadState.Failed("Failed to connect", e))
    }
}
