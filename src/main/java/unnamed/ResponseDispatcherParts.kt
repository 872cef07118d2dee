package unnamed

import android.hardware.camera2.params.DynamicRangeProfiles

// R8-merged library internals that ResponseDispatcher's library branches reach: no file holds them and the served jars
// keep them private or lack them (Volley is not served); minimal, only the members those branches use.

/** CameraX's Futures.transform mapping (a Function under R8's name): ResponseDispatcher's apply maps through it. */
interface Callback3 { fun transform(o: Any?): Any? }

/** A lookup by key (R8's merged value source): ResponseDispatcher's lookup asks its target's get(key, null). */
interface ValueLookup { fun lookup(s: String): Any? }
interface KeyValueSource { fun get(key: String, default: Any?): Any? }

/** ResponseDispatcher's kind 25 target: the dispatcher handed on to the library code that relays its callbacks. */
class CallbackRelay(@JvmField val dispatcher: ResponseDispatcher)

/** camera2's DynamicRangesCompat implementations (package-private in the served jar): ResponseDispatcher's kind 6 wraps the camera's profiles; FALLBACK has none. */
class DynamicRangeProfilesWrapper(@JvmField val profiles: DynamicRangeProfiles?)
object DefaultDynamicRanges { @JvmField val FALLBACK = ResponseDispatcher(DynamicRangeProfilesWrapper(null), 6) }

/** Volley's ResponseDelivery, Request, Response and ResponseDeliveryRunnable (not served): ResponseDispatcher's deliverRequest (kind 15). */
interface DeliveryChannel
interface QueuedRequest {
    fun markDelivered()
    fun addMarker(tag: String)
    fun isCanceled(): Boolean
    fun finish(tag: String)
    fun deliver(result: RequestResult)
}
interface RequestResult { val intermediate: Boolean }
typealias CompletionAction = Runnable
class DeliveryRunnable(val request: QueuedRequest, val result: RequestResult, val action: CompletionAction?) : Runnable {
    override fun run() {
        if (request.isCanceled()) {
            request.finish("canceled-at-delivery")
            return
        }
        request.deliver(result)
        if (result.intermediate) request.addMarker("intermediate-response") else request.finish("done")
        action?.run()
    }
}
