/*
 * Gathers many unrelated callbacks, factories and serializers on one class, and the constructor's
 * tag chooses the behavior where a method has more than one, as in success and toString. The main
 * paths are three. The Preferences protobuf round trip has readPreferences parse a stored map into
 * typed keys and writePreferences encode each value back and stream it out. The confirm dialog is
 * built through a chain of view lookups. createImageInfo turns a capture into a packet whose size
 * and crop are corrected by the Exif rotation. The only state is the tag, fixed at construction,
 * so the shared companion instances can be reused by any caller.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.Html
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.utils.Exif
import androidx.camera.core.impl.utils.TransformUtils
import androidx.camera.core.internal.CameraCaptureResultImageInfo
import androidx.camera.core.internal.compat.quirk.DeviceQuirks
import androidx.camera.core.internal.utils.ImageUtil
import androidx.camera.core.processing.Packet
import androidx.core.util.Preconditions
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.core.CorruptionException
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.datastore.preferences.PreferencesProto.Value.ValueCase
import androidx.datastore.preferences.protobuf.ByteString
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.datastore.preferences.protobuf.Internal
import androidx.datastore.preferences.core.*
import androidx.datastore.preferences.PreferencesProto.PreferenceMap as PreferenceMapProto
import androidx.datastore.preferences.PreferencesProto.Value as ValueProto
import androidx.datastore.preferences.PreferencesProto.StringSet as StringSetProto
import java.io.OutputStream as OutputSink
import com.clevertap.android.sdk.CTPreferenceCache
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.cryption.EncryptionLevel
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.subtle.EngineWrapper
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.mlkit.common.sdkinternal.ExecutorSelector
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import androidx.compose.runtime.SnapshotMutationPolicy
import com.google.android.material.button.MaterialButton
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.Provider
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.logging.Logger
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.ResponseIddRate
import my.yes.myyes4g.webservices.response.ytlservice.updatepreferredlanguage.ResponseUpdatePreferredLanguage

/**
 * Each instance carries one tag. The methods that branch on it, success and toString, read it on
 * every call, while the other overrides behave the same for every tag.
 */
