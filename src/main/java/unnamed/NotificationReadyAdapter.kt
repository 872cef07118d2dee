/*
 * Adapts the notificationReady method of the wrapped controller into a function reference, so that
 * adapters over the same controller compare and hash alike.
 */
package unnamed

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

public final class NotificationReadyAdapter(val controller: com.clevertap.android.sdk.inapp.b) : FunctionAdapter {
    /**
     * Builds a new reference object on every read. Equality therefore depends on Kotlin function
     * references comparing receiver, owner, name and signature, not object identity.
     */
    override val functionDelegate: Function<*>
        get() = FunctionReferenceImpl(1, controller, com.clevertap.android.sdk.inapp.b::class.java, "notificationReady", "notificationReady(Lcom/clevertap/android/sdk/inapp/CTInAppNotification;)V", 0)

    override fun equals(other: Any?): Boolean {
        return when {
            // Two adapters are equal only when their rebuilt references are equal; any other type
            // is never equal.
            other is NotificationReadyAdapter -> functionDelegate == other.functionDelegate
            else -> false
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
