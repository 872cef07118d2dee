/*
 * Bundles many unrelated callbacks into one class: each instance stores an integer tag in kind and
 * one object in target, and each interface method either switches on kind or casts target directly
 * to decide what target is and what to do. The network callbacks clear a view model's isLoading
 * flag and post a result, API error, exception, session expiry or error info into its fields,
 * while the Retrofit callbacks drive server-status handling in HomeActivity. The camera paths turn
 * a captured packet into JPEG bytes and close the image afterwards. The image-loader paths first
 * build a memory-cache key, then read and validate a cached image against it. Other instances hold
 * a Tink key manager, a future completer, a frame-metrics tracker or a pending-value owner, so an
 * instance must be built with the kind its later callbacks expect, or the first cast fails.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.utils.ImageUtil.CodecFailedException
import androidx.work.impl.WorkDatabase
import coil3.request.CachePolicy
import coil3.size.Precision
import coil3.size.Scale
import com.google.android.gms.tasks.OnSuccessListener
import com.google.crypto.tink.proto.KeyData.KeyMaterialType
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import my.yes.myyes4g.HomeActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.viewmodel.CustomerValidationViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.dpms.resendvouchercode.ResponseResendVoucherCode
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails
import my.yes.myyes4g.webservices.response.ymtranscript.chathistory.ResponseGetPublicChatLink
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation
import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.ResponseKopiPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails.ResponseGetYesAccountDetailsBySimNumber
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.ResponseServerStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Objects
import kotlin.reflect.KClass

class MultiRoleCallback : ImageOperation<Any?, Any?>, ResultCallback, CompleterAttacher<Any?>, s32<Any?>, OnSuccessListener<Any?>, Callback<Any?>, MemoryCacheLookup, ViewModelCallback<Any?> {
    /**
     * Dispatch tag fixed by the constructor; every kind-switching override reads it to pick both
     * the branch and the type it casts target to.
     */
    val kind: Int
    /**
     * The object the current kind works on; it stays null for kind 2 and when a quirk lookup finds
     * no quirk.
     */
    var target: Any? = null

    /**
     * marker is never read; only kind selects what target is set to, and the kinds that are not
     * listed all fall to the surface-combination quirk lookup.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            2 -> {
            }
            6 -> target = FrameMetricsTracker(0)
            // The store is created and, unless already disposed, prepared and marked entered, so
            // building this kind has a side effect on the store itself.
            24 -> {
                val c = ComposedValuesStore()
                this.target = c
                if (!c.disposed) {
                    if (c.entered) {
                        // Entering an already-entered store is reported through ComposeChecks.fail
                        // before prepare runs again.
                        ComposeChecks.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    c.prepare()
                    c.entered = true
                }
            }
            else -> target = DeviceQuirkRegistry.quirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
        }
    }

    /**
     * Resolves camera quirks from jk, and a missing quirk leaves target null. Kind 15 nests an
     * instance of kind 20, so extractJpegPacket reaches the JPEG metadata quirk through
     * target.target.
     */
    constructor(jk: QuirkSource, kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> this.target = MultiRoleCallback(jk, 20)
            20 -> this.target = jk.get(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?
            else -> this.target = jk.get(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?
        }
    }

    /**
     * Stores any target under the given kind without checks; the callback methods cast it later
     * according to kind.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only b1 is kept as target, which the cache methods cast back; ut is not stored.
     */
    constructor(b1: coil3.a, ut: RequestValidator) {
        this.kind = 29
        this.target = b1
    }

    constructor(b1: WorkDatabase) {
        this.kind = 12
        this.target = b1
    }

    /**
     * Accepts the manager only when primitiveClass is a key of its primitiveFactories map or is
     * Void; otherwise Failures.illegalArgument is called before target is assigned.
     */
    constructor(manager: KeyTypeHandler, primitiveClass: Class<*>) {
        this.kind = 21
        if (!(manager.primitiveFactories as Map<*, *>).keys.contains(primitiveClass) && Void::class.java != primitiveClass) {
            Failures.illegalArgument(TextJoin.concat("Given internalKeyMananger ", manager.toString(), " does not support primitive class ", primitiveClass.name))
        }
        this.target = manager
    }

    /**
     * The argument is a value, not a tag: it is wrapped in IntValueHolder while kind is fixed to
     * 19.
     */
    constructor(kind: Int) {
        this.kind = 19
        this.target = IntValueHolder(kind)
    }

    private fun doNothing() {}

    private fun skip() {}

    /**
     * Each branch clears the loading flag before posting the error body, so observers see loading
     * end first. Kind 10 also sets the resend-code-failed flag on the body. Any unlisted kind is
     * treated as the OTP view model and has the generate-API-error flag set on the body before
     * posting.
     */
    override fun onApiError(errorBody: ResponseErrorBody) {
        when (this.kind) {
            5 -> {
                val viewModel: BaseViewModel = this.target as FpxBankViewModel
                viewModel.isLoading.post(false)
                viewModel.apiError.post(errorBody)
            }
            10 -> {
                val viewModel: BaseViewModel = this.target as VoucherCodeViewModel
                viewModel.isLoading.post(false)
                errorBody.setSookaResendCodeFailed(true)
                viewModel.apiError.post(errorBody)
            }
            13 -> {
                val viewModel: BaseViewModel = this.target as OcrFrStatusViewModel
                viewModel.isLoading.post(false)
                viewModel.apiError.post(errorBody)
            }
            14 -> {
                val viewModel: BaseViewModel = this.target as CustomerValidationViewModel
                viewModel.isLoading.post(false)
                viewModel.apiError.post(errorBody)
            }
            22 -> {
                val viewModel: BaseViewModel = this.target as KopiPlanViewModel
                viewModel.isLoading.post(false)
                viewModel.apiError.post(errorBody)
            }
            23 -> {
                val viewModel: BaseViewModel = this.target as SimAccountViewModel
                viewModel.isLoading.post(false)
                viewModel.apiError.post(errorBody)
            }
            25 -> {
                val viewModel: BaseViewModel = this.target as ChatLinkViewModel
                viewModel.isLoading.post(false)
                viewModel.apiError.post(errorBody)
            }
            else -> {
                errorBody.setDoGenerateAPIError(true)
                val viewModel: BaseViewModel = this.target as OtpViewModel
                viewModel.isLoading.post(false)
                viewModel.apiError.post(errorBody)
            }
        }
    }

    /**
     * Mirrors onApiError, but posts the throwable to the exception field and sets no flags on
     * anything; unlisted kinds again fall to the OTP view model.
     */
    override fun onException(throwable: Throwable) {
        when (this.kind) {
            5 -> {
                val viewModel: BaseViewModel = this.target as FpxBankViewModel
                viewModel.isLoading.post(false)
                viewModel.exception.post(throwable)
            }
            10 -> {
                val viewModel: BaseViewModel = this.target as VoucherCodeViewModel
                viewModel.isLoading.post(false)
                viewModel.exception.post(throwable)
            }
            13 -> {
                val viewModel: BaseViewModel = this.target as OcrFrStatusViewModel
                viewModel.isLoading.post(false)
                viewModel.exception.post(throwable)
            }
            14 -> {
                val viewModel: BaseViewModel = this.target as CustomerValidationViewModel
                viewModel.isLoading.post(false)
                viewModel.exception.post(throwable)
            }
            22 -> {
                val viewModel: BaseViewModel = this.target as KopiPlanViewModel
                viewModel.isLoading.post(false)
                viewModel.exception.post(throwable)
            }
            23 -> {
                val viewModel: BaseViewModel = this.target as SimAccountViewModel
                viewModel.isLoading.post(false)
                viewModel.exception.post(throwable)
            }
            25 -> {
                val viewModel: BaseViewModel = this.target as ChatLinkViewModel
                viewModel.isLoading.post(false)
                viewModel.exception.post(throwable)
            }
            else -> {
                val viewModel: BaseViewModel = this.target as OtpViewModel
                viewModel.isLoading.post(false)
                viewModel.exception.post(throwable)
            }
        }
    }

    /**
     * Converts a captured packet into a JPEG ImagePacket: YUV input is re-encoded by
     * convertYuvToJpeg, JPEG input is copied by extractJpegPacket, and any other format throws
     * IllegalArgumentException. The source CameraImage is closed whether conversion succeeds or
     * fails.
     */
    override fun apply(imageProxy: Any?): Any? {
        val vs1 = imageProxy as JpegInputPacket
        val packet = vs1.packet
        val result: ImagePacket
        try {
            val outputFormat = packet.format
            // 35 is YUV_420_888; 256 and 4101 are JPEG formats that only need their bytes copied
            result = if (outputFormat != 35) {
                if (outputFormat != 256 && outputFormat != 4101) {
                    throw IllegalArgumentException("Unexpected format: $outputFormat")
                }
                extractJpegPacket(vs1, outputFormat)
            } else {
                convertYuvToJpeg(vs1)
            }
        } catch (e: Throwable) {
            (packet.data as CameraImage).close()
            // Close the image before rethrowing, so an unexpected format or a failed encode does
            // not leave it open; the success path closes it just after the try.
            throw e
        }
        (packet.data as CameraImage).close()
        return result
    }

    /**
     * Looks up key in the memory cache and returns the hit only if it still fits the request; null
     * when reads are disabled, the cache is null, nothing is found, or validation rejects the hit.
     * Validation checks the bitmap config, then either the stored size tag or the image's
     * dimensions against the requested size, scale and precision.
     */
    override fun readCachedBitmap(request: ImageLoadRequest, key: CompositeKey, options: TargetSize, interceptors: Scale): CachedValue? {
        val i = request.memoryCachePolicy
        val m = request.precision
        if (i.readEnabled) {
            val memoryCache = (target as coil3.a).d()
            val cacheImage: CachedValue?
            if (memoryCache != null) {
                // The strong LRU cache is tried first; the weak cache is consulted only on a
                // strong miss, and both run under the cache lock.
                cacheImage = synchronized(memoryCache.lock) {
                    val strongEntry = ((memoryCache.strongCache.lruCache as LruStrongCache).entries as LinkedHashMap<Any?, Any?>)[key] as StrongCacheEntry?
                    var found: CachedValue? = if (strongEntry != null) CachedValue(strongEntry.image, strongEntry.extras) else null
                    if (found == null) {
                        val weakCache = memoryCache.weakCache
                        val list = (weakCache.entries as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                        if (list != null) {
                            val count = list.size
                            var entryIndex = 0
                            // Returns the first weak entry whose image has not been collected; if
                            // every reference is cleared, found ends up null.
                            while (true) {
                                if (entryIndex >= count) {
                                    found = null
                                    break
                                }
                                val entry = list[entryIndex] as WeakCacheEntry
                                val candidate = entry.image.get() as CacheableImage?
                                found = if (candidate != null) CachedValue(candidate, entry.extras) else null
                                if (found != null) {
                                    break
                                }
                                entryIndex++
                            }
                            // Cleaning runs after every weak-cache scan, hit or miss, so collected
                            // references are pruned as a side effect of reads.
                            weakCache.cleanUp()
                        } else {
                            found = null
                        }
                    }
                    if (found != null && !found.image.isShareable()) {
                        // A value that cannot be shared is dropped from both caches
                        synchronized(memoryCache.lock) {
                            val lruCache = memoryCache.strongCache.lruCache as LruStrongCache
                            val removed = (lruCache.entries as LinkedHashMap<Any?, Any?>).remove(key)
                            if (removed != null) {
                                // Shrinks the tracked size by the removed entry's own size and
                                // notifies entryRemoved with a null replacement, keeping the LRU
                                // accounting consistent without evicting anything else.
                                lruCache.currentSize = lruCache.size() - lruCache.sizeOf(key, removed)
                                lruCache.entryRemoved(key, removed, null)
                            }
                            if ((memoryCache.weakCache.entries as LinkedHashMap<Any?, Any?>).remove(key) != null) {
                            }
                        }
                    }
                    found
                }
            } else {
                cacheImage = null
            }
            if (cacheImage != null) {
                val resultImage = cacheImage.image
                // Only bitmap-backed images have their config checked; a null config counts as
                // ARGB_8888, and any other image type passes this step.
                val bitmapImage: BitmapImageWrapper? = if (resultImage is BitmapImageWrapper) resultImage else null
                val isValidSize: Boolean
                if (bitmapImage == null) {
                    isValidSize = true
                } else {
                    val config: Bitmap.Config? = bitmapImage.bitmap.config
                    isValidSize = RequestValidator.isConfigAllowed(request, config ?: Bitmap.Config.ARGB_8888)
                }
                var isSampled: Int
                if (isValidSize) {
                    // Keys built with transformations carry a size tag from resolveCacheKey; the
                    // hit is accepted only when it equals the requested size's string exactly,
                    // with no dimension math.
                    val sizeTag = key.extras["coil#size"] as String?
                    if (sizeTag != null) {
                        isSampled = if (sizeTag != options.toString()) 0 else 1
                    } else {
                        val sampledValue = cacheImage.extras["coil#is_sampled"]
                        val sampled: Boolean? = if (sampledValue is Boolean) sampledValue else null
                        // Dimension checks run when the cached image is marked sampled, or when a
                        // specific size is requested and precision is not INEXACT; otherwise the
                        // hit is accepted as is.
                        if ((sampled ?: false) || options != TargetSize.ORIGINAL && m != Precision.INEXACT) {
                            val width = resultImage.width
                            val height = resultImage.height
                            val srcSize = if (resultImage is BitmapImageWrapper) {
                                RequestExtras.get(request, ExtraKeys.maxBitmapSize) as TargetSize
                            } else {
                                TargetSize.ORIGINAL
                            }
                            // Each requested dimension is capped by the max bitmap size for
                            // bitmaps. A non-pixel dimension becomes Int.MAX_VALUE, so a request
                            // of 300 against a 2048 cap gives 300, and an unconstrained side stays
                            // at MAX_VALUE.
                            val dstWidth = options.width
                            val requestedWidth = if (dstWidth is PixelDimension) dstWidth.px else Int.MAX_VALUE
                            val srcWidth = srcSize.width
                            val d = Math.min(requestedWidth, if (srcWidth is PixelDimension) srcWidth.px else Int.MAX_VALUE)
                            val dstHeight = options.height
                            val requestedHeight = if (dstHeight is PixelDimension) dstHeight.px else Int.MAX_VALUE
                            val srcHeight = srcSize.height
                            val e = Math.min(requestedHeight, if (srcHeight is PixelDimension) srcHeight.px else Int.MAX_VALUE)
                            // Worked case: cached 400x300, requested 200x200 with FIT gives ratios
                            // 0.5 and about 0.667. FIT keeps the smaller, 0.5, with delta
                            // |200-400| = 200. EXACT then rejects it because 0.5 is not 1.0, while
                            // INEXACT accepts it because 0.5 is at most 1.0.
                            var multiplier = d.toDouble() / width
                            val otherMultiplier = e.toDouble() / height
                            // If either side is unconstrained, the request's scale is ignored and
                            // FIT is used, since ratios against Int.MAX_VALUE are meaningless for
                            // covering.
                            val scaleOrdinal = (if (d != Int.MAX_VALUE && e != Int.MAX_VALUE) interceptors else Scale.FIT).ordinal
                            val delta: Int
                            // Ordinal 0 of Scale is FILL, which keeps the larger ratio so the
                            // image covers both sides; ordinal 1 is FIT, which keeps the smaller.
                            if (scaleOrdinal != 0) {
                                if (scaleOrdinal != 1) {
                                    Unreachable.noBranchMatched()
                                    return null
                                }
                                if (multiplier < otherMultiplier) {
                                    delta = Math.abs(d - width)
                                } else {
                                    delta = Math.abs(e - height)
                                    multiplier = otherMultiplier
                                }
                            } else if (multiplier > otherMultiplier) {
                                delta = Math.abs(d - width)
                            } else {
                                delta = Math.abs(e - height)
                                multiplier = otherMultiplier
                            }
                            isSampled = 1
                            // A difference of one pixel or less on the deciding side is accepted
                            // outright, absorbing rounding from earlier downsampling.
                            if (delta > 1) {
                                val precisionOrdinal = m.ordinal
                                // Ordinal 0 of Precision is EXACT, which demands a ratio of
                                // exactly 1.0. INEXACT accepts any ratio up to 1.0, meaning the
                                // cached image is at least as large as needed.
                                if (precisionOrdinal != 0) {
                                    if (precisionOrdinal != 1) {
                                        Unreachable.noBranchMatched()
                                        return null
                                    }
                                    if (!(multiplier <= 1.0)) {
                                        isSampled = 0
                                    }
                                } else if (multiplier != 1.0) {
                                    isSampled = 0
                                }
                            }
                        } else {
                            isSampled = 1
                        }
                    }
                } else {
                    isSampled = 0
                }
                if (isSampled != 0) {
                    return cacheImage
                }
            }
        }
        return null
    }

    /**
     * Builds the memory-cache key for data unless caching is disabled. It uses the first keyer
     * registered for data's class that returns a non-null key, and null is returned when none
     * does, which turns off caching for the request.
     */
    override fun resolveCacheKey(request: ImageLoadRequest, data: Any?, options: DecodeOptions, interceptors: EventLogger): CompositeKey? {
        val i = request.memoryCachePolicy
        val m = request.memoryCacheKeyExtras
        if (i != CachePolicy.DISABLED) {
            val interceptorList = (target as coil3.a).d.c as List<*>
            val interceptorsSize = interceptorList.size
            var index2 = 0
            var base: String?
            while (true) {
                if (index2 >= interceptorsSize) {
                    base = null
                    break
                }
                // Each list element pairs a keyer with the class it handles; keyers whose class
                // does not match data are skipped, and a matching keyer returning null lets the
                // search continue.
                val pair = interceptorList[index2] as Pair<*, *>
                val interceptor = pair.first as DataKeyer
                if ((pair.second as KClass<*>).isInstance(data)) {
                    base = interceptor.key(data, options)
                    if (base != null) {
                        break
                    }
                }
                index2++
            }
            if (base == null) {
                return null
            }
            // With transformations present, the requested size is added to a copy of the extras as
            // the size tag that readCachedBitmap compares verbatim. The request's own extras map
            // is left unmodified.
            if (!(RequestExtras.get(request, ExtraKeys.transformations) as List<*>).isEmpty()) {
                val parameters = LinkedHashMap(m)
                parameters["coil#size"] = options.size.toString()
                return CompositeKey(base, parameters)
            }
            return CompositeKey(base, m)
        }
        return null
    }

    /**
     * Creates a new key rather than encrypting: the serialized key format is parsed and validated,
     * a key is created from it, and the result is wrapped as KeyData with the manager's type URL,
     * key bytes and key material type. A malformed format surfaces as GeneralSecurityException.
     */
    override fun encryptKeyData(imageUri: ByteString): KeyDataMessage {
        val manager = target as KeyTypeHandler
        try {
            val wj = manager.keyFactory()
            val lVar = wj.parseKeyFormat(imageUri)
            wj.validateKeyFormat(lVar)
            val vVar = wj.createKey(lVar)
            val resultsList = KeyDataMessage.newBuilder()
            val keyData = manager.keyType()
            // Every setter on the builder is preceded by ensureMutable, so the message under
            // construction is writable before each field is set.
            resultsList.ensureMutable()
            KeyDataMessage.setTypeUrl(resultsList.instance as KeyDataMessage, keyData)
            val mApiKey: ByteString
            try {
                // An IOException while writing the created key into bytes is rethrown as an
                // unchecked RuntimeException, not as the security exception below.
                val serializedSize = (vVar as com.google.crypto.tink.shaded.protobuf.h).a(null)
                val vs = com.google.crypto.tink.shaded.protobuf.b(serializedSize)
                vVar.e(vs.a)
                mApiKey = vs.a()
            } catch (e: IOException) {
                throw RuntimeException(vVar.b("ByteString"), e)
            }
            resultsList.ensureMutable()
            KeyDataMessage.setValue(resultsList.instance as KeyDataMessage, mApiKey)
            val apiKeyValue: KeyMaterialType = manager.keyMaterialType()
            resultsList.ensureMutable()
            KeyDataMessage.setKeyMaterialType(resultsList.instance as KeyDataMessage, apiKeyValue)
            return resultsList.build() as KeyDataMessage
        } catch (exVar: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Unexpected proto", exVar)
        }
    }

    /**
     * Installs the completer on the chained future exactly once; the state check rejects a second
     * attach while a completer is already set. The returned string is only a descriptive tag.
     */
    override fun attach(listResolver: androidx.concurrent.futures.b): Any {
        val chain = this.target as ChainedFuture
        CameraUtils.checkState(
            "The result can only set once!",
            chain.completer == null
        )
        chain.completer = listResolver
        return "FutureChain[$chain]"
    }

    /**
     * Does not consult kind: the target is always treated as the ticket-details view model.
     */
    override fun onScrmError(errorBody: ResponseErrorBodySCRM) {
        val viewModel: BaseViewModel = this.target as TicketDetailsViewModel
        viewModel.isLoading.post(false)
        viewModel.scrmError.post(errorBody)
    }

    /**
     * Kinds 10 and 25 ignore session expiry entirely, leaving the loading flag as it is; any
     * unlisted kind only clears loading without posting expiry.
     */
    override fun onSessionExpired() {
        when (this.kind) {
            5 -> {
                val viewModel: BaseViewModel = this.target as FpxBankViewModel
                viewModel.isLoading.post(false)
                viewModel.sessionExpired.post(true)
            }
            10 -> {
            }
            13 -> {
                val viewModel: BaseViewModel = this.target as OcrFrStatusViewModel
                viewModel.isLoading.post(false)
                viewModel.sessionExpired.post(true)
            }
            14 -> {
                val viewModel: BaseViewModel = this.target as CustomerValidationViewModel
                viewModel.isLoading.post(false)
                viewModel.sessionExpired.post(true)
            }
            22 -> {
                val viewModel: BaseViewModel = this.target as KopiPlanViewModel
                viewModel.isLoading.post(false)
                viewModel.sessionExpired.post(true)
            }
            23 -> {
                val viewModel: BaseViewModel = this.target as SimAccountViewModel
                viewModel.isLoading.post(false)
                viewModel.sessionExpired.post(true)
            }
            25 -> {
            }
            else -> (this.target as OtpViewModel).isLoading.post(false)
        }
    }

    /**
     * Copies the JPEG bytes out of the image's first plane. When the JPEG metadata quirk is
     * present, the data is trimmed per the marker walk below. The exif, size, crop, rotation,
     * transform and capture result are carried over unchanged into the new packet.
     */
    fun extractJpegPacket(input: JpegInputPacket, format: Int): ImagePacket {
        val packet = input.packet
        val quirkHolder = this.target as MultiRoleCallback
        val image = packet.data as CameraImage
        val quirk = quirkHolder.target as IncorrectJpegMetadataQuirk?
        var start = 0
        var bytes: ByteArray
        if (quirk != null) {
            val buffer: ByteBuffer = image.planes()[0].buffer
            val capacity = buffer.capacity()
            bytes = ByteArray(capacity)
            (buffer as Buffer).rewind()
            buffer.get(bytes)
            // Both positions start at 2, past the leading image-start marker, so the search below
            // finds only a later start marker.
            var searchPos = 2
            var markerPos = 2
            // Walk the JPEG segments: on a start-of-scan marker keep the data from the beginning,
            // otherwise cut the data at the next start-of-image marker if there is one.
            while (true) {
                // A segment is read only when four bytes remain, the marker pair plus a two-byte
                // length, and the current byte is the -1 marker prefix; otherwise the walk ends
                // and the start-marker search runs.
                if (markerPos + 4 <= capacity && bytes[markerPos].toInt() == -1) {
                    val marker = bytes[markerPos]
                    if (marker.toInt() != -1 || bytes[markerPos + 1].toInt() != -38) {
                        // Skips the segment using its big-endian length plus the two marker bytes:
                        // length bytes 0x00 0x11 give 17, so markerPos advances 19.
                        markerPos += ((bytes[markerPos + 2].toInt() and 0xff) shl 8 or (bytes[markerPos + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    // Scans for the -1, -40 pair; if none is found, start becomes -1 and bytes
                    // keeps the whole buffer contents.
                    while (true) {
                        val next = searchPos + 1
                        if (next > capacity) {
                            start = -1
                            break
                        }
                        if (bytes[searchPos].toInt() == -1 && bytes[next].toInt() == -40) {
                            start = searchPos
                            break
                        }
                        searchPos = next
                    }
                    if (start == -1) {
                        break
                    }
                }
                // Reached either with start 0, after a scan-start marker, or with the found start
                // position. It copies from there up to the buffer's limit, which may be shorter
                // than the capacity-sized array.
                bytes = Arrays.copyOfRange(bytes, start, buffer.limit())
                break
            }
        } else {
            // Without the quirk, the full buffer capacity is copied with no trimming.
            val buffer: ByteBuffer = image.planes()[0].buffer
            bytes = ByteArray(buffer.capacity())
            (buffer as Buffer).rewind()
            buffer.get(bytes)
        }
        val exif = packet.exif
        // A JPEG packet must already carry exif; a null value throws NullPointerException here
        // rather than producing a packet without it.
        Objects.requireNonNull(exif)
        val size = packet.size
        val cropRect = packet.cropRect
        val rotationDegrees = packet.rotationDegrees
        val transform = packet.sensorToBufferTransform
        val captureResult = packet.captureResult
        return ImagePacket(bytes, exif, format, size, cropRect, rotationDegrees, transform, captureResult)
    }

    /**
     * Same dispatch as onApiError for error info, except kind 10 does nothing, so its loading flag
     * is not cleared.
     */
    override fun onErrorInfo(errorInfo: ErrorInfo) {
        when (this.kind) {
            5 -> {
                val viewModel: BaseViewModel = this.target as FpxBankViewModel
                viewModel.isLoading.post(false)
                viewModel.errorInfo.post(errorInfo)
            }
            10 -> {
            }
            13 -> {
                val viewModel: BaseViewModel = this.target as OcrFrStatusViewModel
                viewModel.isLoading.post(false)
                viewModel.errorInfo.post(errorInfo)
            }
            14 -> {
                val viewModel: BaseViewModel = this.target as CustomerValidationViewModel
                viewModel.isLoading.post(false)
                viewModel.errorInfo.post(errorInfo)
            }
            22 -> {
                val viewModel: BaseViewModel = this.target as KopiPlanViewModel
                viewModel.isLoading.post(false)
                viewModel.errorInfo.post(errorInfo)
            }
            23 -> {
                val viewModel: BaseViewModel = this.target as SimAccountViewModel
                viewModel.isLoading.post(false)
                viewModel.errorInfo.post(errorInfo)
            }
            25 -> {
                val viewModel: BaseViewModel = this.target as ChatLinkViewModel
                viewModel.isLoading.post(false)
                viewModel.errorInfo.post(errorInfo)
            }
            else -> {
                val viewModel: BaseViewModel = this.target as OtpViewModel
                viewModel.isLoading.post(false)
                viewModel.errorInfo.post(errorInfo)
            }
        }
    }

    /**
     * Drops the first weak reference that points to this activity. The loop stops right after
     * removal so the shrinking list is not walked further. The frame-metrics listener is removed
     * from the window whether or not a reference was found.
     */
    fun removeFrameListener(activity: Activity) {
        val tracker = target as FrameMetricsTracker
        val trackedActivities = tracker.trackedActivities as ArrayList<Any?>
        val count = trackedActivities.size
        var index = 0
        while (index < count) {
            val item = trackedActivities[index]
            index++
            val reference: Reference<*> = item as WeakReference<*>
            if (reference.get() === activity) {
                trackedActivities.remove(reference)
                break
            }
        }
        activity.window.removeOnFrameMetricsAvailableListener(tracker.frameListener as FrameMetricsCollector)
    }

    /**
     * Takes and clears the pending value under its own lock, so only one caller consumes it.
     * refresh runs only when the pending value differs from currentValue; a null pending value
     * does nothing.
     */
    fun applyPendingValue() {
        val owner = target as StreamStateOwner
        synchronized(owner.pendingValue) {
            val pending = owner.pendingValue.getAndSet(null) as Int?
            if (pending != null) {
                if (pending.toInt() != owner.currentValue()) {
                    owner.refresh()
                }
                return
            }
        }
    }

    /**
     * Kind 8 fails the completer with the exception; every other kind treats target as an image
     * and just closes it.
     */
    override fun onFailure(exception: Throwable) {
        when (this.kind) {
            8 -> (this.target as androidx.concurrent.futures.b).d(exception)
            else -> (this.target as CameraImage).close()
        }
    }

    /**
     * Handles the server-status reply. On a 200 with a body, the status is recorded first. A
     * maintenance flag of "1", matched case-insensitively, hands off to force-update handling;
     * otherwise the notice title and message are shown. Non-success replies and any exception also
     * end in force-update handling.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val activity = this.target as HomeActivity
        try {
            if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                activity.updateServerStatus(response.body() as ResponseServerStatus)
                if ((response.body() as ResponseServerStatus).serverMaintenanceFlag.equals("1", true)) {
                    HomeActivity.handleForceUpdateConfig(activity, AppSession.configuration.appForceUpdateConfig)
                    return
                }
                activity.prepareServerNotice()
                val status = response.body() as ResponseServerStatus?
                val title = (status?.title).toString()
                val status1 = response.body() as ResponseServerStatus?
                HomeActivity.showServerNotice(activity, title, (status1?.message).toString())
                return
            }
            HomeActivity.handleForceUpdateConfig(activity, AppSession.configuration.appForceUpdateConfig)
        } catch (exception: Exception) {
            // The exception is logged with the serialized body for context before falling back to
            // force-update handling.
            val app = MyYes4G.instance
            activity.logException(exception, "HomeActivity", app.jsonSerializer().serialize(response.body()))
            exception.printStackTrace()
            HomeActivity.handleForceUpdateConfig(activity, AppSession.configuration.appForceUpdateConfig)
        }
    }

    /**
     * Kind 8 completes the completer, and an exception thrown while completing is passed to its
     * failure path instead. Kind 9 forwards the value to the stored function. Other kinds only
     * cast the value to Void and discard it.
     */
    override fun onSuccess(value: Any?) {
        when (this.kind) {
            8 -> {
                val listResolver = this.target as androidx.concurrent.futures.b
                try {
                    listResolver.b(value)
                } catch (e: Throwable) {
                    listResolver.d(e)
                }
            }
            9 -> (this.target as Function1<Any?, Any?>).invoke(value)
            else -> value as Void?
        }
    }

    /**
     * Routes each response type to its view model, clearing loading first. Some view models
     * receive it in responseData and others in resultData, so observers must watch the field used
     * by their kind; unlisted kinds are treated as OTP responses.
     */
    override fun success(response: Any?) {
        when (this.kind) {
            0 -> {
                val details = response as ResponseGetTicketDetails
                val viewModel = this.target as TicketDetailsViewModel
                viewModel.isLoading.post(false)
                viewModel.responseData.post(details)
            }
            5 -> {
                val list = response as ResponseFPXBankList
                val viewModel = this.target as FpxBankViewModel
                viewModel.isLoading.post(false)
                viewModel.responseData.post(list)
            }
            10 -> {
                val code = response as ResponseResendVoucherCode
                val viewModel = this.target as VoucherCodeViewModel
                viewModel.isLoading.post(false)
                viewModel.responseData.post(code)
            }
            13 -> {
                val status = response as ResponseFetchOcrFrStatus
                val viewModel = this.target as OcrFrStatusViewModel
                viewModel.isLoading.post(false)
                viewModel.resultData.post(status)
            }
            14 -> {
                val validation = response as ResponseCustomerValidation
                val viewModel = this.target as CustomerValidationViewModel
                viewModel.isLoading.post(false)
                viewModel.resultData.post(validation)
            }
            22 -> {
                val list = response as ResponseKopiPlanNameList
                val viewModel = this.target as KopiPlanViewModel
                viewModel.isLoading.post(false)
                viewModel.responseData.post(list)
            }
            23 -> {
                val number = response as ResponseGetYesAccountDetailsBySimNumber
                val viewModel = this.target as SimAccountViewModel
                viewModel.isLoading.post(false)
                viewModel.resultData.post(number)
            }
            25 -> {
                val link = response as ResponseGetPublicChatLink
                val viewModel = this.target as ChatLinkViewModel
                viewModel.isLoading.post(false)
                viewModel.resultData.post(link)
            }
            else -> {
                val otp = response as ResponseDoGenerateOtp
                val viewModel = this.target as OtpViewModel
                viewModel.isLoading.post(false)
                viewModel.resultData.post(otp)
            }
        }
    }

    /**
     * A transport failure on the server-status call goes straight to force-update handling, the
     * same fallback onResponse uses for bad replies.
     */
    override fun onFailure(call: Call<Any?>, e: Throwable) {
        HomeActivity.handleForceUpdateConfig(this.target as HomeActivity, AppSession.configuration.appForceUpdateConfig)
    }

    companion object {
        /**
         * Encodes the YUV image into JPEG applying the crop and rotation, then reads exif back
         * from the encoded bytes. The packet it returns describes the cropped image with format
         * 256. Encoder and exif failures are both wrapped in ImageCaptureException.
         */
        @JvmStatic
        @Throws(ImageCaptureException::class)
        fun convertYuvToJpeg(input: JpegInputPacket): ImagePacket {
            val packet = input.packet
            val image = packet.data as CameraImage
            val cropRect = packet.cropRect
            val bytes: ByteArray
            try {
                bytes = CameraUtils.encodeYuvToJpeg(image, cropRect, input.jpegQuality, packet.rotationDegrees)
            } catch (e: CodecFailedException) {
                throw ImageCaptureException("Failed to encode the image to JPEG.", e)
            }
            val exif: ExifData
            try {
                val stream = ByteArrayInputStream(bytes)
                exif = ExifData(ExifStreamReader(stream))
            } catch (e: IOException) {
                throw ImageCaptureException("Failed to extract Exif from YUV-generated JPEG", e)
            }
            // The output is already cropped, so the size is the crop's dimensions and the new crop
            // rect starts at the origin: crop (100, 50, 740, 530) gives size 640x480 and rect (0,
            // 0, 640, 480).
            val size = Size(cropRect.width(), cropRect.height())
            val rect = Rect(0, 0, cropRect.width(), cropRect.height())
            val rotationDegrees = packet.rotationDegrees
            val transform = packet.sensorToBufferTransform
            val unitRect: RectF = Transforms.unitRect
            val matrix = Matrix(transform)
            // Shifts the sensor-to-buffer transform by the negative crop offset, (-100, -50) in
            // the example, so sensor points map into the cropped buffer's coordinates.
            matrix.postTranslate((-cropRect.left).toFloat(), (-cropRect.top).toFloat())
            val captureResult = packet.captureResult
            return ImagePacket(bytes, exif, 256, size, rect, rotationDegrees, matrix, captureResult)
        }
    }
}
