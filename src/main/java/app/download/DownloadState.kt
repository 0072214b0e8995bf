package app.download

/** One step of a file download, as FileDownloadFlow emits it and the detail view model takes it. */
sealed class DownloadState {
    object Started : DownloadState()

    class Progress(@JvmField val progress: Int) : DownloadState()

    object Completed : DownloadState()

    /**
     * The message is for display; cause is null when no exception lies behind it.
     */
    class Failed(@JvmField val message: String, @JvmField val cause: Throwable?) : DownloadState()
}
