/*
 * Downloads one bitmap for a request. It rejects a blank path, tidies the URL's slashes, and
 * returns early when the device reports no connected network. It then opens an HTTP connection
 * through the injected BitmapFetcher, checks the status code and an optional size limit, and hands
 * the stream to the fetcher's stream reader. Each early exit returns a BitmapDownloadResult with a
 * null bitmap, a status and -1. The fetcher also holds per-download state: the start time and the
 * current connection, which the finally block reads back to disconnect.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.TrafficStats
import com.clevertap.android.sdk.network.DownloadedBitmap
import java.net.HttpURLConnection
import java.net.URL

class BitmapDownloadHandler(
    @JvmField val downloader: BitmapFetcher
) : BitmapRequestHandler {
    override fun downloadBitmap(request: BitmapDownloadRequest): BitmapDownloadResult {
        Logger2.verbose("handling bitmap download request in BitmapDownloadRequestHandler....")
        var bitmapPath = request.bitmapPath
        val context: Context? = request.context

        if (bitmapPath == null || bitmapPath.isBlank()) {
            return BitmapDownloadResult(null, DownloadedBitmap.Status.NO_IMAGE, -1L, null)
        }

        bitmapPath = bitmapPath.replace("///", "/", false)
        bitmapPath = bitmapPath.replace("//", "/", false)
        bitmapPath = bitmapPath.replace("http:/", "http://", false)
        bitmapPath = bitmapPath.replace("https:/", "https://", false)

        if (context != null) {
            // A missing connectivity service or a failed check does not block the download.
            try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                if (cm != null) {
                    val activeNetInfo: NetworkInfo? = cm.activeNetworkInfo
                    // A null active network, or one that is not connected, returns NO_NETWORK
                    // before any connection is opened.
                    if (activeNetInfo == null || !activeNetInfo.isConnected) {
                        Logger2.verbose("Network connectivity unavailable. Not downloading bitmap. URL was: $bitmapPath")
                        return BitmapDownloadResult(null, DownloadedBitmap.Status.NO_NETWORK, -1L, null)
                    }
                }
            } catch (ignored: Exception) {
            }
        }
        Logger2.verbose("initiating bitmap download in BitmapDownloader....")

        // Start download
        val bitmapDownloader = downloader
        // Stored on the fetcher so readBitmap receives the same start time at the end of the try
        // block.
        bitmapDownloader.downloadStartTime = System.currentTimeMillis()

        try {
            // Tags this thread's socket traffic for TrafficStats; the finally block clears the
            // tag.
            TrafficStats.setThreadStatsTag(21)
            val downloadUrl = URL(bitmapPath)
            val conn = bitmapDownloader.createConnection(downloadUrl)
            // Kept on the fetcher so the finally block can disconnect it on every exit path.
            bitmapDownloader.connection = conn

            conn.connect()

            // Any status other than 200, redirects included, ends the download as DOWNLOAD_FAILED.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                Logger2.debug("File not loaded completely not going forward. URL was: $bitmapPath")
                return BitmapDownloadResult(null, DownloadedBitmap.Status.DOWNLOAD_FAILED, -1L, null)
            }

            Logger2.verbose("Downloading $bitmapPath....")
            val contentLength = conn.contentLength
            val limitInfo = bitmapDownloader.sizeConstraint
            val limitBytes = limitInfo.second
            // Applies only when the constraint's first value is true; e.g. with limit 500 a
            // reported length of 600 is rejected. An unknown length is -1, which never exceeds the
            // limit.
            if (limitInfo.first && contentLength > limitBytes) {
                Logger2.verbose("Image size is larger than $limitBytes bytes. Cancelling download!")
                return BitmapDownloadResult(null, DownloadedBitmap.Status.SIZE_LIMIT_EXCEEDED, -1L, null)
            }

            return bitmapDownloader.streamReader.readBitmap(conn.inputStream, conn, bitmapDownloader.downloadStartTime)

        } catch (t: Throwable) {
            Logger2.verbose("Couldn't download the notification media. URL was: $bitmapPath")
            t.printStackTrace()
            return BitmapDownloadResult(null, DownloadedBitmap.Status.DOWNLOAD_FAILED, -1L, null)
        } finally {
            // Runs after every return in the try block, the successful readBitmap included, so
            // readBitmap must finish with the stream before it returns.
            try {
                bitmapDownloader.connection.disconnect()
                TrafficStats.clearThreadStatsTag()
            } catch (e2: Throwable) {
                Logger2.log("Couldn't close connection!", e2)
            }
        }
    }
}
