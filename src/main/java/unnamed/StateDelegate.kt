/*
 * Gathers unrelated static helpers in one companion object: analytics and crash logging,
 * colour-space math, image loading, Compose interop and saveable state, drag tracking, stream
 * reading, scrollbar math and camera selection. Several groups call each other. logApiError builds
 * its message with getCallerLocation and then calls logEventByCode. AndroidViewWrapper calls
 * AndroidViewInterop. ProvideCompositionDependencies goes through rememberCachedValueCopy to
 * rememberCachedValue. toByteArray finishes in combineBuffers, resolveTargetSize uses
 * dimensionToPx, and getAvailableCameraIds uses findCameraIdByLensFacing. The pointer helpers
 * share one layout for a Long built by packFloats: the raw bits of the first float sit in the high
 * 32 bits and those of the second in the low 32 bits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.InitializationException
import androidx.compose.foundation.gestures.Orientation
import androidx.fragment.app.FragmentContainerView
import coil3.size.Scale
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_barcode.zzxa
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PreferenceStore
import java.io.IOException
import java.lang.reflect.Modifier
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.Executor

abstract class StateDelegate {
    companion object {
        @JvmField
        val EMPTY_STACK_TRACE = arrayOf<StackTraceElement>()
        @JvmField
        val defaultDispatcher = ConstantSupplier(1)
        @JvmField
        val lock = Any()
        @JvmField
        val EMPTY_BYTES = ByteArray(0)
        @JvmField
        val sharedHolder = SharedHolder()
        @JvmField
        val sharedMarker = SharedMarker()

        /**
         * Logs only when fb is non-null and MyYes4G.Q equals the fixed string, ignoring case. Each
         * known code puts name under one bundle key, so code 15 stores name under
         * "reload_card_failure". Any other code falls through the when and still sends an empty
         * bundle to fb.a under "select_content".
         */
        @JvmStatic
        fun logEventByCode(fb: FirebaseAnalytics?, eventCode: Int, name: String?) {
            if (fb != null) {
                if (MyYes4G.Q.equals("https://openapi.example/mobileapp", ignoreCase = true)) {
                    val bundle = Bundle()
                    when (eventCode) {
                        7 -> {
                            bundle.putString("api_log", name)
                        }
                        15 -> {
                            bundle.putString("reload_card_failure", name)
                        }
                        16 -> {
                            bundle.putString("in_app_update", name)
                        }
                        17 -> {
                            bundle.putString("auto_billing", name)
                        }
                        18 -> {
                            bundle.putString("auto_renewal", name)
                        }
                        19 -> {
                            bundle.putString("auto_reload", name)
                        }
                        20 -> {
                            bundle.putString("postpaid_plan_name", name)
                        }
                    }
                    fb.a(bundle, "select_content")
                }
            }
        }

        /**
         * Records ex with CrashReporter before getCallerLocation runs, because getCallerLocation
         * calls ex.fillInStackTrace(), which replaces the exception's stack trace with the current
         * call site. The custom key task is submitted to the reporter's common worker, keyed by
         * apiCall. The call then goes through logEventByCode with code 7, so apiCall is stored
         * under "api_log". Any exception thrown on the way is printed and not rethrown.
         */
        @JvmStatic
        fun logApiError(fb: FirebaseAnalytics?, objContext: Context, ex: Exception, subslice: String, Message: String, apiCall: String) {
            try {
                if (fb != null) {
                    if (MyYes4G.Q.equals("https://openapi.example/mobileapp", ignoreCase = true)) {
                        CrashReporter.getInstance().recordException(ex)
                        val reporter = CrashReporter.getInstance()
                        val callerMessage = getCallerLocation(subslice, ex) + " : " + Message
                        // Attach the caller location as a custom crash key named after the API call
                        val core = reporter.core
                        core.workers.common.submit(CustomKeyTask(core, apiCall, callerMessage, 8))

                        logEventByCode(fb, 7, apiCall)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun getCallerLocation(subslice: String, ex: java.lang.Exception): String {
            val stackTrace = ex.stackTrace
            var fileName = ""
            var methodName = ""
            var lineNumber = 0
            try {
                for (i in stackTrace.indices) {
                    if (stackTrace[i].className.contains(subslice)) {
                        val matchedFileName: String = stackTrace[i].fileName
                        try {
                            methodName = stackTrace[i].methodName
                            try {
                                lineNumber = stackTrace[i].lineNumber
                            } catch (e: java.lang.Exception) {
                            }
                        } catch (e: java.lang.Exception) {
                            methodName = ""
                        }
                        fileName = matchedFileName
                        break
                    }
                }
            } catch (e: Exception) {
            }
            // fillInStackTrace returns ex itself, so this part shows the exception's class and
            // message.
            return "$fileName : $methodName() : line $lineNumber : ${ex.fillInStackTrace()}"
        }

        /**
         * Does nothing unless fb, screenName and yesID are all non-null and Q matches. The
         * screen_view event is sent only when presData is non-null. The stored "yesid" is
         * upper-cased and passed to fb.a.zzo on every call.
         */
        @JvmStatic
        fun logScreenAndUser(fb: FirebaseAnalytics?, presData: PresentationData?, objContext: ContextWrapper, screenName: String?, yesID: String?) {
            if (fb != null && screenName != null && yesID != null)
            {
                if (MyYes4G.Q.equals("https://openapi.example/mobileapp", ignoreCase = true)) {
                    // First set Screen Name
                    if (presData != null && MyYes4G.Q.equals("https://openapi.example/mobileapp", ignoreCase = true)) {
                        val bundle1 = Bundle()
                        bundle1.putString("screen_name", screenName)
                        fb.a(bundle1, "screen_view")

                    }
                    // Now Try Set User Name
                    val userIDWithSpace = PreferenceStore.getString(objContext, "yesid")
                    fb.a.zzo(userIDWithSpace.uppercase(Locale.ROOT))
                    // Now Log Thr Parameter
                    val bundle = Bundle()
                    // Account and plan values are added only when the stored id matches the yesID
                    // argument, ignoring case. For any other yesID the bundle carries just the
                    // item and content fields.
                    if (PreferenceStore.getString(objContext, "yesid").equals(yesID, ignoreCase = true)) {
                        bundle.putString("account_number", PreferenceStore.getString(objContext, "plan_account_nember"))
                        bundle.putString("plan_name", PreferenceStore.getString(objContext, "plan_name"))
                    }
                    bundle.putString("item_id", yesID.uppercase(Locale.ROOT))
                    bundle.putString("item_category", "MEMBER_ID")
                    bundle.putString("content_type", screenName)
                    fb.a(bundle, "select_content")

                }
            }
        }

        /**
         * Used by isNearZero: any magnitude below 0.5 counts as zero, and NaN does as well.
         */
        const val NEAR_ZERO_THRESHOLD = 0.5f
        @JvmStatic
        fun isNearZero(value: Float): Boolean {
            return java.lang.Float.isNaN(value) || Math.abs(value) < NEAR_ZERO_THRESHOLD
        }
        @JvmField
        val cat02Matrix = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )
        @JvmField
        val inverseCat02Matrix = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )
        @JvmField
        val whitePointD65 = floatArrayOf(95.047f, 100.0f, 108.883f)
        /**
         * Together with FLOAT_PRECISION_BUFFER, these make labToArgb return opaque black
         * (0xFF000000) for lightness below 1 and opaque white (0xFFFFFFFF) above 99.
         */
        const val CIE_LAB_MAX = 100.0f
        const val CIE_LAB_MIN = 0.0f
        const val ALPHA_OPAQUE = -0x1000000
        const val WHITE_COLOR = -0x1
        const val FLOAT_PRECISION_BUFFER = 1.0f
        /**
         * Turns a CIE L* lightness into a grey ARGB colour by scaling the D65 white point. For
         * example, L=50 gives fy=66/116≈0.569 and cube≈0.184. Because 50>8 and cube is above
         * 0.008856, x, y and z all equal 0.184, so argbFromXyz receives (17.5, 18.4, 20.0).
         */
        @JvmStatic
        fun labToArgb(lab: Float): Int {
            if (lab < CIE_LAB_MIN + FLOAT_PRECISION_BUFFER) {
                return ALPHA_OPAQUE
            }
            if (lab > CIE_LAB_MAX - FLOAT_PRECISION_BUFFER) {
                return WHITE_COLOR
            }
            val fy = (lab + 16.0f) / 116.0f
            // Below L=8 the linear branch L/903.2963 is used instead of the cube.
            val y = if (lab > 8.0f) fy * fy * fy else lab / 903.2963f
            val cube = fy * fy * fy
            // Both x and z use the same lightness-derived factor here
            val aboveEpsilon = cube > 0.008856452f
            val x = if (aboveEpsilon) cube else ((fy * 116.0f) - 16.0f) / 903.2963f
            val z = if (!aboveEpsilon) ((fy * 116.0f) - 16.0f) / 903.2963f else cube
            val d65 = whitePointD65
            return ColorUtil.argbFromXyz(x * d65[0], y * d65[1], z * d65[2])
        }

        @JvmField
        val srgbToXyzMatrix = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )
        /**
         * Takes one 0–255 sRGB channel, linearises it and scales the result to 0–100. For example,
         * 255 gives 1.0, then ((1+0.055)/1.055)^2.4=1, which returns 100. An input of 10 gives
         * 0.0392, which is at or below 0.04045, so the result is 0.0392/12.92×100≈0.30.
         */
        @JvmStatic
        fun colorToLuminance(baseColor: Int): Float {
            val srgbNormalized = baseColor / 255.0f
            return (if (srgbNormalized <= 0.04045f) srgbNormalized / 12.92f
            else Math.pow(((srgbNormalized + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()) * 100.0f
        }
        /**
         * When config is null, the instance-id part passed to TextJoin.concat is empty.
         */
        @JvmStatic
        fun getProductConfigTag(config: CleverTapInstanceConfig?): String {
            val instanceId = if (config != null) config.a_3 else ""
            return TextJoin.concat(StringBuilder(), instanceId, "[Product Config]")
        }
        /**
         * A null view is ignored. The request gets url as its data and the view as its target, and
         * is then passed to imageLoader.a. ExceptionInInitializerError is an Error rather than an
         * Exception, which is why it needs its own catch.
         */
        @JvmStatic
        fun loadImageInto(imageview: AppCompatImageView?, url: String?) {
            try {
                if (imageview != null) {
                    val imageLoader = ImageLoaderProvider.get(imageview.context)
                    val requestBuilder = ImageRequestBuilder(imageview.context)
                    requestBuilder.data = url
                    ImageRequestTargets.target(requestBuilder, imageview)
                    imageLoader.a(requestBuilder.build())
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }catch (e: ExceptionInInitializerError) {
                e.printStackTrace()
            }
        }
        /**
         * Only the factories list receives an entry. On API 28 and above it holds the
         * ImageDecoder-based decoder factory, and below that the GIF decoder factory. The other
         * four lists stay empty. Every list is turned into an immutable copy before it is handed
         * to LoaderComponents.
         */
        @JvmStatic
        fun buildImageLoader(objContext: ContextWrapper): coil3.a {
            // Build Ig Loader
            val loderBuilder = ImageLoaderBuilder(objContext)
            val fetchers = mutableListOf<Any>()
            val mappers = mutableListOf<Any>()
            val decoders = mutableListOf<Any>()
            val interceptors = mutableListOf<Any>()
            val factories = mutableListOf<Any>()
            // Decoder factories for animated images
            if (Build.VERSION.SDK_INT >= 28) {
                factories.add(DecoderEntry(ImageDecoderDecoderFactory(), 0))
            } else {
                factories.add(DecoderEntry(GifDecoderFactory(), 0))
            }

            loderBuilder.components = LoaderComponents(
                ListCopies.toImmutable(fetchers),
                ListCopies.toImmutable(mappers),
                ListCopies.toImmutable(decoders),
                ListCopies.toImmutable(interceptors),
                ListCopies.toImmutable(factories)
            )
            return loderBuilder.build()
        }

        /**
         * Offers the exception to every registered handler in order. A handler that throws
         * ExceptionSuccessfullyProcessed ends all processing at once. Any other throw from a
         * handler is wrapped, with the original exception as suppressed, and sent to the current
         * thread's uncaught handler, and the loop moves on to the next handler. After the loop,
         * the coroutine context is attached as a suppressed diagnostic and the exception itself
         * goes to the uncaught handler.
         */
        @JvmStatic
        fun handleCoroutineException(exception: Throwable, context: CoroutineContext) {
            for (handler in HandlerRegistry.handlers) {
                try {
                    handler.handleException(exception, context)
                } catch (processed: ExceptionSuccessfullyProcessed) {
                    return
                } catch (t: Throwable) {
                    // If the handler rethrew the same exception object, it is passed on unwrapped;
                    // wrapping it would make it suppress itself.
                    val throwable = if (exception === t) exception else {
                        val throwable2 = RuntimeException("Exception while trying to handle coroutine exception", t)
                        throwable2.addSuppressed(exception)
                        throwable2
                    }
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, throwable)
                }
            }
            // addSuppressed can throw, for example on an exception that has suppression disabled,
            // so failures here are ignored.
            try {
                exception.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (unused: Throwable) {
            }
            val currentThread2 = Thread.currentThread()
            currentThread2.uncaughtExceptionHandler.uncaughtException(currentThread2, exception)
        }
        /**
         * Keeps one component of the packed position and moves it onto the orientation's axis. For
         * example, position (3,4) with axis 2 and Horizontal gives packFloats(4,0), and with
         * Vertical gives (0,4). A null orientation or an axis other than 1 or 2 returns the
         * position unchanged.
         */
        @JvmStatic
        fun zeroOffAxis(
            value: PointerSample,
            orientation: Orientation?,
            velocityTrackerAddData: AxisSelector
        ): Long {
            if (orientation == null) {
                return value.position
            }
            // Keeps the selected axis component and places it on the orientation's axis
            return when ((velocityTrackerAddData).axis) {
                1 -> {
                    val xVelocity = Float.fromBits((value.position shr 32).toInt())

                    if (orientation == Orientation.Horizontal) {
                        packFloats(xVelocity, 0f)
                    } else {
                        packFloats(0f, xVelocity)
                    }
                }

                2 -> {
                    val yVelocity = Float.fromBits((value.position and 0xffffffffL).toInt())

                    if (orientation == Orientation.Horizontal) {
                        packFloats(yVelocity, 0f)
                    } else {
                        packFloats(0f, yVelocity)
                    }
                }

                else -> value.position
            }
        }

        /**
         * Remembers three lambdas in composer slots and rebuilds each one only when its inputs
         * change. The first is built from factory and the fragment slot, the second from the
         * callback, fragment and context, and the third from createParentReference. All three are
         * passed to viewinterop d.a. When execution is skipped, update is carried into the restart
         * block instead of the remembered callback.
         */
        @JvmStatic
        fun AndroidViewInterop(factory: Function3<*, *, *, *>,
                               modifier: ViewModifier?,
                               update: Function1<*, *>?,
                               createParentReference: Function1<*, *>,
                               composer: ComposeComposer,
                               changed: Int) {
            composer.startRestartGroup(509101952)
            // When the low bits 0x6 of changed are clear, factory's state is worked out here: 4
            // means changed and 2 means unchanged. Later, (dirty2 and 0xe)==4 reads that result.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(factory)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            var dirty2 = (if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(null)) 256 else 128) else dirty) or 0xc00
            if ((changed and 0x6000) == 0) {
                dirty2 = dirty2 or (if (composer.changedInstance(createParentReference)) 16384 else 8192)
            }
            val viewCallback: Function1<*, *>?
            if (composer.shouldExecute(dirty2 and 1, (dirty2 and 0x2493) != 9362)) {
                var callbackSlot = composer.rememberedValue()
                val empty = ComposerKeys.EMPTY
                if (callbackSlot === empty) {
                    callbackSlot = NoOpViewCallback(1)
                    composer.updateRememberedValue(callbackSlot)
                }
                viewCallback = callbackSlot as Function1<*, *>
                val view = composer.consume(androidx.compose.ui.platform.h.f) as View
                val viewChanged = composer.changed(view)
                var fragmentSlot = composer.rememberedValue()
                // The slot is recomputed whenever the consumed view changes. If the lookup throws
                // its IllegalStateException, the slot stores null and the fragment is then null.
                if (viewChanged || fragmentSlot === empty) {
                    fragmentSlot = null
                    try {
                        fragmentSlot = androidx.fragment.app.y.E(view)
                            ?: throw IllegalStateException("View $view does not have a Fragment set")
                    } catch (e: IllegalStateException) {
                    }
                    composer.updateRememberedValue(fragmentSlot)
                }
                val fragment = fragmentSlot as androidx.fragment.app.n?
                val context = composer.consume(androidx.compose.ui.platform.h.b) as Context
                val factoryChanged = ((dirty2 and 0xe) == 4) or composer.changedInstance(fragment)
                var factorySlot = composer.rememberedValue()
                if (factoryChanged || factorySlot === empty) {
                    factorySlot = DispatchingLambda(1, fragment, factory)
                    composer.updateRememberedValue(factorySlot)
                }
                val viewFactory = factorySlot as Function1<*, *>
                composer.startReplaceGroup(1128074792)
                composer.end(false)
                val releaseChanged = ((dirty2 and 0x1c00) == 2048) or composer.changedInstance(fragment) or
                        composer.changedInstance(context)
                var releaseSlot = composer.rememberedValue()
                if (releaseChanged || releaseSlot === empty) {
                    releaseSlot = FragmentReleaseLambda(viewCallback, fragment, context, 0)
                    composer.updateRememberedValue(releaseSlot)
                }
                val onRelease = releaseSlot as Function1<*, *>
                val updateChanged = (0xe000 and dirty2) == 16384
                var updateSlot = composer.rememberedValue()
                if (updateChanged || updateSlot === empty) {
                    updateSlot = ViewUpdateLambda(0, createParentReference)
                    composer.updateRememberedValue(updateSlot)
                }
                androidx.compose.ui.viewinterop.d.a(viewFactory, modifier, null, onRelease, updateSlot as Function1<*, *>, composer, dirty2 and 0x70)
            } else {
                composer.skipToGroupEnd()
                viewCallback = update
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = InteropRecompose(factory, modifier, viewCallback, createParentReference, changed, 0)
            }
        }
        /**
         * Supplies ViewModifiers.NONE when the updateMode bit is set, and forwards update as
         * AndroidViewInterop's createParentReference argument, with null as its update. The flags
         * passed across are (dirty and 0x70), 0x186, and the update bits shifted left by 6. For
         * example, a changed update (0x100) becomes 0x4000, which makes AndroidViewInterop's check
         * (0xe000 and dirty2)==16384 true, so it rebuilds its update lambda.
         */
        @JvmStatic
        fun AndroidViewWrapper(
            function: Function3<*, *, *, *>,
            modifier: ViewModifier?,
            update: Function1<*, *>,
            composer: ComposeComposer,
            i: Int,
            updateMode: Int) {
            composer.startRestartGroup(-1985291610)
            // Bit 2 of updateMode marks the modifier as defaulted
            val modifierDefaulted = updateMode and 2
            val dirty = (if (modifierDefaulted != 0) i or 0x30 else (if (composer.changed(modifier)) 32 else 16) or i) or
                    (if (composer.changedInstance(update)) 256 else 128)
            val actualModifier: ViewModifier?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                actualModifier = if (modifierDefaulted != 0) ViewModifiers.NONE else modifier
                AndroidViewInterop(function, actualModifier, null, update, composer,
                    (dirty and 0x70) or 0x186 or (0xe000 and (dirty shl 6)))
            } else {
                composer.skipToGroupEnd()
                actualModifier = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = WrapperRecompose(function, actualModifier, update, i, updateMode)
            }
        }
        /**
         * Keys the saved value by the compound key hash in base 36 and remembers a SaveableHolder.
         * On first composition that holder is filled from the registry's restored value through
         * saver, or from function() if nothing was restored. On later passes the held value is
         * reused only while the inputs are equal element by element (Arrays.equals); otherwise
         * function() runs again. The update lambda is applied after composition through
         * Effects.sideEffect.
         */
        @JvmStatic
        fun rememberCachedValue(string: Array<Any?>, saver: StateSaver, function: () -> Any?, composer: ComposeComposer, changed: Int): Any? {
            val key = composer.compoundKeyHash.toString(36)
            val registry = composer.consume(SaveableLocals.registryLocal) as SaveableRegistry?
            var holderSlot = composer.rememberedValue()
            val empty = ComposerKeys.EMPTY
            if (holderSlot === empty) {
                val restored = registry?.consumeRestored(key)
                val restoredValue = if (restored != null) saver.restore(restored) else null
                val initial = restoredValue ?: function()
                val created = SaveableHolder(saver, registry, key, initial, string)
                composer.updateRememberedValue(created)
                holderSlot = created
            }
            val holder = holderSlot as SaveableHolder
            var value: Any? = if (Arrays.equals(string, holder.inputs)) holder.value else null
            // A held null is treated like changed inputs, so function() runs on every pass while
            // it keeps returning null.
            if (value == null) {
                value = function()
            }
            // The saver is compared only when bits 0x70 of changed, XORed with 0x30, exceed 32.
            // For example, rememberCachedValueCopy passes 0xD80: 0xD80 and 0x70 is 0, 0 xor 0x30
            // is 48, and 48>32, so changedInstance(saver) decides.
            val invalid = composer.changedInstance(holder) or
                    ((((changed and 0x70) xor 0x30) > 32 && composer.changedInstance(saver)) || (changed and 0x30) == 32) or
                    composer.changedInstance(registry) or
                    composer.changed(key) or
                    composer.changedInstance(value) or
                    composer.changedInstance(string)
            var updateSlot = composer.rememberedValue()
            if (invalid || updateSlot === empty) {
                updateSlot = SaveableHolderUpdate(holder, saver, registry, key, value, string, 0)
                composer.updateRememberedValue(updateSlot)
            }
            Effects.sideEffect(updateSlot as Function0<*>, composer)
            return value
        }

        /**
         * Copies inputs so that later writes to the caller's array cannot change the array held in
         * SaveableHolder.inputs. The flags are remapped as ((changed shl 3) and 0x1c00) or 0x180.
         * For example, 384 becomes 0xC00 or 0x180 = 0xD80, and 0 becomes 0x180.
         */
        @JvmStatic
        fun rememberCachedValueCopy(inputs: Array<Any?>, saver: StateSaver, init: () -> Any?, composer: ComposeComposer, changed: Int): Any?
        {
            val arr = Arrays.copyOf(inputs, inputs.size)
            return rememberCachedValue(arr, saver, init, composer, ((changed shl 3) and 0x1c00) or 0x180)
        }

        /**
         * Evaluates to about 18.42, the same cube that labToArgb computes for a lightness of 50,
         * multiplied by 100.
         */
        @JvmStatic
        fun getCieEpsilon():Float{
            return Math.pow(0.5689655172413793, 3.0).toFloat() * 100.0f
        }

        // Sums the elevation of all ancestor views into the drawable's state
        @JvmStatic
        fun updateElevation(view: View, span: ElevatedShapeDrawable) {
            // Runs only when the drawable state has an elevation overlay and it is enabled. The
            // walk stops at the first parent that is not a View. updateZ is called only when the
            // summed value differs from the stored one, so unchanged elevation triggers no update.
            span.drawableState.elevationOverlay?.let{
                data->
                if(data.enabled){
                    var viewElevation = 0f
                    var parent = view.parent
                    while (parent is View) {
                        viewElevation += parent.elevation
                        parent = parent.parent
                    }
                    val state = span.drawableState
                    if (state.parentAbsoluteElevation != viewElevation) {
                        state.parentAbsoluteElevation = viewElevation
                        span.updateZ()
                    }
                }
            }
        }

        /**
         * The options must be non-null. The detector is looked up in the registry by the options
         * object itself. The executor comes from the registry's provider. The module name given to
         * zzxa.zzb depends on OptionalModuleCheck.isBundled().
         */
        @JvmStatic
        fun getBarcodeScannerClient(barcodeScannerOptions: ScannerOptions): BarcodeScannerClient {
            Preconditions.checkNotNull(barcodeScannerOptions, "You must provide a valid BarcodeScannerOptions.")

            val registry = MlKitComponents.getInstance().get(ScannerRegistry::class.java) as ScannerRegistry
            val detector = registry.detectors.get(barcodeScannerOptions) as ScannerDetector
            val executor = registry.executorSelector.provider.get() as Executor
            val moduleInfo = zzxa.zzb(if (OptionalModuleCheck.isBundled()) "barcode-scanning" else "play-services-mlkit-barcode-scanning")
            return BarcodeScannerClient(barcodeScannerOptions, detector, executor, moduleInfo)
        }
        /**
         * ImageAndVideo maps to null because no single MIME pattern covers both.
         */
        @JvmStatic
        fun getMimeType(b: VisualMediaType): String? {
            return when (b) {
                is ImageOnly -> "image/*"
                is VideoOnly -> "video/*"
                is ImageAndVideo -> null
            }
        }
        /**
         * Puts the float's raw bits in the high half, with bit 0 for reversedComposables and bit 1
         * for isPreserved. For example, 1.0f with both flags gives 0x3F800000_00000003.
         */
        @JvmStatic
        fun packFloatAndFlags(value: Float, reversedComposables: Boolean, isPreserved: Boolean): Long {
            // pack float value to most significant half, flags to least significant half.
            val msb = value.toBits().toLong() shl 32
            val lsb = ((if (reversedComposables) 1L else 0L) or (if (isPreserved) 2L else 0L)) and 0xffff_ffffL
            return lsb or msb
        }

        /**
         * Feeds one smoothed, axis-projected position per event to the node's PositionTracker. A
         * fresh press clears the three-sample window and uses the raw position. Moves and hover
         * events enter the window, which acts as a ring: samples are appended until there are
         * three, then nextIndex overwrites the oldest. For example, x values 10, 20, 30 average to
         * 20, and a fourth sample of 40 replaces the 10, giving 30. A release uses its own raw
         * position without entering the window.
         */
        @JvmStatic
        fun trackDragAndDispatch(
            dispatchEvent: DragTrackingNode,
            positionChange: PointerSample,
            orientation: Orientation?,
            velocityTracker: AxisSelector,
            tracker: PositionWindow,
            maximumVelocity: Long
        ) {
            val list = tracker.samples
            val position = positionChange.position
            val pressed = positionChange.pressed
            var xSum = Float.fromBits((position shr 32).toInt())
            var ySum = Float.fromBits((positionChange.position and 0xffffffffL).toInt())
            val changeConsumed = positionChange.previousPressed

            if (!changeConsumed && pressed) {
                // A new press starts a fresh window of samples
                tracker.nextIndex = 0
                list.clear()
            }
            // Average the last three positions unless the pointer was just released
            if (!isReleased(positionChange) && (changeConsumed || !pressed)) {
                if (list.size == 3) {
                    list[tracker.nextIndex++] = positionChange
                } else {
                    list.add(positionChange)
                }
                if (tracker.nextIndex == 3) tracker.nextIndex = 0
                xSum = list.map { Float.fromBits((it.position shr 32).toInt()) }.average().toFloat()
                ySum = list.map { Float.fromBits((it.position and 0xffffffffL).toInt()) }.average().toFloat()
            }
            // Add position packs into a long
            var velocity = packFloats(xSum, ySum)
            // The axis projection matches zeroOffAxis: a null orientation or an unknown axis
            // leaves both averaged components in place.
            if (orientation != null) {
                val axisValue = when (velocityTracker.axis) {
                    1 -> Float.fromBits((velocity shr 32).toInt())
                    2 -> Float.fromBits((velocity and 0xffffffffL).toInt())
                    else -> null
                }
                if (axisValue != null) {
                    velocity = if (orientation == Orientation.Horizontal) {
                        packFloats(axisValue, 0f)
                    } else {
                        packFloats(0f, axisValue)
                    }
                }
            }
            val uptime = positionChange.uptimeMillis
            // The projected offset is combined with maximumVelocity before being stored with the
            // event's uptime.
            val combined = OffsetMath.combine(velocity, maximumVelocity)
            (dispatchEvent.tracker as PositionTracker).addPosition(uptime, combined)
        }
        private fun packFloats(val1: Float, val2: Float): Long {
            return (val1.toBits().toLong() shl 32) or (val2.toBits().toLong() and 0xffffffffL)
        }
        /**
         * Needs a declared no-argument constructor that is public; otherwise the failure is
         * reported and null is returned. Instantiation and access failures are reported the same
         * way. Any other exception from the constructor call is not caught here and propagates.
         */
        @JvmStatic
        fun newInstanceOf(clazz: Class<*>): AppViewModel? {
            val constructor = try {
                clazz.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                InstantiationErrors.report("Cannot create an instance of ", clazz, e)
                return null
            }
            if (!Modifier.isPublic(constructor.modifiers)) {
                ReflectionErrors.reportNotPublic(clazz, "Cannot create an instance of ")
                return null
            }
            return try {
                constructor.newInstance() as AppViewModel
            } catch (e: InstantiationException) {
                InstantiationErrors.report("Cannot create an instance of ", clazz, e)
                null
            } catch (e: IllegalAccessException) {
                InstantiationErrors.report("Cannot create an instance of ", clazz, e)
                null
            }
        }
        /**
         * Works only when both camera ids "0" and "1" exist and lensFacing is non-null. For
         * lensFacing 1 (LENS_FACING_BACK), if camera "0" faces back, the result is "1". For
         * lensFacing 0 (LENS_FACING_FRONT), if camera "1" faces front, the result is "0". Every
         * other case returns null. getAvailableCameraIds leaves the returned id out of its
         * candidate list.
         */
        @JvmStatic
        @Throws(CameraAccessExceptionCompat::class)
        fun findCameraIdByLensFacing(
            cameraSelector: CameraLookup,
            lensFacing: Int?,
            allCameraIds: java.util.ArrayList<String>
        ): String? {

            // We only know how to find existing cameras if two cameras exist, and one of
            // them matches the desired lens facing.
            if (lensFacing == null || !(allCameraIds.contains("0") && allCameraIds.contains("1"))) {
                return null
            }
            if (lensFacing == 1) {
                val characteristics = cameraSelector.characteristicsFor("0")
                val characteristicsLensFacing = characteristics
                    .get(CameraCharacteristics.LENS_FACING) as Int
                if (characteristicsLensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    return "1"
                }
            } else if (lensFacing == 0) {
                val characteristics = cameraSelector.characteristicsFor("1")
                val characteristicsLensFacing = characteristics
                    .get(CameraCharacteristics.LENS_FACING) as Int
                if (characteristicsLensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    return "0"
                }
            }
            return null
        }
        /**
         * Returns non-Typeface values unchanged. Weight is synthesised only when bit 0 of
         * styleMask is set, the provider weight is at or above the bold threshold and the target
         * weight is below it. Italic is considered only when bit 1 is set and providerStyle is
         * non-zero, and it is applied only when providerStyle equals 1. For example, styleMask 3
         * with providerStyle 1 and a bold provider gives BOLD_ITALIC below API 28. On API 28 and
         * above it gives the provider's numeric weight with italic set to true.
         */
        @JvmStatic
        fun createTypeface(
            styleMask: Int,
            typeface: Any?,
            targetFontWeight: PlatformFont,
            providerWeight: FontWeightValue,
            providerStyle: Int
        ): Any? {
            if (typeface !is Typeface) {
                return typeface
            }

            val threshold = FontWeightValue.BOLD_THRESHOLD
            val needsFakeWeight = (styleMask and 0x1) != 0 &&
                    targetFontWeight.weight != providerWeight &&
                    providerWeight.compareTo(threshold) >= 0 && targetFontWeight.weight.value < threshold.value

            val needsFakeItalic = (styleMask and 0x2) != 0 && providerStyle != 0

            // If no fake style is needed, return the original platform typeface.
            if (!needsFakeItalic && !needsFakeWeight) {
                return typeface
            }

            // Below API 28, Typeface.create accepts only the four style constants, so weight is
            // reduced to BOLD or not bold.
            return if (Build.VERSION.SDK_INT < 28) {
                val italic = needsFakeItalic && providerStyle == 1
                val intStyle = if (italic && needsFakeWeight) Typeface.BOLD_ITALIC
                else if (needsFakeWeight) Typeface.BOLD
                else if (italic) Typeface.ITALIC
                else Typeface.NORMAL
                Typeface.create(typeface, intStyle)
            } else {
                val weight = if (needsFakeWeight) providerWeight.value else targetFontWeight.weight.value
                val italic = needsFakeItalic && providerStyle == 1
                Typeface.create(typeface, weight, italic)
            }
        }
        /**
         * The request always ends up with the mediaType argument and PickerOption.DEFAULT, because
         * the earlier ImageAndVideo value is overwritten.
         */
        @JvmStatic
        fun buildPickerRequest(mediaType: VisualMediaType): PickerRequest {
            val sdk = Build.VERSION.SDK_INT
            // The returned limit is not used
            if (sdk >= 33 || sdk >= 30 && SdkExtensionsCompat.extensionVersion() >= 2) {
                MediaStore.getPickImagesMaxLimit()
            }
            val option = PickerOption.DEFAULT
            if (sdk >= 33 || sdk >= 30 && SdkExtensionsCompat.extensionVersion() >= 2) {
                MediaStore.getPickImagesMaxLimit()
            }
            val pickVisualMediaRequestBuilder = PickerRequest()
            pickVisualMediaRequestBuilder.mediaType = ImageAndVideo.INSTANCE
            if (sdk >= 33 || sdk >= 30 && SdkExtensionsCompat.extensionVersion() >= 2) {
                MediaStore.getPickImagesMaxLimit()
            }
            pickVisualMediaRequestBuilder.mediaType = mediaType
            pickVisualMediaRequestBuilder.option = option
            return pickVisualMediaRequestBuilder
        }
        /**
         * Obtains a SaveableHolderState from rememberCachedValueCopy with no inputs, so it is
         * created once and kept. Its parentRegistry is refreshed from the current local on every
         * executed pass. A second cached value, keyed on the parent registry, is then provided as
         * the new registry for content. When the parent registry changes, the inputs no longer
         * match and InitLambda rebuilds that value.
         */
        @JvmStatic
        fun ProvideCompositionDependencies(content: androidx.compose.runtime.internal.a, composer: ComposeComposer, i: Int ) {
            composer.startRestartGroup(-709502251)
            if (composer.shouldExecute((i and 1), (i and 3) != 2)) {
                val registryLocal = SaveableLocals.registryLocal
                val parent = composer.consume(registryLocal) as SaveableRegistry?
                composer.startReplaceGroup(1967007413)
                val noInputs = arrayOfNulls<Any>(0)
                var factorySlot = composer.rememberedValue()
                val empty = ComposerKeys.EMPTY
                if (factorySlot === empty) {
                    factorySlot = FactoryLambda(23)
                    composer.updateRememberedValue(factorySlot)
                }
                val adapter = rememberCachedValueCopy(noInputs, SaveableHolderState.SAVER, factorySlot as () -> Any?, composer, 384) as SaveableHolderState
                adapter.parentRegistry = composer.consume(registryLocal) as SaveableRegistry?
                composer.end(false)
                val inputs = arrayOf<Any?>(parent)
                val saveLambda = SaveLambda(20)
                val restoreLambda = DispatchingLambda(17, parent, adapter)
                val saver = LambdaSaver(8, saveLambda, restoreLambda)
                val changed = composer.changedInstance(parent) or composer.changedInstance(adapter)
                var initSlot = composer.rememberedValue()
                if (changed || initSlot === empty) {
                    initSlot = InitLambda(15, parent, adapter)
                    composer.updateRememberedValue(initSlot)
                }
                val cache = rememberCachedValueCopy(inputs, saver, initSlot as () -> Any?, composer, 0) as ProvidedRegistry
                LocalProviders.provide(registryLocal.provides(cache),
                    ComposableLambdas.remember(-412824043, ContentLambda(6, content, cache), composer), composer, 56)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ProvideRestart(content, i)
            }
        }

        @JvmStatic
        fun zeroOffAxisPrevious(value: PointerSample, orientation: Orientation?, axisSelector: AxisSelector): Long {
            val previous = value.previousPosition
            if (orientation == null) {
                return previous
            }
            val axisValue = when (axisSelector.axis) {
                1 -> Float.fromBits((previous shr 32).toInt())
                2 -> Float.fromBits((previous and 0xffffffffL).toInt())
                else -> return previous
            }
            if (orientation == Orientation.Horizontal) {
                return packFloats(axisValue, 0f)
            }
            return packFloats(0f, axisValue)
        }

        /**
         * Reads until the stream returns -1, in chunks that start at 128 bytes; highestOneBit(0)
         * is 0, so the max picks 128. Chunks grow fourfold below 4096 and twofold above: 128, 512,
         * 2048, 8192, 16384 and so on. The total is capped at 2147483639 bytes. For a 1000-byte
         * stream, the 128-byte and 512-byte chunks fill, the 2048-byte chunk receives 360 bytes,
         * and combineBuffers receives a total of 1000.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun toByteArray(input: ByteInput): ByteArray {
            val buffers = ArrayDeque<ByteArray>(20)
            var bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
            var totalLength = 0
            // A chunk must be full before the next one is allocated, so every buffer except the
            // last is completely filled, which is what combineBuffers relies on.
            while (totalLength < 2147483639) {
                val chunkSize = Math.min(bufferSize, 2147483639 - totalLength)
                val buffer = ByteArray(chunkSize)
                buffers.add(buffer)
                var offset = 0
                while (offset < chunkSize) {
                    val read = input.read(buffer, offset, chunkSize - offset)
                    if (read == -1) {
                        return combineBuffers(buffers, totalLength)
                    }
                    offset += read
                    totalLength += read
                }
                // Grow the next chunk, saturating at the Int range
                val grown = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
                bufferSize = if (grown > 2147483647L) {
                    Int.MAX_VALUE
                } else if (grown < -2147483648L) {
                    Int.MIN_VALUE
                } else {
                    grown.toInt()
                }
            }
            // Once the cap is reached, one extra read checks for remaining data; any further byte
            // means the input cannot fit in an array.
            if (input.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return combineBuffers(buffers, 2147483639)
        }

        /**
         * A pixel dimension returns its own px. Otherwise Scale ordinal 0 returns Int.MIN_VALUE
         * and ordinal 1 returns Int.MAX_VALUE. resolveTargetSize treats both as markers and does
         * not clamp them.
         */
        @JvmStatic
        fun dimensionToPx(dimension: SizeDimension, scale: Scale): Int {
            if (dimension is PixelDimension) {
                return dimension.px
            }
            return when (scale.ordinal) {
                0 -> Int.MIN_VALUE
                1 -> Int.MAX_VALUE
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * True only on the event where the pointer goes from pressed to not pressed.
         */
        @JvmStatic
        fun isReleased(change: PointerSample): Boolean {
            return change.previousPressed && !change.pressed
        }

        /**
         * Returns the first buffer itself, without copying, when it already holds exactly
         * totalLength bytes. Otherwise Arrays.copyOf either pads the first buffer to totalLength
         * or truncates it. For example, 50 bytes read into a 128-byte first chunk give
         * copyOf(first, 50) with remaining=-78, so the loop is skipped. For 1000 bytes, 512 bytes
         * go to offset 128 and 360 bytes of the 2048-byte chunk go to offset 640.
         */
        @JvmStatic
        fun combineBuffers(buffers: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
            if (buffers.isEmpty()) {
                return ByteArray(0)
            }
            val first = buffers.remove()
            if (first.size == totalLength) {
                return first
            }
            var remaining = totalLength - first.size
            val result = Arrays.copyOf(first, totalLength)
            while (remaining > 0) {
                val next = buffers.remove()
                val count = Math.min(remaining, next.size)
                System.arraycopy(next, 0, result, totalLength - remaining, count)
                remaining -= count
            }
            return result
        }

        /**
         * Applies the explicit size through dimensionToPx unless it is ORIGINAL. Each side is then
         * clamped to maxSize independently, so the aspect ratio is not preserved. For example,
         * 4000×3000 with a 2048×2048 maximum gives 2048×2048. The result packs width into the high
         * 32 bits and height into the low 32 bits.
         */
        @JvmStatic
        fun resolveTargetSize(width: Int, height: Int, size: ImageSize, scale: Scale, maxSize: ImageSize): Long {
            var targetWidth = width
            var targetHeight = height
            if (size != ImageSize.ORIGINAL) {
                targetWidth = dimensionToPx(size.width, scale)
                targetHeight = dimensionToPx(size.height, scale)
            }
            val maxWidth = maxSize.width
            val maxHeight = maxSize.height
            if (maxWidth is PixelDimension && targetWidth != Int.MIN_VALUE && targetWidth != Int.MAX_VALUE) {
                val limit = maxWidth.px
                if (targetWidth > limit) {
                    targetWidth = limit
                }
            }
            if (maxHeight is PixelDimension && targetHeight != Int.MIN_VALUE && targetHeight != Int.MAX_VALUE) {
                val limit = maxHeight.px
                if (targetHeight > limit) {
                    targetHeight = limit
                }
            }
            return (targetHeight.toLong() and 0xffffffffL) or (targetWidth.toLong() shl 32)
        }

        /**
         * Returns 0 unless v() is non-zero, the state has items and both edge children exist.
         * Without smooth scrolling, the result is the number of adapter positions spanned, for
         * example positions 3 and 7 give 5. With smooth scrolling, it is the pixel span from the
         * start child's decorated start to the end child's decorated end, capped at totalSpace().
         */
        @JvmStatic
        fun computeScrollExtent(
            state: ScrollState,
            helper: EdgeHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: androidx.recyclerview.widget.k,
            smoothScrollbarEnabled: Boolean
        ): Int {
            if (layoutManager.v() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    return Math.abs(androidx.recyclerview.widget.k.G(startChild) - androidx.recyclerview.widget.k.G(endChild)) + 1
                }
                val extend = helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)
                return Math.min(helper.totalSpace(), extend)
            }
            return 0
        }

        /**
         * Without smooth scrolling, returns the count of items before the visible range, counted
         * from the end when reverseLayout is set. With smooth scrolling, that count is scaled by
         * the average pixels per visible item and the start child's offset past the padding is
         * added. For example, 10 items before, 500 px over 5 items, padding 0 and a decorated
         * start of -30 give 10×100+30=1030.
         */
        @JvmStatic
        fun computeScrollOffset(
            state: ScrollState,
            helper: EdgeHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: androidx.recyclerview.widget.k,
            smoothScrollbarEnabled: Boolean,
            reverseLayout: Boolean
        ): Int {
            if (layoutManager.v() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
                val minPosition = Math.min(androidx.recyclerview.widget.k.G(startChild), androidx.recyclerview.widget.k.G(endChild))
                val maxPosition = Math.max(androidx.recyclerview.widget.k.G(startChild), androidx.recyclerview.widget.k.G(endChild))
                val itemsBefore = if (reverseLayout) {
                    Math.max(0, state.itemCount() - maxPosition - 1)
                } else {
                    Math.max(0, minPosition)
                }
                if (!smoothScrollbarEnabled) {
                    return itemsBefore
                }
                val laidOutArea = Math.abs(helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)).toFloat()
                val itemRange = Math.abs(androidx.recyclerview.widget.k.G(startChild) - androidx.recyclerview.widget.k.G(endChild)) + 1
                return Math.round(itemsBefore * (laidOutArea / itemRange) +
                        (helper.startAfterPadding() - helper.decoratedStart(startChild)))
            }
            return 0
        }

        /**
         * Without smooth scrolling, returns the item count. With smooth scrolling, it estimates
         * the full content length as average pixels per visible item times the item count; for
         * example, 500 px over 5 items with 50 items gives 5000.
         */
        @JvmStatic
        fun computeScrollRange(
            state: ScrollState,
            helper: EdgeHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: androidx.recyclerview.widget.k,
            smoothScrollbarEnabled: Boolean
        ): Int {
            if (layoutManager.v() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    return state.itemCount()
                }
                val laidOutArea = (helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)).toFloat()
                val itemRange = Math.abs(androidx.recyclerview.widget.k.G(startChild) - androidx.recyclerview.widget.k.G(endChild)) + 1
                return (laidOutArea / itemRange * state.itemCount()).toInt()
            }
            return 0
        }

        /**
         * Ordinal 0 takes the larger ratio, so the destination is fully covered. Ordinal 1 takes
         * the smaller ratio, so the source fits inside. For example, 200×100 into 100×100 gives
         * 1.0 for ordinal 0 and 0.5 for ordinal 1.
         */
        @JvmStatic
        fun computeSizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
            val widthPercent = dstWidth.toDouble() / srcWidth
            val heightPercent = dstHeight.toDouble() / srcHeight
            return when (scale.ordinal) {
                0 -> Math.max(widthPercent, heightPercent)
                1 -> Math.min(widthPercent, heightPercent)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Only type 1 selects AlternateModeHandler; every other value, including negatives, gets
         * DefaultModeHandler.
         */
        @JvmStatic
        fun createModeHandler(type: Int): ModeHandler {
            return when (type) {
                0 -> DefaultModeHandler()
                1 -> AlternateModeHandler()
                else -> DefaultModeHandler()
            }
        }

        /**
         * Calls Checks.fail when the node is detached. Otherwise it reads the local from the
         * composition locals of the node's layout node.
         */
        @JvmStatic
        fun readCompositionLocal(node: LocalConsumerNode, local: androidx.compose.runtime.g): Any? {
            if (!(node as ModifierNodeImpl).node.isAttached) {
                Checks.fail("Cannot read CompositionLocal because the Modifier node is not currently attached.")
            }
            val locals = NodeLookup.requireLayoutNode(node).compositionLocals as LocalMap
            return LocalMapAccess.read(locals, local)
        }

        /**
         * Visits FragmentContainerView instances depth first. The search does not look inside a
         * container once it has been found, and children that are not ViewGroups are skipped.
         */
        @JvmStatic
        fun forEachFragmentContainer(group: ViewGroup, action: FragmentContainerAction) {
            if (group is FragmentContainerView) {
                action.invoke(group)
                return
            }
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val child = group.getChildAt(i)
                if (child is ViewGroup) {
                    forEachFragmentContainer(child, action)
                }
            }
        }

        @JvmStatic
        fun cannotBeSavedMessage(value: Any?): String {
            return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        /**
         * Without a filter, every id is copied in its original order. With a filter, the id
         * returned by findCameraIdByLensFacing is removed before the camera infos are built. An
         * IllegalStateException from the lens-facing lookup means no id is removed. Camera access
         * errors are wrapped in InitializationException so callers deal with a single exception
         * type.
         */
        @JvmStatic
        @Throws(InitializationException::class)
        fun getAvailableCameraIds(cameraSource: CameraSource, cameraFilter: CameraFilter?, cameraIds: java.util.ArrayList<String>): java.util.ArrayList<String> {
            try {
                val result = ArrayList<String>()
                if (cameraFilter == null) {
                    for (id in cameraIds) {
                        result.add(id)
                    }
                } else {
                    // The camera found by lens facing is left out of the filtered candidates
                    val skippedId: String? = try {
                        val lensFacing = cameraFilter.lensFacing()
                        findCameraIdByLensFacing(cameraSource.cameraLookup, lensFacing, cameraIds)
                    } catch (e: IllegalStateException) {
                        null
                    }
                    val candidates = ArrayList<Any?>()
                    for (id in cameraIds) {
                        if (id == skippedId) {
                            continue
                        }
                        candidates.add(cameraSource.cameraInfoFor(id))
                    }
                    // Filtered entries are mapped back to ids, so the result keeps the order and
                    // contents that the filter returns.
                    val filtered = cameraFilter.filter(candidates)
                    for (entry in filtered) {
                        result.add((entry as CameraInfoEntry).cameraId())
                    }
                }
                return result
            } catch (e: CameraAccessExceptionCompat) {
                throw InitializationException(CameraUnavailableException(e))
            } catch (e: CameraUnavailableException) {
                throw InitializationException(e)
            }
        }
    }
}