class MultiHandler(@JvmField val tag: Int) : DataSerializer, ComponentFactory<Any>, BarcodeWriter, EngineWrapper<Any>,
    ByteRangeCopier, SuccessContinuation<Void?, Boolean>, ResultCallback, SnapshotMutationPolicy<Any?>, TimedEventListener,
    SupportSQLiteOpenHelper.Factory, UpdateListener, InstallStateUpdatedListener {
    /**
     * The handler argument is not used. Every instance built this way gets tag 10, so success
     * takes its non-16 branch and toString falls back to the default string.
     */
    constructor(handler: CallbackHandler) : this(10)
    /**
     * Supplies the value used when no stored data exists yet: a Preferences holding no keys.
     */
    override fun createPreferences(): Any {
        return androidx.datastore.preferences.core.emptyPreferences()
    }

    /**
     * Returning null means no default name is offered.
     */
    override fun getDefaultName(): String? {
        return null
    }

    // androidx.sqlite's FrameworkSQLiteOpenHelperFactory.create, which R8 merged here: the framework helper on the
    // configuration's context, name, callback, no-backup and data-loss flags.
    override fun create(config: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(config)

    override fun onEvent(timestamp: Long, name: String) {
    }

    /**
     * Pulls both dependencies from the component container and wraps them in a new provider. A new
     * provider is built on every call, so each request gets a fresh instance.
     */
    override fun create(container: ComponentContainer): Any {
        val detectorCreator: FaceDetectorCreator = container.get(FaceDetectorCreator::class.java)
        val executorSelector: ExecutorSelector = container.get(ExecutorSelector::class.java)
        return FaceDetectorProvider(detectorCreator, executorSelector)
    }

    /**
     * The incoming value is cast to the response type for the tag, so a non-null value of another
     * type throws ClassCastException. Tag 16 stops after the cast. Every other tag also stores
     * true under a fixed key, so repeated calls only rewrite the same flag. The application
     * instance must already be set, or the !! throws.
     */
    override fun success(o: Any?) {
        when (tag) {
            16 -> {
                val v = o as ResponseIddRate?
            }

            else -> {
                val v = o as ResponseUpdatePreferredLanguage?
                PrefUtils.saveBoolean(
                    MyYes4G.instance!!, "is_first_time_update_preferred_language_api_call_done_a",
                    true
                )
            }
        }
    }

    private fun releaseState() {}
    private fun clearState() {}

    private fun logErrorBody(body: ResponseErrorBody) {
    }

    /**
     * Ignores the void result and returns an already completed task holding true, so any
     * continuation chained after it can run at once.
     */
    override fun then(o: Void?): Task<Boolean> {
        return Tasks.forResult(java.lang.Boolean.TRUE)
    }

    override fun onError(error: Throwable) {
    }

    override fun onEmpty() {
    }

    override fun onComplete() {}

    override fun onStateUpdate(update: InstallState) {
    }

    /**
     * Looks up a digest by algorithm name. When a provider is passed, only that provider is used;
     * otherwise the installed providers are searched in preference order. An unknown name throws
     * NoSuchAlgorithmException in both cases.
     */
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        if (provider == null) {
            return MessageDigest.getInstance(algorithm)
        }
        return MessageDigest.getInstance(algorithm, provider)
    }

    /**
     * Returns false for every pair, even a value compared with itself, so any write counts as a
     * change. This matches the name the tag 5 instance reports from toString.
     */
    override fun equivalent(first: Any?, second: Any?): Boolean {
        return false
    }

    // CleverTap's CTPreferenceCache.getInstance, which R8 inlined here: the one store, created once under a lock
    // (its disk read queued as "buildCache" on the config's IO executor).
    fun getOrCreateCache(context: Context, config: CleverTapInstanceConfig): CTPreferenceCache =
        CTPreferenceCache.getInstance(context, config)

    private fun handleErrorBody(body: ResponseErrorBody) {
    }

    override fun onErrorResponse(body: ResponseErrorBody) {
    }

    /**
     * Only tag 5 gets a custom name. Every other tag uses the default class-and-hash string.
     */
    override fun toString(): String {
        return when (this.tag) {
            5 -> "NeverEqualPolicy"
            else -> super.toString()
        }
    }

    /**
     * One shared instance per tag, created once when the companion is first used. Since the tag is
     * their only state, they can be reused anywhere.
     */
    companion object {
        @JvmField
        val tagOne = MultiHandler(1)
        @JvmField
        val tagThree = MultiHandler(3)
        @JvmField
        val tagFive = MultiHandler(5)
        @JvmField
        val tagSix = MultiHandler(6)
        @JvmField
        val tagSeven = MultiHandler(7)
        @JvmField
        val tagEight = MultiHandler(8)

        /**
         * Builds and shows a non-cancelable confirm dialog from an inflated layout. If any
         * required child view is missing, it shows nothing and instead reports the resource name
         * of the first missing view.
         */
        @JvmStatic
        fun showConfirmDialog(
            context: Context,
            title: String,
            body: String,
            cancelTitle: String?,
            confirmTitle: String?,
            moreTitle: String?,
            confirmCallback: DialogConfirmAction?,
            cancelCallback: DialogCancelAction?,
            moreCallback: DialogAction?,
            defaultsMask: Int
        ) {
            // Each set bit of defaultsMask makes the matching option take its default value
            val showMore = (defaultsMask and 0x10) == 0
            // Not every bit hides something: a set 0x20 bit hides the cancel/confirm row, but a
            // set 0x40 bit shows the close icon. For example, a mask of 0x70 hides the more button
            // and the button row and shows the close icon, which then becomes the only way to
            // dismiss the dialog.
            val showButtons = (defaultsMask and 0x20) == 0
            val closeable = (defaultsMask and 0x40) != 0
            val cancelText = if ((defaultsMask and 0x80) != 0) "" else cancelTitle
            val confirmText = if ((defaultsMask and 0x100) != 0) "" else confirmTitle
            val moreText = if ((defaultsMask and 0x200) != 0) "" else moreTitle
            // A set 0x400, 0x800 or 0x1000 bit passes null as that button's action in place of the
            // given callback.
            val confirmAction = if ((defaultsMask and 0x400) != 0) null else confirmCallback
            val cancelAction = if ((defaultsMask and 0x800) != 0) null else cancelCallback
            val moreAction = if ((defaultsMask and 0x1000) != 0) null else moreCallback
            val dialog = Dialog(context, 2131951942)
            val systemService = context.getSystemService("layout_inflater")
            val view = (systemService as LayoutInflater).inflate(2131558623, null, false)
            // missingId tracks the id of the view being checked. The lookups run in a fixed order
            // and stop at the first null, so the report at the end names the first view that was
            // not found.
            var missingId = 2131362020
            val cancelButton = ViewLookup.findChildViewById(view, 2131362020) as MaterialButton?
            if (cancelButton != null) {
                missingId = 2131362024
                val confirmButton = ViewLookup.findChildViewById(view, 2131362024) as MaterialButton?
                if (confirmButton != null) {
                    val moreButton = ViewLookup.findChildViewById(view, 2131362035) as MaterialButton?
                    if (moreButton != null) {
                        val closeIcon = ViewLookup.findChildViewById(view, 2131362684) as AppCompatImageView?
                        if (closeIcon != null) {
                            // This container is only checked for presence and is not used
                            // afterwards.
                            if ((ViewLookup.findChildViewById(view, 2131363486) as LinearLayout?) != null) {
                                val bodyText = ViewLookup.findChildViewById(view, 2131363899) as AppCompatTextView?
                                if (bodyText != null) {
                                    val subText = ViewLookup.findChildViewById(view, 2131364187) as AppCompatTextView?
                                    if (subText != null) {
                                        val titleText = ViewLookup.findChildViewById(view, 2131364221) as AppCompatTextView?
                                        if (titleText != null) {
                                            val buttonsLayout = ViewLookup.findChildViewById(view, 2131364306) as LinearLayout?
                                            if (buttonsLayout != null) {
                                                // The cast assumes the layout root is a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException here.
                                                dialog.setContentView(view as ConstraintLayout)
                                                // A dialog's window can be null, so sizing is
                                                // skipped in that case. Otherwise the width fills
                                                // the screen and the height wraps the content.
                                                val window = dialog.window
                                                if (window != null) {
                                                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                                }
                                                // Back presses and touches outside the dialog do not
                                                // dismiss it, so it closes only through the
                                                // listeners set below.
                                                dialog.setCancelable(false)
                                                // An empty title or body leaves its view at the
                                                // layout's own visibility. Non-empty text is parsed
                                                // as HTML with flag 0, the legacy mode, which needs
                                                // API 24 or later.
                                                if (title.length > 0) {
                                                    titleText.text = Html.fromHtml(title, 0)
                                                    titleText.visibility = View.VISIBLE
                                                }
                                                if (body.length > 0) {
                                                    bodyText.text = Html.fromHtml(body, 0)
                                                    bodyText.visibility = View.VISIBLE
                                                }
                                                if ("".length > 0) {
                                                    subText.text = Html.fromHtml("", 0)
                                                    subText.visibility = View.VISIBLE
                                                }
                                                // Each button listener receives the dialog along
                                                // with its action. That action may be null when the
                                                // matching mask bit is set.
                                                if (showMore) {
                                                    moreButton.visibility = View.VISIBLE
                                                    moreButton.text = moreText
                                                    moreButton.setOnClickListener(
                                                        DialogButtonClickListener(3, moreAction, dialog)
                                                    )
                                                }
                                                if (showButtons) {
                                                    buttonsLayout.visibility = View.VISIBLE
                                                    cancelButton.text = cancelText
                                                    confirmButton.text = confirmText
                                                    cancelButton.setOnClickListener(
                                                        DialogButtonClickListener(4, cancelAction, dialog)
                                                    )
                                                    confirmButton.setOnClickListener(
                                                        DialogButtonClickListener(5, confirmAction, dialog)
                                                    )
                                                }
                                                // Shown only when the 0x40 bit is set, since the
                                                // dialog is not cancelable otherwise.
                                                if (closeable) {
                                                    closeIcon.visibility = View.VISIBLE
                                                    closeIcon.setOnClickListener(DialogDismissListener2(dialog, 5))
                                                }
                                                // Showing can fail when the context's window token
                                                // is no longer valid, for example after its activity
                                                // has finished. Both exception types are caught and
                                                // printed, so the caller does not crash and the
                                                // dialog is simply not shown.
                                                try {
                                                    dialog.show()
                                                    return
                                                } catch (e: WindowManager.BadTokenException) {
                                                    e.printStackTrace()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                                return
                                            }
                                            missingId = 2131364306
                                        } else {
                                            missingId = 2131364221
                                        }
                                    } else {
                                        missingId = 2131364187
                                    }
                                } else {
                                    missingId = 2131363899
                                }
                            } else {
                                missingId = 2131363486
                            }
                        } else {
                            missingId = 2131362684
                        }
                    } else {
                        missingId = 2131362035
                    }
                }
            }
            // Reached only when a lookup returned null. getResourceName throws
            // Resources.NotFoundException if the id is unknown.
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        @JvmStatic
        fun levelFromCode(code: Int): EncryptionLevel {
            // Returns the first level whose integer value equals code. Any unmatched code,
            // including a negative one, maps to NONE instead of throwing.
            return EncryptionLevel.values().firstOrNull { it.intValue() == code } ?: EncryptionLevel.NONE
        }

        /**
         * Makes sure the file's parent directory exists. A file with no parent leaves nothing to
         * do.
         */
        @JvmStatic
        fun ensureParentDir(file: File) {
            val parent = file.parentFile
            if (parent != null) {
                // A plain file sitting where the parent directory should be blocks its creation.
                // Only a file named firebaseSessions is deleted, and a failed delete throws. Any
                // other conflicting file is left in place, and the creation step below then fails
                // with an IOException.
                if (parent.exists() && !parent.isDirectory) {
                    // It is a file. Is it a firebaseSessions file?
                    if (parent.name == "firebaseSessions") {
                        if (!parent.delete()) {
                            throw IOException("Failed to delete conflicting file: " + parent)
                        }
                    }
                }
                if (!parent.isDirectory) {
                    // On API 26 and later, Files.createDirectories creates all missing ancestors.
                    // Its failure is wrapped in an IOException that names the path and keeps the
                    // cause.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            java.nio.file.Files.createDirectories(parent.toPath())
                        } catch (e: Exception) {
                            throw IOException("Failed to create directory: " + parent, e)
                        }
                    } else {
                        // mkdirs also returns false when another thread created the directory
                        // first. The second isDirectory check accepts that case, so it throws only
                        // when the directory still does not exist.
                        if (!parent.mkdirs() && !parent.isDirectory) {
                            throw IOException("Failed to create directory: " + parent)
                        }
                    }
                }
            }
        }
    }
    /**
     * Copies otherSize bytes starting at offset mySize. For example, mySize 2 and otherSize 3 on a
     * 10-byte array return indices 2 to 4. If the end runs past the array, the copy is padded with
     * zeros. A start beyond the length throws ArrayIndexOutOfBoundsException, and a negative
     * otherSize throws IllegalArgumentException.
     */
    override fun copyRange(mySize: Int, otherSize: Int, bytes: ByteArray): ByteArray =
        Arrays.copyOfRange(bytes, mySize, otherSize + mySize)
    /**
     * Parses the whole stream as one preference map, then rebuilds each entry under a key typed by
     * its value case.
     */
    override fun readPreferences(stream: FileInputStream): Any? {
        val preferencesProto: PreferenceMapProto = try {
            PreferenceMapProto.parseFrom(stream)
        } catch (exception: InvalidProtocolBufferException) {
            // A parse failure is rethrown as CorruptionException, so the data store treats it as
            // corrupt data and not as a general IO error.
            throw CorruptionException("Unable to parse preferences proto.", exception)
        }
        val mutablePreferences =
            androidx.datastore.preferences.core.mutablePreferencesOf()
        // The stored map has unique names, so each name yields exactly one typed key.
        for ((name, value) in preferencesProto.preferencesMap) {
            val type = value.valueCase
            when (type) {
                null -> {
                    throw CorruptionException("Value case is null.", null)
                }

                ValueCase.BOOLEAN -> {
                    mutablePreferences[booleanPreferencesKey(name)] = value.boolean
                }

                ValueCase.FLOAT -> {
                    mutablePreferences[floatPreferencesKey(name)] = value.float
                }

                ValueCase.DOUBLE -> {
                    mutablePreferences[doublePreferencesKey(name)] = value.double
                }

                ValueCase.INTEGER -> {
                    mutablePreferences[intPreferencesKey(name)] = value.integer
                }

                ValueCase.LONG -> {
                    mutablePreferences[longPreferencesKey(name)] = value.long
                }

                ValueCase.STRING -> {
                    mutablePreferences[stringPreferencesKey(name)] = value.string
                }

                ValueCase.STRING_SET -> {
                    // The repeated strings become a set, so duplicates in the stored list collapse
                    // to one entry.
                    mutablePreferences[stringSetPreferencesKey(name)] = value.stringSet.stringsList.toSet()
                }

                ValueCase.BYTES -> {
                    val byteString = value.bytes
                    val size = byteString.size()
                    val bytes: ByteArray
                    // An empty byte string maps to the shared empty array. Any other size is
                    // copied into a fresh array, so later changes to it do not reach the parsed
                    // proto.
                    if (size == 0) {
                        bytes = Internal.EMPTY_BYTE_ARRAY
                    } else {
                        bytes = ByteArray(size)
                        byteString.copyTo(bytes, 0)
                    }
                    mutablePreferences[byteArrayPreferencesKey(name)] = bytes
                }

                // An entry whose value was never set is treated as corruption, the same as an
                // unparseable file.
                ValueCase.VALUE_NOT_SET -> {
                    throw CorruptionException("Value not set.", null)
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                    return null
                }
            }
        }
        // Converts the collected mutable map into the read-only Preferences returned to the
        // caller.
        return mutablePreferences.toPreferences()
    }
    /**
     * Encodes each preference as a typed value under its name, then writes the whole map as one
     * message. The input must be a Preferences, or the cast throws ClassCastException.
     */
    @Throws(IOException::class)
    override fun writePreferences(t: Any, output: OutputSink): Unit? {
        val preferencesMap = (t as Preferences).asMap()
        val mapBuilder = PreferenceMapProto.newBuilder()
        for ((preferenceKey, value) in preferencesMap) {
            val name = preferenceKey.name
            val preference: ValueProto
            // Each Kotlin type sets the field that the matching case in readPreferences reads
            // back, so a value returns under the same key type.
            when (value) {
                is Boolean -> {
                    val builder = ValueProto.newBuilder()
                    builder.setBoolean(value)
                    preference = builder.build() as ValueProto
                }

                is Float -> {
                    val builder = ValueProto.newBuilder()
                    builder.setFloat(value)
                    preference = builder.build() as ValueProto
                }

                is Double -> {
                    val builder = ValueProto.newBuilder()
                    builder.setDouble(value)
                    preference = builder.build() as ValueProto
                }

                is Int -> {
                    val builder = ValueProto.newBuilder()
                    builder.setInteger(value)
                    preference = builder.build() as ValueProto
                }

                is Long -> {
                    val builder = ValueProto.newBuilder()
                    builder.setLong(value)
                    preference = builder.build() as ValueProto
                }

                is String -> {
                    val builder = ValueProto.newBuilder()
                    builder.setString(value)
                    preference = builder.build() as ValueProto
                }

                is Set<*> -> {
                    // The cast to strings is unchecked, so a set holding other element types is
                    // not rejected at this point.
                    val builder = ValueProto.newBuilder()
                    val setBuilder = StringSetProto.newBuilder()
                    @Suppress("UNCHECKED_CAST")
                    val strings = value as Iterable<String>
                    setBuilder.addAllStrings(strings)
                    builder.setStringSet(setBuilder.build() as StringSetProto)
                    preference = builder.build() as ValueProto
                }

                is ByteArray -> {
                    val builder = ValueProto.newBuilder()
                    // Copies the array, so later changes to the caller's bytes do not alter the
                    // encoded value.
                    val byteString = ByteString.copyFrom(
                        value,
                        0,
                        value.size
                    )
                    builder.setBytes(byteString)
                    preference = builder.build() as ValueProto
                }

                else -> {
                    // Any other type aborts the whole write with the class named. Nothing reaches
                    // the output, because writing starts only after the loop.
                    throw IllegalStateException(
                        "PreferencesSerializer does not support type: " + value?.javaClass?.name
                    )
                    return null
                }
            }
            mapBuilder.putPreferences(name, preference)
        }
        val proto: PreferenceMapProto = mapBuilder.build()
        val serializedSize = proto.serializedSize
        val logger: Logger = Logger.getLogger(CodedOutputStream::class.java.name)
        // The buffer is the serialized size capped at 4096. A 100-byte message uses a 100-byte
        // buffer, while a 10000-byte message goes out through a 4096-byte buffer in chunks.
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        val outputStream = CodedOutputStream.newInstance(output, bufferSize)
        proto.writeTo(outputStream)
        // Pushes the buffered tail to the output; without this call, the last bytes could stay in
        // the buffer.
        outputStream.flush()
        return Unit
    }
    @Throws(ImageCaptureException::class)
    fun createImageInfo(cameraCaptureResult: Any): Any {
        val inputPacket =
            InputPacket(cameraCaptureResult)
        val image = inputPacket.image
        val config = inputPacket.request

        // Read Exif data from the JPEG buffer
        var exif: Exif? = null
        if (ImageUtil.isJpegFormats(image.format)) {
            try {
                // The buffer is rewound first, since its position may not be at the start. Its
                // whole capacity is then copied for Exif parsing.
                val rewind = image.planes[0].buffer.apply {
                    rewind()
                }
                val byteArray = ByteArray(rewind.capacity())
                rewind.get(byteArray)
                val inputStream = ByteArrayInputStream(byteArray)
                // After parsing, the buffer is rewound again so that later readers of the image
                // start from the beginning.
                exif = Exif.createFromInputStream(inputStream)
                (image.planes[0].buffer).rewind()
            } catch (e: java.io.IOException) {
                // A read failure here becomes an ImageCaptureException with the file IO error
                // code.
                throw ImageCaptureException(
                    ImageCapture.ERROR_FILE_IO, "Failed to extract EXIF data.", e
                )
            }
        }

        // The rotation could be modified by quirks.
        if (DeviceQuirks.get(ImageCaptureRotationOptionQuirk::class.java) != null) {
            // With this quirk present, nothing is adjusted in this branch, and control falls
            // through to the final packet built from the request unchanged.
            val rotationOption = CaptureConfig.OPTION_ROTATION
        } else if (ImageUtil.isJpegFormats(image.format)) {
            Preconditions.checkNotNull(exif, "JPEG image must have exif.")

            // Applies the crop rect after the rotation degrees from Exif.
            val unrotatedSize =
                Size(image.width, image.height)
            // The rotation still to apply is the requested rotation minus what Exif already
            // records. A request of 90 with Exif 90 gives 0, so the size stays. A request of 90
            // with Exif 0 gives 90, so a 4000x3000 image reports 3000x4000.
            val rotationDegrees = config.rotationDegrees - exif!!.rotation
            val rotatedSize = if (TransformUtils.is90or270(
                    TransformUtils.within360(
                        rotationDegrees
                    )
                )
            ) {
                Size(unrotatedSize.height, unrotatedSize.width)
            } else {
                unrotatedSize
            }

            // Builds a matrix that maps the unrotated image rect onto the rotated one by that
            // rotation, without mirroring.
            val cropRotatedRectToImageRect = TransformUtils.getRectToRect(
                RectF(0f, 0f, unrotatedSize.width.toFloat(), unrotatedSize.height.toFloat()),
                RectF(0f, 0f, rotatedSize.width.toFloat(), rotatedSize.height.toFloat()),
                rotationDegrees,
                false
            )

            // The crop rect goes through the same matrix and is then sorted, because a rotation
            // can leave left greater than right or top greater than bottom.
            val rotatedCropRect = RectF(config.cropRect).apply {
                cropRotatedRectToImageRect.mapRect(this)
                sort()
            }

            val cropRect = Rect()
            // Rounds the mapped crop to whole pixels.
            rotatedCropRect.round(cropRect)
            // The packet reports the Exif rotation, since the remaining rotation is already
            // applied to the size, the crop and the transform.
            return Packet.of(
                image,
                exif,
                rotatedSize,
                cropRect,
                exif.rotation,
                Matrix(config.sensorToBufferTransform).apply {
                    // The sensor-to-buffer transform is followed by the crop rotation, so points
                    // map from the sensor into the rotated output.
                    postConcat(cropRotatedRectToImageRect)
                },
                if (image.imageInfo is CameraCaptureResultImageInfo) {
                    (image.imageInfo as CameraCaptureResultImageInfo).cameraCaptureResult
                } else {
                    // When the image info did not come from a capture result, an empty result
                    // fills that slot.
                    CameraCaptureResult.EmptyCameraCaptureResult.create()
                }
            )
        }

        // Reached for non-JPEG formats and on the quirk path. It uses the image's own size with
        // the request's crop, rotation and transform unchanged.
        val size = Size(image.width, image.height)
        if (ImageUtil.isJpegFormats(image.format)) {
            // For a JPEG image, this throws NullPointerException if no Exif was read.
            Preconditions.checkNotNull(exif, "JPEG image must have Exif.")
        }
        return Packet.of(
            image,
            exif,
            size,
            config.cropRect,
            config.rotationDegrees,
            config.sensorToBufferTransform,
            if (image.imageInfo is CameraCaptureResultImageInfo) {
                (image.imageInfo as CameraCaptureResultImageInfo).cameraCaptureResult
            } else {
                CameraCaptureResult.EmptyCameraCaptureResult.create()
            }
        )
    }
}
