/*
 * Serves as one of many unrelated objects, chosen by the type field. It can be an ImageReaderProxy
 * wrapper that tags frames, a cancel handle that runs once, a network callback that routes results
 * to view models, a store for installation state as a JSON file, or a walker over profile JSON.
 * Each constructor fixes type and fills primary and secondary with what that role needs, and most
 * methods cast those fields to the types their role expects, so calling a method from another role
 * fails with a cast exception. exception and onComplete forward types 0 to 4 to a wrapped
 * ResultCallback, send type 20 to a CustomerValidationViewModel in primary, and send all other
 * types to a BuyNewPlanViewModel in secondary. The companion walks a layout node tree and hands
 * coordinators to layout-aware modifier nodes.
 */
package unnamed

import android.app.Dialog
import android.util.Pair
import android.util.Size
import android.view.Surface

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.camera.camera2.internal.compat.workaround.ExcludedSupportedSizesContainer
import androidx.camera.core.ImageProxy
import androidx.camera.core.SettableImageProxy
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.internal.CameraCaptureResultImageInfo
import androidx.camera.core.streamsharing.VirtualCameraCaptureResult
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

import com.clevertap.android.sdk.Logger
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.local.PersistedInstallation

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.MyDigitalFaceRecognitionActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.fragment.profile.ProfileFragment
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.MobileProductsSection
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory

import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose implementation: [type] selects the role an instance plays and
 * decides what [primary] and [secondary] hold.
 */
