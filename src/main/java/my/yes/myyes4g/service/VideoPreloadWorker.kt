/*
 * Downloads the video at the "video_url" input into the app's shared ExoPlayer cache as background
 * work. doWork builds a cache-backed HTTP data source, stores it in mCacheDataSource, then calls
 * cacheVideo, which runs a CacheWriter that reports progress to logProgress. The field must be
 * assigned before cacheVideo runs. Errors during writing are caught inside cacheVideo, so doWork
 * returns failure only for exceptions thrown before then.
 */
package my.yes.myyes4g.service

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import my.yes.myyes4g.MyYes4G

class VideoPreloadWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {
    /**
     * Taken from the application singleton, so bytes written here land in the cache the player
     * reads from.
     */
    private val simpleCache: SimpleCache = MyYes4G.instance.exoPlayerSimpleCache
    private lateinit var mCacheDataSource: CacheDataSource

    companion object {
        /**
         * Uses double math: 25 of 200 bytes logs 12.5, and a zero total gives NaN or Infinity
         * instead of throwing.
         */
        private fun logProgress(total: Long, downloaded: Long, downloadSpeed: Long) {
            Log.e(
                "Video Caching % ---- (", ""+(downloaded*100.0/total)
            )
        }
    }

    override fun doWork(): Result {
        return try {
            val videoUrl = inputData.getString("video_url")
            mCacheDataSource = CacheDataSource.Factory()
                .setCache(simpleCache)
                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory()
                    .setAllowCrossProtocolRedirects(true))
                .createDataSource();
            // A DataSpec with only a URI spans the whole resource from position zero.
            cacheVideo(DataSpec(Uri.parse(videoUrl))) { total: Long, downloaded: Long, speed: Long ->
                logProgress(total,downloaded,speed)
            }

            Result.success()

        } catch (e: Exception) {
            Result.failure()
        }
    }

    private fun cacheVideo(
        dataSpec: DataSpec,
        progressListener: CacheWriter.ProgressListener
    ) {
        try {
            // cache() blocks this worker thread until the resource is written or an error is
            // thrown.
            CacheWriter(mCacheDataSource, dataSpec, null, progressListener).cache()
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
    }
}
