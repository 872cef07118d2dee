package unnamed

import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.clevertap.android.sdk.AnalyticsManager
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.common.util.Clock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.ListenableFuture
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/** R8-merged library internal (CameraX's DefaultSurfaceProcessor, whose renderer the served jar keeps private): only MultiCallback's TransformationInfoListener reaches it. */
class SurfaceProcessor(@JvmField val renderer: androidx.camera.core.processing.OpenGlRenderer)

/** R8-merged library internal (camera2's CaptureSessionInterface, package-private in the served jar): only MultiCallback's kind 2 reaches it. */
interface CaptureSessionHandle {
    fun close()
    fun release(): ListenableFuture<Any?>
}

/** R8-merged library internal (camera2's capture pipeline, holding its scheduler): only MultiCallback's AsyncFunction default reaches it. */
interface SchedulerHost {
    val scheduledExecutor: ScheduledExecutorService
}

/** R8-merged library internal (WorkManager's setForegroundAsync block, run by executeAsync): only MultiCallback's Resolver reaches it. */
fun interface ForegroundUpdate {
    fun run(): Any?
}

/** R8-merged library internal (WorkManager's executeAsync cancellation listener): no file holds it and the served jar keeps it private; only MultiCallback's Resolver reaches it. */
class CancellationFlag(private val cancelled: AtomicBoolean, kind: Int) : Runnable {
    override fun run() = cancelled.set(true)
}

/** R8-merged library internal (WorkManager's executeAsync worker: runs the block unless cancelled and completes the future): only MultiCallback's Resolver reaches it. */
class WorkerRunnable(
    private val cancelled: AtomicBoolean,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val update: ForegroundUpdate,
    kind: Int
) : Runnable {
    override fun run() {
        if (cancelled.get()) return
        try {
            completer.set(update.run())
        } catch (t: Throwable) {
            completer.setException(t)
        }
    }
}

/** The keyboard's visibility, told on each insets pass by MultiCallback's OnApplyWindowInsetsListener (UtilityHub's edge-to-edge callback). */
fun interface KeyboardVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}

/** R8-merged library internal (firebase-messaging's EnhancedIntentService finishing an intent's task; private in the served jar): only MultiCallback's onComplete kind 16 reaches it. */
fun interface IntentReceiver {
    fun onIntent(intent: Intent)
}

/** R8-merged library internal (a Play services request whose task fails with the exception): only MultiCallback's onFailure reaches it. */
class FailableRequest(@JvmField val result: TaskCompletionSource<Any?>)

/** R8-merged library internal (CleverTap's ActivityLifeCycleManager install referrer listener; package-private in the served jar): only MultiCallback's onSuccess reaches it. */
class ReferrerClientHolder(@JvmField val owner: ReferrerOwner)

/** R8-merged library internal (CleverTap's ActivityLifeCycleManager, package-private in the served jar): only MultiCallback's onSuccess reaches it. */
class ReferrerOwner(@JvmField val metaData: InstallMetaData, @JvmField val config: CleverTapInstanceConfig, @JvmField val analytics: AnalyticsManager)

/** R8-merged library internal (CleverTap's CoreMetaData install referrer fields, whose setters the served jar keeps package-private): only MultiCallback's onSuccess reaches it. */
class InstallMetaData {
    @JvmField var referrerClickTime = 0L
    @JvmField var installBeginTime = 0L
    @JvmField var installReferrerDataSent = false
}

/** R8-merged library internal (firebase-common's FirebaseCommonRegistrar version extractors, private in the served jar; kind 11 target SDK, 12 min SDK, 13 form factor, else installer): only MultiCallback's ComponentFactory default reaches it. */
class VersionExtractor(@JvmField val kind: Int)

/** firebase-common's FirebaseCommonRegistrar.safeValue (private in the served jar): spaces and slashes become underscores. */
fun safeValue(value: String): String = value.replace(' ', '_').replace('/', '_')

/** R8-merged library internal (firebase-common's LibraryVersion, package-private in the served jar): only MultiCallback's ComponentFactory default builds it. */
class LibraryVersionInfo(@JvmField val libraryName: String, @JvmField val version: String)

/** R8-merged library internal (Firebase Remote Config's ConfigMetadataClient; firebase-config is not served): only MultiCallback's Continuation kinds 7 and default and ActionRunnable's case 9 reach it. */
class FetchMetadata(@JvmField val prefs: SharedPreferences) {
    @JvmField val lock = Any()

    fun setBackoff(failedStreams: Int, backoffEnd: Date) {
        synchronized(lock) {
            prefs.edit().putInt("num_failed_realtime_streams", failedStreams)
                .putLong("realtime_backoff_end_time_in_millis", backoffEnd.time).apply()
        }
    }

    /** The realtime stream's backoff end (ActionRunnable's case 9 waits for it). */
    fun getBackoffMetadata() = BackoffMetadata(Date(prefs.getLong("realtime_backoff_end_time_in_millis", -1L)))

    companion object {
        @JvmField val NO_BACKOFF = Date(-1L)
    }
}
class BackoffMetadata(@JvmField val backoffEndTime: Date)