open class MultiTypeWrapper : ResultCallback, NetworkCall, ImageReaderProxy, CancelHandle, ItemListProvider,
    PagingActions, PermissionPrompt, AccountSelectionListener, DialogAction, ChunkReader {

    /**
     * Picks which role this instance plays, and so what primary and secondary must hold. The
     * constructors set it, and several methods branch on it with when.
     */
    @JvmField
    var type: Int = 0

    /**
     * The main collaborator for the current role, for example the wrapped ImageReaderProxy, a
     * ResultCallback, a view model, a cached File or a UtilityHub.
     */
    @JvmField
    var primary: Any? = null

    /**
     * The second collaborator for the current role. wrapImage clears it to null after reading it
     * as a one-shot tag request.
     */
    @JvmField
    var secondary: Any? = null


    /**
     * Creates empty containers for types 6, 7, 10, 13, 14 and 24. Any other type leaves both
     * fields null for the caller to fill.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            6 -> {
                this.primary = IndexedStore(0)
                this.secondary = IndexedStore(0)
            }

            7 -> {
                this.primary = mutableStateOf(false)
            }

            10 -> {
                this.primary = ItemStore()
                this.secondary = ItemStore()
            }

            13 -> {
                this.primary = AtomicInteger()
                this.secondary = AtomicInteger()
            }

            14 -> {
                this.primary = MutableVector<LayoutNodeRef>(16)
            }

            24 -> {
                this.primary = HashMap<Any?, Any?>()
                this.secondary = HashMap<Any?, Any?>()
            }

            else -> {}
        }
    }

    /**
     * Puts the owner in secondary and leaves primary null until a method fills it, as
     * getPersistenceFile does with its lazily built File.
     */
    constructor(owner: Any?, type: Int) {
        this.type = type
        this.secondary = owner
    }

    /**
     * Sets up type 27 for traverseProfile. The TRAVERSE operation goes to the JsonMerger in
     * secondary, and every other operation goes to the UtilityHub in primary. The logger parameter
     * is not stored.
     */
    constructor(logger: Logger) {
        this.type = 27
        // The same handler instance is given both to the MultiHandler and, directly, to the
        // UtilityHub.
        val valueOperations = CallbackHandler(29)
        val arrayOperations = MultiHandler(valueOperations)
        this.primary = UtilityHub(valueOperations, arrayOperations)
        this.secondary = JsonMerger()
    }

    /**
     * Sets up type 15 for cancel(). The AtomicInteger starts at 0, which means the action has not
     * run yet.
     */
    constructor(action: () -> Unit) {
        this.type = 15
        this.primary = action
        this.secondary = AtomicInteger(0)
    }

    /**
     * Sets all three fields directly. Roles such as the callback types 0 to 4 and 20, or the
     * category matcher, depend on the caller passing the right objects in the right order.
     */
    constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.primary = first
        this.secondary = second
    }

    /**
     * HashMap's copy constructor makes new maps holding the same entries, so later puts or removes
     * on the snapshot's maps are not seen here. The values themselves are shared. The snapshot's
     * fields must both be maps.
     */
    constructor(snapshot: MultiTypeWrapper) {
        this.type = 24
        this.primary = HashMap(snapshot.primary as Map<Any?, Any?>)
        this.secondary = HashMap(snapshot.secondary as Map<Any?, Any?>)
    }

    /**
     * primary is null when the quirk lookup finds nothing for this device, and secondary holds the
     * size exclusions for the given camera id.
     */
    constructor(cameraId: String) {
        this.type = 17
        this.primary = DeviceQuirks.get(ExtraSupportedOutputSizeQuirk::class.java) as ExtraSupportedOutputSizeQuirk?
        this.secondary = ExcludedSupportedSizesContainer(cameraId)
    }

    constructor(loader: EntryLoader) {
        this.type = 21
        // A synchronized map makes each single get or put on the cache thread-safe. Compound
        // check-then-put sequences still need their own locking.
        this.secondary = Collections.synchronizedMap(HashMap<Any?, Any?>())
        this.primary = loader
    }

    /**
     * secondary starts null, so wrapImage gives empty tag bundles until a TaggedRequest is stored
     * there.
     */
    constructor(reader: ImageReaderProxy) {
        this.type = 12
        this.primary = reader
    }

    /**
     * Delegates to the type-7 constructor first, so primary is a state holding false and secondary
     * is a state holding the given value.
     */
    constructor(value: Any?) : this(7) {
        this.secondary = mutableStateOf(value)
        mutableStateOf(value)
    }

    /**
     * Sets up type 18. invalidate() pushes into the fetcher's refresh events, and retry() fires
     * the signal.
     */
    constructor(pagingSource: RefreshingFetcher?, signal: EventSignal<Unit>) {
        this.type = 18
        this.secondary = pagingSource
        this.primary = signal
    }


    /**
     * Every branch does the same thing, so whatever the type, primary must be a ResultCallback.
     */
    override fun fail(cause: Throwable) {
        when (type) {
            0 -> (this.primary as ResultCallback).failure(cause)
            1 -> (this.primary as ResultCallback).failure(cause)
            2 -> (this.primary as ResultCallback).failure(cause)
            3 -> (this.primary as ResultCallback).failure(cause)
            else -> (this.primary as ResultCallback).failure(cause)
        }
    }

    /**
     * Only valid for type 18. It sends true on the fetcher's refreshEvents, and a null secondary
     * fails the cast.
     */
    override fun invalidate() {
        (this.secondary as RefreshingFetcher).refreshEvents.send(true)
    }

    /**
     * Only valid for the type-15 layout, with a no-argument action in primary and the
     * AtomicInteger flag in secondary.
     */
    override fun cancel() {
        // The action runs only on the first call; compareAndSet(0, 1) sets the flag so later
        // calls do nothing.
        if ((this.secondary as AtomicInteger).compareAndSet(0, 1)) {
            (this.primary as () -> Unit).invoke()
        }
    }

    /**
     * For types 0 to 4 the error is passed to the wrapped callback. For type 20 the loading state
     * is cleared before the error is published on the view model's message.
     */
    override fun exception(value: ErrorInfo) {
        when (type) {
            0 -> (this.primary as ResultCallback).exception(value)
            1 -> (this.primary as ResultCallback).exception(value)
            2 -> (this.primary as ResultCallback).exception(value)
            3 -> (this.primary as ResultCallback).exception(value)
            4 -> (this.primary as ResultCallback).exception(value)
            20 -> {
                val viewModel = this.primary as CustomerValidationViewModel
                viewModel.loading.update(false)
                viewModel.message.update(value)
            }

            else -> {
                // Every type other than 0 to 4 and 20 lands here, so the secondary must be a
                // BuyNewPlanViewModel.
                val viewModel = this.secondary as BuyNewPlanViewModel
                viewModel.showLoader.postValue(false)
                viewModel.apiErrorInfo.postValue(value)
            }
        }
    }

    /**
     * Routed the same way as exception. For type 20 and the default branch, the loader is turned
     * off and the completed flag is set to true.
     */
    override fun onComplete() {
        when (type) {
            0 -> (this.primary as ResultCallback).onComplete()
            1 -> (this.primary as ResultCallback).onComplete()
            2 -> (this.primary as ResultCallback).onComplete()
            3 -> (this.primary as ResultCallback).onComplete()
            4 -> (this.primary as ResultCallback).onComplete()
            20 -> {
                val viewModel = this.primary as CustomerValidationViewModel
                viewModel.loading.update(false)
                viewModel.completed.update(true)
            }

            else -> {
                val viewModel = this.secondary as BuyNewPlanViewModel
                viewModel.showLoader.postValue(false)
                viewModel.completed.postValue(true)
            }
        }
    }

    /** Reads [len] bytes into the buffer at the current offset, then advances the offset. */
    @Throws(IOException::class)
    override fun readInto(dst: InputStream, len: Int) {
        // The offset lives in a one-element IntArray so the caller sees how far it advanced. For
        // example, with an offset of 0 and len 10, reads of 4 and then 6 bytes leave it at 10.
        // Reaching end of stream early stops the loop with the offset short of the requested
        // length.
        val offset = this.secondary as IntArray
        try {
            var remaining = len
            while (remaining > 0) {
                // The buffer in primary must have room for offset plus len bytes, or read throws.
                val count = dst.read(this.primary as ByteArray, offset[0], remaining)
                if (count < 0) {
                    break
                }
                offset[0] += count
                remaining -= count
            }
        } finally {
            // The stream is closed on every path, including when read throws.
            dst.close()
        }
    }

    /**
     * Each acquired frame is passed through wrapImage, so it takes any pending tag.
     */
    override fun acquireNextImage(): ImageProxy? = wrapImage((this.primary as ImageReaderProxy).acquireNextImage())

    /**
     * Type 18: sends Unit on the signal held in primary.
     */
    override fun retry() {
        (this.primary as EventSignal<Unit>).send(Unit)
    }

    /**
     * Width, height, format, max images, surface and close are all passed straight to the wrapped
     * reader.
     */
    override fun getHeight(): Int = (this.primary as ImageReaderProxy).height

    /**
     * Only type 20 is handled on its own here. Types 0 to 4 fall to the default branch, so they
     * also need a BuyNewPlanViewModel in secondary.
     */
    override fun failure(e: Throwable) {
        when (type) {
            20 -> {
                val viewModel = this.primary as CustomerValidationViewModel
                viewModel.loading.update(false)
                viewModel.failure.update(e)
            }

            else -> {
                // The loader is hidden before the failure is posted.
                val viewModel = this.secondary as BuyNewPlanViewModel
                viewModel.showLoader.postValue(false)
                viewModel.apiFailure.postValue(e)
            }
        }
    }

    override fun acquireLatestImage(): ImageProxy? = wrapImage((this.primary as ImageReaderProxy).acquireLatestImage())

    /**
     * Routed like failure: type 20 updates the customer-validation state, and every other type
     * posts to the plan view model.
     */
    override fun error(responseErrorBody: ResponseErrorBody?) {
        when (type) {
            20 -> {
                val viewModel = this.primary as CustomerValidationViewModel
                viewModel.loading.update(false)
                viewModel.errorBody.update(responseErrorBody)
            }

            else -> {
                val viewModel = this.secondary as BuyNewPlanViewModel
                viewModel.showLoader.postValue(false)
                viewModel.apiError.postValue(responseErrorBody)
            }
        }
    }

    /**
     * Acts only on two exact error codes. The first calls handleTimeout and returns. The second
     * starts verification again. Any other code, or a null one, does nothing.
     */
    override fun execute() {
        val activity = this.secondary as MyDigitalFaceRecognitionActivity
        val errorCode = (this.primary as ResponseErrorBody).errorCode
        if (errorCode == "YES-MDI-1012") {
            activity.handleTimeout()
            return
        }
        if (errorCode == "YES-MDI-1011") {
            activity.startVerification()
        }
    }

    /**
     * The user's answer comes back through the activity's permission result callback with the
     * request code given here.
     */
    override fun requestNotificationPermission() {
        ActivityCompat.requestPermissions(
            this.secondary as FragmentActivity,
            arrayOf("android.permission.POST_NOTIFICATIONS"),
            102
        )
    }

    /**
     * The dialog is dismissed first, even when the fragment has no host activity and nothing else
     * happens.
     */
    override fun onAccountSelected(value: String) {
        (this.primary as Dialog).dismiss()
        val fragment: BaseFragment = this.secondary as ProfileFragment
        if (fragment.hostActivity != null) {
            // The shared state flag is reset only when a host activity is present.
            ProfileFragment.falseBooleanState.value = false
            // The selection reaches the home fragment only if the fragment under this tag is a
            // DashboardFragment.
            val homeFragment = fragment.hostActivity!!.getSupportFragmentManager().findFragmentByTag("tag_home_fragment")
            if (homeFragment is DashboardFragment) {
                homeFragment.refreshAccountAfterUpdate(value)
            }
        }
    }

    /**
     * The inner provider is always called with null, and key is used only for the extra group
     * lookup. For example, if the inner list is [a, b] and the group yields [c], the result is [a,
     * b, c].
     */
    override fun fetchAndMerge(key: Int?): List<Any?> {
        val items = (this.primary as ItemListProvider).fetchAndMerge(null)
        val source = this.secondary as GroupedSource
        val position = source.position
        // A negative position means there is no current group, so the inner list is returned
        // unchanged.
        if (position < 0) {
            return items
        }
        val extra = GroupQueries.itemsFor(source, key, position, source.groupAt(position, source.data)) as Collection<*>
        // The plus operator builds a new list, so neither source list is changed.
        return items + extra
    }

    override fun getImageFormat(): Int = (this.primary as ImageReaderProxy).imageFormat

    override fun getMaxImages(): Int = (this.primary as ImageReaderProxy).maxImages

    override fun clearOnImageAvailableListener() {
        (this.primary as ImageReaderProxy).clearOnImageAvailableListener()
    }

    override fun getSurface(): Surface? = (this.primary as ImageReaderProxy).surface


    /**
     * The listener receives this wrapper, not the inner reader, so images it acquires go through
     * wrapImage and get tagged.
     */
    override fun setOnImageAvailableListener(runnable: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
        (this.primary as ImageReaderProxy).setOnImageAvailableListener({ runnable.onImageAvailable(this) }, executor)
    }

    override fun getWidth(): Int = (this.primary as ImageReaderProxy).width

    /**
     * For type 20, a response whose status is true goes straight to SIM registration using the
     * data in secondary, and the loading state is left to that call. A null or failed response
     * clears loading and publishes the response as it is.
     */
    override fun success(result: Any?) {
        when (type) {
            20 -> {
                val validation = result as ResponseCustomerValidation?
                val viewModel = this.primary as CustomerValidationViewModel
                if (validation != null && validation.status) {
                    viewModel.registerSim(this.secondary as SIMRegistrationData, false)
                } else {
                    viewModel.loading.update(false)
                    viewModel.customerValidation.update(validation)
                }
            }

            else -> {
                // For each section in primary, in order, the first category whose categoryType
                // equals the section's bannerPlanName, ignoring case, is matched. For example,
                // sections with plan names "A" and "B" and categories "b" and "c" give only the
                // "b" category.
                val categories = result as List<*>?
                val viewModel = this.secondary as BuyNewPlanViewModel
                val matched = ArrayList<ResponseGetAppCategory>()
                if (categories != null && !categories.isEmpty()) {
                    (this.primary as List<MobileProductsSection>).map { section ->
                        val category = categories.firstOrNull {
                            (it as ResponseGetAppCategory).categoryType.equals(section.bannerPlanName, true)
                        } as ResponseGetAppCategory?
                        if (category != null) {
                            // The matched category object is changed in place. If two sections
                            // match the same category, it is added twice, and the fields from the
                            // later section win.
                            category.cdnTileTitle = section.bannerName
                            category.cdnTileImageUrl = section.bannerFullUrl
                            category.cdnPlanName = section.bannerPlanName
                            matched.add(category)
                        }
                    }
                }
                // An empty list is still posted when there are no categories or no matches, so
                // observers always get a result.
                viewModel.showLoader.postValue(false)
                viewModel.categoryResult.postValue(matched)
            }
        }
    }

    override fun close() {
        (this.primary as ImageReaderProxy).close()
    }

    /** Wraps [image] with its size and the pending capture tag, which is consumed. */
    fun wrapImage(image: ImageProxy?): ImageProxy? {
        // A null frame from the reader is passed back as null, and any pending tag stays in place
        // for the next frame.
        if (image == null) {
            return null
        }
        val tags: TagBundle
        if (this.secondary as TaggedRequest? == null) {
            tags = TagBundle.emptyBundle()
        } else {
            val request = this.secondary as TaggedRequest
            // Only the first entry of tagValues goes into the bundle. An empty list would throw
            // here, before the tag is cleared.
            val pair = Pair<String, Any>(request.tagKey, request.tagValues.get(0))
            tags = TagBundle.create(pair)
        }
        // The tag is consumed, so only the first frame after a request carries it and later frames
        // get TagBundle.emptyBundle(). Only the first tag value is used.
        this.secondary = null
        // The new image keeps the source frame's size and timestamp, and its capture result
        // carries the tag bundle.
        return SettableImageProxy(
            image,
            Size(image.width, image.height),
            CameraCaptureResultImageInfo(VirtualCameraCaptureResult(tags, image.imageInfo.timestamp))
        )
    }


    /**
     * Writes all seven fields as one JSON object to a temporary file in the app's files directory,
     * then renames it onto the persistence file. JSON and IO failures are caught here and not
     * reported to the caller.
     */
    fun writePersistedState(state: InstallationEntry) {
        val builder = JSONObject()
        try {
            builder.put("Fid", state.firebaseInstallationId)
            // The status is stored as its enum ordinal, and readPersistedState maps it back by
            // index, so the enum's order must stay stable.
            builder.put("Status", state.registrationStatus.ordinal)
            builder.put("AuthToken", state.authToken)
            builder.put("RefreshToken", state.refreshToken)
            builder.put("TokenCreationEpochInSecs", state.tokenCreationEpochInSecs)
            builder.put("ExpiresInSecs", state.expiresInSecs)
            builder.put("FisError", state.fisError)

            val app = this.secondary as FirebaseApp
            // The temporary file is created in the same directory as the target, so the rename
            // does not move data across directories.
            val tempFile = File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.filesDir)
            val oType = FileOutputStream(tempFile)
            try {
                oType.write(builder.toString().toByteArray(Charset.forName("UTF-8")))
            } finally {
                oType.close()
            }
            // The rename's IOException is caught just below, so a failed save leaves the old file
            // in place without any signal.
            if (!tempFile.renameTo(getPersistenceFile()))
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
        } catch (e: JSONException) {
        } catch (e: IOException) {
            // ignore.
        }
    }

    /**
     * Reads the whole file in 16 KiB chunks. A missing or unparsable file becomes an empty JSON
     * object, which gives null strings, zero times and the status at ordinal 0.
     */
    fun readPersistedState(): InstallationEntry? {
        val bo: ByteArrayOutputStream? = ByteArrayOutputStream()

        val buffer = ByteArray(16384)

        val json: JSONObject? = try {
            FileInputStream(getPersistenceFile()).use { input ->
                while (true) {
                    val length: Int = input.read(buffer, 0, buffer.size)
                    if (length < 0) {
                        break
                    }
                    bo?.write(buffer, 0, length)
                }
            }
            JSONObject(bo.toString())
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }

        // optString with a null fallback keeps a missing key as null rather than an empty string.
        val fid: String? = json?.optString("Fid", null)
        val rs: Int? = json?.optInt("Status", 0)
        val token: String? = json?.optString("AuthToken", null)
        val refreshToken: String? = json?.optString("RefreshToken", null)

        val creationTime: Long? = json?.optLong("TokenCreationEpochInSecs", 0)
        // default token expiry time is 0.
        val expiresInSecs: Long? = json?.optLong("ExpiresInSecs", 0)

        val fisError: String? = json?.optString("FisError", null)

        // The stored ordinal is turned back into the enum by position in values().
        val status: PersistedInstallation.RegistrationStatus? =
            rs?.let { PersistedInstallation.RegistrationStatus.values()[rs] }
        return if (status != null) {
            InstallationEntry(fid,
                status,
                token,
                refreshToken,
                expiresInSecs!!,
                creationTime!!,
                fisError)
        } else {
            throw NullPointerException("Null registrationStatus")
            null
        }
    }

    /**
     * Lazily builds the File once, with double-checked locking on this. The name includes the
     * app's persistence key, so each FirebaseApp gets its own file, and later calls return the
     * cached File from primary.
     */
    fun getPersistenceFile(): File {
        if (this.primary as File? == null) {
            synchronized(this) {
                if (this.primary as File? == null) {
                    val app = secondary as FirebaseApp
                    val filesDir = app.applicationContext.filesDir
                    val name = "PersistedInstallation." + (secondary as FirebaseApp).getPersistenceKey() + ".json"
                    this.primary = File(filesDir, name)
                }
            }
        }
        return this.primary as File
    }

    /**
     * type picks which ApiRepository call runs, and primary is always the callback passed to it.
     * Types 0 to 3 each choose their own call, and every other type calls fetchData.
     */
    override fun dispatchEvent() {
        when (type) {
            0 -> (secondary as ApiRepository).loadServiceData(primary as ResultCallback)
            1 -> (secondary as ApiRepository).loadQueryData(primary as ResultCallback)
            2 -> (secondary as ApiRepository).refreshServiceData(primary as ResultCallback)
            3 -> (secondary as ApiRepository).submitData(primary as ResultCallback)
            else -> (secondary as ApiRepository).fetchData(primary as ResultCallback)
        }
    }

    /**
     * Type 25 prints the first nine slots followed by the array object itself, for example "[ a b
     * c d e f g h i ] <array>". With a null primary it gives "[ ] null".
     */
    override fun toString(): String {
        return when (type) {
            25 -> {
                var output = "[ "
                if ((this.primary as SlotArray?) != null) {
                    for (i in 0 until 9) {
                        output += "${(this.primary as SlotArray).slots[i]}" + " "
                    }
                }
                output + "] ${this.primary as SlotArray?}"
            }

            else -> super.toString()
        }
    }

    /**
     * Every branch builds the same error body, so only the ResultCallback in primary matters,
     * whatever the type.
     */
    override fun notifyNetworkError() {
        when (type) {
            // With no connection, the callback gets error code "-1" and the no_internet_message text.
            0 -> (primary as ResultCallback).error(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.no_internet_message)))
            1 -> (primary as ResultCallback).error(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.no_internet_message)))
            2 -> (primary as ResultCallback).error(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.no_internet_message)))
            3 -> (primary as ResultCallback).error(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.no_internet_message)))
            else -> (primary as ResultCallback).error(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.no_internet_message)))
        }
    }

    /** Applies every key of [jsonObject] to [profile], building dotted paths below [destinationKey]. */
    fun traverseProfile(
        profile: JSONObject?,
        jsonObject: JSONObject?,
        destinationKey: String,
        sortedGroupByKey: MutableMap<String, Any?>?,
        profileOperation: ProfileOperation
    ) {

        // A null object adds nothing and returns at once.
        if (jsonObject == null) {
            return
        }

        val iterator: Iterator<String> = jsonObject.keys()
        while (iterator.hasNext()) {

            val mutatedKey: String = iterator.next()

            // Builds dotted paths. An empty destinationKey with key "age" gives "age", and "user"
            // with key "name" gives "user.name".
            val destination = if (destinationKey.length == 0) {
                mutatedKey
            } else {
                "$destinationKey.$mutatedKey"
            }

            try {

                // Each key is handled inside its own try, so one failing key is logged and the
                // loop goes on to the next.
                val value: Any = jsonObject[mutatedKey]
                when (profileOperation) {
                    // Each handler is built with this instance and the current operation, so
                    // nested values can be handled with the same operation.
                    ProfileOperation.TRAVERSE -> (this.secondary as JsonMerger).mergeField(profile, mutatedKey, value, destination, sortedGroupByKey as MutableMap<String, LogValuePair>?, ProfileOperationHandler(this, ProfileOperation.TRAVERSE))
                    else -> (this.primary as UtilityHub).applyProfileOperation(profile, mutatedKey, value, destination, sortedGroupByKey as MutableMap<String, LogValuePair>?, profileOperation, ProfileOperationHandler(this, profileOperation))
                }

            } catch (e: JSONException) {
                // Failures are logged only at verbose level and are not rethrown.
                Logger.v("ProfileStateTraverser", "Failed to process key '$mutatedKey': ${e.message}")
            } catch (e: Exception) {
                Logger.v("ProfileStateTraverser", "Unexpected error processing key '$mutatedKey': ${e.message}")
            }
        }
    }

    /**
     * Holds the tree walk, which needs no instance state.
     */
    companion object {
        /**
         * Recursively visits attached nodes. For an idle node, every modifier node carrying
         * kind bit 0x100 that is layout-aware receives its coordinator; the node's needsOnPositionedDispatch flag is
         * then cleared before its children are visited.
         */
        @JvmStatic
        fun refreshNodeTree(layoutNode: LayoutNodeRef) {
            // A node with positionObservers of 0 or less is skipped along with its whole subtree, and its flag
            // is left as it is.
            if (layoutNode.positionObservers > 0) {
                // A coordinator is delivered only when the node is idle, has no pending measure or
                // layout, is not deactivated and is placed.
                val state = layoutNode.layoutState
                if (state == LayoutNodeState.Idle && !layoutNode.measurePending() && !layoutNode.layoutPending() && !layoutNode.isDeactivated && layoutNode.isPlaced()) {
                    val head: ChainNode = layoutNode.head
                    // If the aggregate set at the head lacks the bit, no node in the chain has it,
                    // so the whole chain walk is skipped.
                    if ((head.aggregateKindSet and 0x100) != 0) {
                        var entry: ChainNode? = head
                        while (entry != null) {
                            if ((entry.kindSet and 0x100) != 0) {
                                var node: ChainNode? = entry
                                // The stack is created only once a node has two or more matching
                                // delegates.
                                var stack: MutableVector<ChainNode>? = null
                                while (node != null) {
                                    if (node is LayoutAwareNode) {
                                        // 256 equals 0x100, so the coordinator requested is the
                                        // one for the same kind bit tested above.
                                        node.onRemeasured(NodeUtils.requireCoordinator(node, 256))
                                    } else if ((node.kindSet and 0x100) != 0 && node is DelegatingChainNode) {
                                        // Walks the delegate list. With one match, node becomes
                                        // that delegate. With matches d1 and d2, d1 is first held
                                        // in node, then node and d2 are both pushed onto the stack
                                        // and node is set to null.
                                        var delegate: ChainNode? = node.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x100) != 0) {
                                                count++
                                                if (count == 1) {
                                                    node = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = MutableVector<ChainNode>(16)
                                                    }
                                                    if (node != null) {
                                                        stack.add(node)
                                                        node = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // A single matching delegate replaces the current node directly.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // Resumes with the next pending node from the stack. The inner
                                    // loop ends once this gives null.
                                    node = NodeUtils.pop(stack)
                                }
                            }
                            // When the aggregate set of this entry lacks the bit, no later entry
                            // has it, so the walk stops early.
                            if ((entry.aggregateKindSet and 0x100) == 0) {
                                break
                            }
                            entry = entry.child
                        }
                    }
                }
                // The flag is cleared for every node reached here, whether or not it passed the idle
                // check.
                layoutNode.needsOnPositionedDispatch = false

                // Recursion goes one level per tree level, so stack depth grows with the depth of
                // the layout tree.
                val children = layoutNode.children()
                val size = children.size
                for (i in 0 until size) {
                    refreshNodeTree(children[i])
                }
            }
        }
    }
}
