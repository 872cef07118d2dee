package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.view.View
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.DeviceInfo
import java.lang.ref.WeakReference
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

// The library classes MultiTaskRunnable's cases name, under the served libraries' own names.
typealias AwaitingContinuation = kotlinx.coroutines.CancellableContinuation<Any?>
typealias QueueFlusher = com.clevertap.android.sdk.events.BaseEventQueueManager

// R8-merged library internal (androidx.core's ActivityRecreator's reflected ActivityThread stop methods, read through
// DelayedTaskRunnerParts' ActivityRecreator): only MultiTaskRunnable's case 2 reaches them.
object MethodProvider {
    val performStopWithReason get() = ActivityRecreator.stopMethod
    val performStop get() = ActivityRecreator.legacyStopMethod!!
}

// R8-merged library internal (androidx.core's ActivityRecreator.LifecycleCheckCallbacks, which holds the recreating token): the
// served jar keeps it package-private; only MultiTaskRunnable's case 1 reaches it.
interface ValueSlot {
    var content: Any?
}

// R8-merged library internal (an observer hub whose listeners get the stored event): no file holds it and the served jars lack it;
// only MultiTaskRunnable's case 3 reaches it.
interface HubEvent
interface ObserverHub {
    val listeners: CopyOnWriteArrayList<Function1<HubEvent, *>>
}

// R8-merged library internal (CleverTap's inbox view holder's mark-as-read task, its holder and list fragment): the served jar keeps
// them package-private; only MultiTaskRunnable's case 5 reaches them.
interface InboxViewTask {
    val holder: Any?
    val message: Any?
    val position: Int
}
interface InboxMessageHolder {
    val unreadIndicator: View
}
interface InboxListFragment {
    val listenerRef: WeakReference<*>
    val messages: List<*>
    val activity: Activity?
}
fun com.clevertap.android.sdk.inbox.CTInboxMessage.markRead() {
    // CTInboxMessage.setRead is package-private in the served jar.
    callDeclared(javaClass, this, "setRead", true)
}

// R8-merged library internal (a font request's target and the receiver it hands the typeface to): no file holds it and the served
// jars lack it; only MultiTaskRunnable's case 6 reaches it.
fun interface TypefaceReceiver {
    fun applyTypeface(typeface: Typeface)
}
interface TypefaceTarget {
    val receiver: TypefaceReceiver?
}

// R8-merged library internal (CleverTap's inbox read-state update and its message record): the served jar keeps them private; only
// MultiTaskRunnable's case 10 reaches them.
interface InboxMessageRecord {
    val messageId: String?
}
interface MessageUpdate {
    val record: InboxMessageRecord
}

// R8-merged library internal (CleverTap's LocalDataStore, whose profile cache is persisted, with its CryptHandler and database
// manager): the served jar keeps its fields private and those classes internal; only MultiTaskRunnable's case 11 reaches them.
interface ProfileCrypto {
    fun encrypt(plainText: String): String?
    fun updateMigrationFailureCount(migrationSuccessful: Boolean)
}
interface ProfileDatabase {
    fun storeUserProfile(id: String, deviceId: String?, profile: JSONObject): Long
}
interface DatabaseProvider {
    fun loadDBAdapter(context: Context): ProfileDatabase
}
interface LocalProfileStore {
    val profileCache: JSONObject
    val config: CleverTapInstanceConfig
    val crypto: ProfileCrypto
    val database: DatabaseProvider
    val identity: DeviceInfo
    val context: Context
}

// R8-merged library internal (a sequential executor's queue): no file holds it and the served jars keep it private; only
// MultiTaskRunnable's case 13 reaches it.
interface SequentialExecutor {
    val lock: Any
    fun scheduleNext()
}

// R8-merged library internal (JSpeedTest's socket task, whose upload writes its bytes, and its error dispatch): no file holds it and
// no registry serves the library; only MultiTaskRunnable's case 14 reaches it.
fun interface TransferErrorListener {
    fun onError(message: String?)
}
interface SocketChannelClient {
    val callbacks: List<TransferErrorListener>
    val socket: Socket?
    val endpoint: Boolean
    val session: Any?
    fun write(bytes: ByteArray): Int
    fun markTimedOut()
    fun closeConnection()

    companion object {
        fun writeBytes(client: SocketChannelClient, bytes: ByteArray) = client.write(bytes)
    }
}
object ConnectionEvents {
    fun reportWriteError(listeners: List<TransferErrorListener>, forceStopped: Boolean, message: String) {
        if (!forceStopped) listeners.forEach { it.onError(message) }
    }

    fun reportIoError(session: Any?, forceStopped: Boolean, listeners: List<TransferErrorListener>, message: String?) {
        if (!forceStopped) listeners.forEach { it.onError(message) }
    }
}

// R8-merged library internal (a page-load timer: when it started and the handler it reposts on): no file holds it; only
// MultiTaskRunnable's case 16 reaches it.
interface LoadTimeout {
    val startTime: Long
    var handler: Handler?
    fun stop()
}

// R8-merged library internal (a single-thread guard whose queued work is drained after each task): no file holds it and the served
// jars keep it private; only MultiTaskRunnable's default case reaches it.
interface ThreadGuard {
    val runningThread: AtomicReference<Thread?>
    fun drain()
}