/** R8-merged library internal (Firebase Remote Config's ConfigFetchHandler; firebase-config is not served): fetches through fetcher unless the last fetch is newer than the interval. Only MultiCallback's Continuation kinds 7 and 8 reach it. */
class ServiceCoordinator(@JvmField val fetchMetadata: FetchMetadata, private val fetcher: (Map<String, String>) -> Task<Any?>) {
    fun fetchIfNeeded(task: Task<Any?>, minimumFetchIntervalInSeconds: Long, customHeaders: Map<String, String>): Task<Any?> {
        val lastFetch = fetchMetadata.prefs.getLong("last_fetch_time_in_millis", -1L)
        if (task.isSuccessful && lastFetch >= 0 &&
            System.currentTimeMillis() - lastFetch < TimeUnit.SECONDS.toMillis(minimumFetchIntervalInSeconds)
        ) {
            return Tasks.forResult(task.result)
        }
        return fetcher(customHeaders)
    }
}

/** R8-merged library internal (Firebase Remote Config's ConfigAutoFetch; firebase-config is not served): reads the realtime stream until the server ends it. Only MultiCallback's Continuation default reaches it. */
class ConfigAutoFetch(private val connection: HttpURLConnection) {
    fun listen() {
        connection.inputStream.bufferedReader().use { reader -> while (reader.readLine() != null) Unit }
    }
}

/** R8-merged library internal (Firebase Remote Config's ConfigRealtimeHttpClient; firebase-config is not served): only MultiCallback's Continuation default, ActionRunnable's case 9 and DialogClickListener4's kind 0 reach it. reconnect opens the next stream, connect the stream's connection. */
class RealtimeStreamClient(
    @JvmField val metadata: FetchMetadata,
    @JvmField val clock: Clock,
    private val scheduler: ScheduledExecutorService,
    private val reconnect: Runnable,
    @JvmField val installations: com.google.firebase.installations.FirebaseInstallationsApi,
    private val connect: (String, String) -> HttpURLConnection
) {
    /** ActionRunnable's case 9 runs the connection's steps on the client's executor. */
    @JvmField val executor: java.util.concurrent.Executor = scheduler

    /** A stream may open when none is open and retries are left (ActionRunnable's case 9). */
    @Synchronized
    fun canFetch() = !isHttpConnectionRunning && retriesRemaining > 0

    /** The realtime stream's connection, its headers set from the installation's id and token (DialogClickListener4's kind 0). */
    fun openConnection(installationId: String, installationToken: String): HttpURLConnection = connect(installationId, installationToken)

    @JvmField var isHttpConnectionRunning = false
    @JvmField var retriesRemaining = 8

    fun startAutoFetch(connection: HttpURLConnection) = ConfigAutoFetch(connection)

    /** The failed streams are counted and the next one waits a randomized backoff (2 to 256 minutes). */
    fun recordFailedConnection(failedAt: Date) {
        val failed = metadata.prefs.getInt("num_failed_realtime_streams", 0) + 1
        val minutes = BACKOFF_MINUTES[minOf(failed, BACKOFF_MINUTES.size) - 1]
        val duration = TimeUnit.MINUTES.toMillis(minutes)
        metadata.setBackoff(failed, Date(failedAt.time + duration / 2 + (Math.random() * duration).toLong()))
    }

    fun reportError(error: Exception) {
        Log.w("FirebaseRemoteConfig", "The real-time stream was refused; it is not retried.", error)
    }

    @Synchronized
    fun scheduleRetry() {
        if (retriesRemaining <= 0) return
        retriesRemaining--
        val backoffEnd = metadata.prefs.getLong("realtime_backoff_end_time_in_millis", -1L)
        scheduler.schedule(reconnect, maxOf(0L, backoffEnd - clock.currentTimeMillis()), TimeUnit.MILLISECONDS)
    }

    companion object {
        private val BACKOFF_MINUTES = longArrayOf(2, 4, 8, 16, 32, 64, 128, 256)

        fun closeStream(connection: HttpURLConnection?) {
            connection?.disconnect()
        }

        fun isRetryable(code: Int) = code == 408 || code == 429 || code == 502 || code == 503 || code == 504

        /** The 403 answer's error.message, or the status text when it cannot be read. */
        fun parseForbiddenMessage(errorStream: InputStream?): String = try {
            val body = errorStream!!.bufferedReader().use { it.readText() }
            "Unable to connect to the server, access is forbidden. HTTP status code: 403. " +
                JSONObject(body).getJSONObject("error").getString("message")
        } catch (e: Exception) {
            "Unable to connect to the server, access is forbidden. HTTP status code: 403"
        }
    }
}

/** R8-merged library internal (Firebase Remote Config's ConfigContainer; firebase-config is not served): the activated values. Only MultiCallback's SuccessContinuation reaches it. */
class ConfigSnapshot(@JvmField val values: Map<String, String>)

/** R8-merged library internal (Firebase Remote Config's ConfigCacheClient; firebase-config is not served): the last stored snapshot's task. Only MultiCallback's SuccessContinuation reaches it. */
class CachedConfigStore {
    @JvmField var cachedTask: Task<ConfigSnapshot>? = null
}
