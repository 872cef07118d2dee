/*
 * A single class implements many unrelated callback, layout and factory interfaces. Its kind field
 * selects behaviour in create, success and toString, and the companion holds preset instances for
 * several kinds. The other members do not read kind: a byte-range copy, a packed-float scale
 * combiner, a Mac lookup, space-evenly placement, delay parsing and delayed in-app result
 * builders. A lazily generated AES-256 key is cached in the companion behind double-checked
 * locking and shared by all instances. The error, finish and run callbacks do nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.google.crypto.tink.subtle.EngineWrapper
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.coroutines.asCoroutineDispatcher
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.ResponseRoamingRates
import my.yes.myyes4g.webservices.response.ytlservice.updatepreferredlanguage.ResponseUpdatePreferredLanguage
import org.json.JSONObject
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Arrays
import java.util.concurrent.Executor
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Behaviour depends on kind. create, success and toString branch on it; the other overrides ignore
 * it.
 */
class DispatchHandler(@JvmField val kind: Int) : EngineWrapper<Any>, SnapshotMutationPolicy<Any?>,
    Arrangement.HorizontalOrVertical, BlockTransform, LongCombiner, ResultCallback, ComponentFactory<Any>, DelayedInAppFactory, FollowUpAction {

    /**
     * Ignores both arguments and always builds kind 4.
     */
    constructor(owner: DispatchHandler?, token: DefaultConstructorMarker?) : this(4)

    private fun handleError(error: ResponseErrorBody?) {}

    private fun invokeClick(value: ResponseErrorBody?) {}

    private fun clear() {}

    private fun parse() {}

    override fun onErrorResponse(body: ResponseErrorBody?) {
    }

    override fun onFailure(e: Throwable) {
    }

    /**
     * q is a length, not an end index: p=2, q=3 copies indices 2 to 4. If the range runs past the
     * array, copyOfRange pads with zeros, so p=6, q=4 on 8 bytes gives 2 real bytes and 2 zeros. A
     * p beyond the array's size throws.
     */
    override fun transform(p: Int, q: Int, r: ByteArray): ByteArray {
        return Arrays.copyOfRange(r, p, q + p)
    }

    override fun createResult(id: String): Any {
        return DelayedInAppIdResult(id)
    }

    /**
     * Integer division drops the milliseconds, e.g. 1,700,000,000,999 ms becomes 1,700,000,000 s.
     */
    fun currentTimeSeconds(): Long {
        return System.currentTimeMillis() / 1000L
    }

    override fun createDataResult(id: String, data: JSONObject): Any {
        return DelayedInAppDataResult(id, data)
    }

    /**
     * Zero gap; items are spread only by the space-evenly placement in arrange.
     */
    override val spacing: Dp get() = 0.0f.dp

    /**
     * The message goes inside a new Exception so the error result carries a throwable next to the
     * code.
     */
    override fun payload(errorCode: String, notFoundMessage: String?): Any {
        val e = Exception(notFoundMessage)
        return DelayedInAppErrorResult(errorCode, e)
    }

    // A scale factor of 1 when the source fits inside the destination, else the fitting scale on both axes.
    override fun combine(v1: Long, v2: Long): Long {
        // Each Long packs one float in its high 32 bits and another in its low 32 bits. The fit
        // holds only when both of v1's halves are at most v2's, e.g. (100, 50) against (200, 100).
        if (java.lang.Float.intBitsToFloat((v1 shr 32).toInt()) <= java.lang.Float.intBitsToFloat((v2 shr 32).toInt())
            && java.lang.Float.intBitsToFloat((v1 and 0xFFFFFFFFL).toInt()) <= java.lang.Float.intBitsToFloat((v2 and 0xFFFFFFFFL).toInt())
        ) {
            // The same 1.0 float bits go into both halves, so neither axis is scaled.
            return (1.0f.toRawBits().toLong() shl 32) or (1.0f.toRawBits().toLong() and 0xFFFFFFFFL)
        }
        val scale = ScaleMath.fitScale(v1, v2)
        // The single fitScale result fills both halves, so both axes get the same scale.
        return (scale.toRawBits().toLong() shl 32) or (scale.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    override fun onFinish() {
    }

    /**
     * A null provider uses the default provider search. Either call throws
     * NoSuchAlgorithmException when no provider offers the algorithm.
     */
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        if (provider == null) {
            return Mac.getInstance(algorithm)
        }
        return Mac.getInstance(algorithm, provider)
    }

    /**
     * Uses structural equality via equals, not identity.
     */
    override fun equivalent(a: Any?, b: Any?): Boolean = a == b

    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        outPositions: IntArray
    ) {
        // Left-to-right passes false as placeSpaceEvenly's last argument; every other direction
        // passes true.
        if (layoutDirection == LayoutDirection.Ltr) {
            ArrangementPlacement.placeSpaceEvenly(totalSize, sizes, outPositions, false)
            return
        }
        ArrangementPlacement.placeSpaceEvenly(totalSize, sizes, outPositions, true)
    }

    override fun onErrorInfo(error: ErrorInfo?) {
    }

    override fun parseDelay(data: JSONObject): Long {
        // optInt yields 0 when the key is missing or not numeric.
        val delay = data.optInt("delayAfterTrigger", 0)
        // Only 1 to 1200 seconds is accepted: 30 becomes 30000 ms, while 0, negative values and
        // 1201 or more all give 0.
        if (1 <= delay && delay < 1201) {
            return delay.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        }
        return 0L
    }

    /**
     * Kind 3 wraps the executor registered under @Blocking. Every other kind builds a
     * DependentComponent.
     */
    override fun create(container: ComponentContainer): Any = when (kind) {
        3 -> {
            // Fetches the Executor registered with the @Blocking qualifier and adapts it to a
            // coroutine dispatcher.
            val executor = container.get(Qualified(Blocking::class.java, Executor::class.java))
            (executor as Executor).asCoroutineDispatcher()
        }
        else -> DependentComponent(container.get(ComponentDependency::class.java) as ComponentDependency)
    }

    override fun run() {
    }

    override fun success(o: Any?) {
        when (kind) {
            15 -> {
                val response = o as ResponseUpdatePreferredLanguage?
                val langCode = response?.preferredLanguageCode
                // Server codes: "2" for ms, "0" for zh, "1" otherwise.
                val app = MyYes4G.instance
                val currentLang: String
                if (ViewUtils.prefEquals(app, app, "default_language", "ms", true)) {
                    currentLang = "2"
                } else {
                    val app1 = MyYes4G.instance
                    currentLang = if (ViewUtils.prefEquals(app1, app1, "default_language", "zh", true)) "0" else "1"
                }
                // The server's code is compared with the local one, ignoring case, e.g. local "zh"
                // gives "0" and server "1" triggers the update. A null response gives a null
                // langCode, which never equals currentLang, so the update also runs.
                if (!langCode.equals(currentLang, ignoreCase = true)) {
                    MyYes4G.instance.accountRepository.updatePreferredLanguage("UPDATE", CallbackHandler(15))
                }
            }
            else -> {
                // Other kinds only cast the result; a non-null value of another type throws here.
                val response = o as ResponseRoamingRates?
            }
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    fun getOrCreateKey(): SecretKey {
        // The volatile field is read outside the lock and checked again inside it, so concurrent
        // first callers generate only one key.
        if (cachedKey == null) {
            synchronized(KEY_LOCK) {
                if (cachedKey == null) {
                    val keyGen = KeyGenerator.getInstance("AES")
                    keyGen.init(256)
                    cachedKey = keyGen.generateKey()
                }
            }
        }
        // Non-null here because the block above assigns the key whenever it was still null.
        return cachedKey!!
    }

    /**
     * The names are chosen by kind; kinds without a name fall back to the default Object form.
     */
    override fun toString(): String = when (kind) {
        6 -> "StructuralEqualityPolicy"
        9 -> "Arrangement#SpaceEvenly"
        23 -> "Metadata{mIsReversedHorizontal=false, mIsReversedVertical=false, mLocation=null}"
        else -> super.toString()
    }

    /**
     * This overload has no layout direction and always passes false, as the left-to-right branch
     * above does.
     */
    override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        ArrangementPlacement.placeSpaceEvenly(totalSize, sizes, outPositions, false)
    }

    companion object {
        @JvmField
        @Volatile
        var cachedKey: SecretKey? = null

        @JvmField
        val KIND_ONE = DispatchHandler(1)

        @JvmField
        val KIND_TWO = DispatchHandler(2)

        /**
         * Kind 3 is the only kind that create turns into a coroutine dispatcher.
         */
        @JvmField
        val BLOCKING_EXECUTOR_FACTORY = DispatchHandler(3)

        @JvmField
        val KEY_LOCK = Any()

        @JvmField
        val KIND_FIVE = DispatchHandler(5)

        /**
         * Kind 6 is the instance whose toString reports "StructuralEqualityPolicy".
         */
        @JvmField
        val STRUCTURAL_EQUALITY_POLICY = DispatchHandler(6)

        @JvmField
        val KIND_SEVEN = DispatchHandler(7)
    }
}
