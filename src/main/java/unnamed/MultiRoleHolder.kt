/*
 * Acts as a general slot container whose integer kind decides how four untyped slots are read. One
 * instance may be any of these: a request task for a self-care or account-service repository, the
 * router for that request's outcomes, a plan-conversion view-model callback, a notification
 * builder, a validator that turns stored settings into Tink HMAC parameters, a dependency sorter,
 * a phone-metadata cache, an in-app payload builder, a permission cache or a prompt dialog.
 * Constructors fill the slots in the layout a kind expects and later methods cast them back, so a
 * method called on an instance built for another kind generally fails with a cast error. For kinds
 * 17 to 27, run issues the request, and onUnauthorized, onErrorInfo, onError and onUnavailable
 * forward each outcome to whichever slot that kind uses for its ResultCallback.
 */
package unnamed

import android.app.Dialog
import android.app.Notification
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.security.identity.IdentityCredential
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.collection.ArraySet
import androidx.collection.SimpleArrayMap
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.AutofillTree
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.util.Pools
import androidx.core.util.Preconditions
import androidx.core.view.ViewCompat

import coil3.Extras
import coil3.ImageLoader
import coil3.request.ImageRequest
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.Logger
import com.clevertap.android.sdk.network.http.Request
import com.google.crypto.tink.mac.HmacParameters
import com.google.crypto.tink.mac.HmacParameters.HashType
import com.google.crypto.tink.mac.HmacParameters.Variant
import com.google.i18n.phonenumbers.MetadataLoader
import com.google.i18n.phonenumbers.metadata.init.MetadataParser
import com.google.android.material.button.MaterialButton
import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata

import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.Signature
import java.util.ArrayDeque
import java.util.Scanner
import java.util.concurrent.ConcurrentHashMap

import javax.crypto.Cipher
import javax.crypto.Mac

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.AccountBillInfo
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.model.dto.PlanUpgradePriceDetailDTO
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.utils.CustomTypefaceSpan
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds up to four values whose meaning depends on [kind]; each constructor sets up one role.
 */
class MultiRoleHolder : Handler {
    /**
     * Set by every constructor. run, onUnauthorized, onErrorInfo, onError and onUnavailable branch
     * on it, while the other methods assume the caller already holds an instance of the matching
     * kind.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First slot; its type depends on kind, for example the plan id in kind 29, the Signature in
     * kind 4, the MetadataLoader in kind 5 and the ResultCallback in kind 19.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot; for example the Notification.Builder in kind 28, the Dialog in kind 9, a
     * SimpleArrayMap in kinds 10 and 12 that visitDependency reads as its edge map, the cached
     * wake-lock check and the ResultCallback in most request kinds.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third slot; for example the repository in most request kinds, the view model in kind 29, the
     * MetadataContainer in kind 5 and the cached network-state check.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Fourth slot; for example the extras Bundle in kind 28, the set of loaded file names in kind
     * 5, the lazy network client in kind 8 and the dialog binding created by showDialog.
     */
    @JvmField
    var quaternary: Any? = null

    companion object {
        /**
         * Shared default instance, created on the first getInstance call. It is a public var, so
         * code that assigns it directly changes what later getInstance calls return.
         */
        @JvmField
        var instance: MultiRoleHolder? = null

        /**
         * Zero-length array shared by every kind 1 instance as the starting value of secondary, so
         * constructing a kind 1 holder allocates no byte buffer.
         */
        @JvmField
        val EMPTY_BYTES = ByteArray(0)

        /**
         * Locks on the class object so that two threads making the first call still create only
         * one instance. The default instance has kind 0, which takes the generic branch of the Int
         * constructor: the first three slots are null and quaternary holds an empty ArrayDeque.
         */
        @JvmStatic
        fun getInstance(): MultiRoleHolder {
            synchronized(MultiRoleHolder::class.java) {
                if (instance == null) {
                    instance = MultiRoleHolder(0)
                }
                return instance!!
            }
        }
    }

    /**
     * Sets only the kind; all four slots keep their null defaults and the Boolean is not stored.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Layout that run reads for kinds 20 and 22: the request string in primary, the Boolean in
     * secondary, the callback in tertiary and the repository in quaternary. The repository is
     * typed as BaseRepository, but run casts it to SelfCareRepository for kind 20 and to
     * AccountServiceRepository for kind 22, so it must be that subclass.
     */
    constructor(callback: ResultCallback, presenter: BaseRepository, str: String?, bool: Boolean?, kind: Int) {
        this.kind = kind
        this.tertiary = callback
        this.quaternary = presenter
        this.primary = str
        this.secondary = bool
    }

    /**
     * Stores the four values in argument order. Kind 19 in run expects the callback in primary and
     * the repository in secondary, and only this generic constructor can produce that layout.
     */
    constructor(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?, kind: Int) {
        this.kind = kind
        this.primary = obj
        this.secondary = obj2
        this.tertiary = obj3
        this.quaternary = obj4
    }

    /**
     * Kind 29 path from a dashboard response to the conversion-plan request, with three outcomes.
     * A null response or a blank base plan name only clears loading. An MNP account status of
     * FREEZE in any case, for example "freeze", posts true to accountState, clears loading and
     * stops. Otherwise the account summary goes to addonsState and the target conversion plan list
     * is requested.
     */
    fun success(response: Any?) {
        val responseGetDashboardDetails = response as ResponseGetDashboardDetails?
        val planUpgradeAndConversionViewModel = this.tertiary as PlanUpgradeAndConversionViewModel
        if (responseGetDashboardDetails != null && !TextUtils.isEmpty(responseGetDashboardDetails.getBasePlanName())) {
            responseGetDashboardDetails.getMnpAccountStatus()
            if (!TextUtils.isEmpty(responseGetDashboardDetails.getMnpAccountStatus())
                && responseGetDashboardDetails.getMnpAccountStatus().equals("FREEZE", true)
            ) {
                planUpgradeAndConversionViewModel.accountState.postValue(true)
                planUpgradeAndConversionViewModel.loadingState.postValue(false)
                return
            }
            // AccountBillInfo is built from the account number, package name, base plan name and
            // eSIM flag, in that order.
            planUpgradeAndConversionViewModel.addonsState.postValue(
                AccountBillInfo(
                    responseGetDashboardDetails.getAccountNumber(), responseGetDashboardDetails.getPackageName(),
                    responseGetDashboardDetails.getBasePlanName(), responseGetDashboardDetails.getESimUser()
                )
            )
            // planId, accountId and the Boolean come from the slots the kind 29 constructor
            // filled; only the base plan name comes from this response.
            val planId = this.primary as String?
            val accountId = this.quaternary as String?
            val basePlanName = responseGetDashboardDetails.getBasePlanName().toString()
            val flag = this.secondary as Boolean?
            val app = MyYes4G.instance
            // loadingState is not cleared on this branch. The request goes through the
            // application's repository, and its result is delivered to a ViewModelCallback of kind
            // 18.
            app.mobileSelfCareRepository.getTargetConversionPlanList(
                planId, accountId, basePlanName, flag,
                ViewModelCallback(planUpgradeAndConversionViewModel, 18)
            )
            return
        }
        // Reached for a null response or an empty base plan name.
        planUpgradeAndConversionViewModel.loadingState.postValue(false)
    }

    /**
     * Kind 28: fills a platform Notification.Builder in secondary from the args in tertiary, keeps
     * the context in primary and gathers extras in the Bundle in quaternary. Sound, defaults,
     * lights and vibration are applied first and, on API 26 and above with a channel id, cleared
     * again near the end, so the order of these steps matters.
     */
    constructor(notificationBuilderArgs: NotificationBuilderArgs) {
        this.kind = 28
        ArrayList<Any?>()
        this.quaternary = Bundle()
        this.tertiary = notificationBuilderArgs
        val context = notificationBuilderArgs.context
        var people: ArrayList<*>? = notificationBuilderArgs.people
        val personList = notificationBuilderArgs.personList
        val invisibleActions = notificationBuilderArgs.invisibleActions
        this.primary = context
        // The channel-id constructor exists only from API 26 (O); older releases use the
        // context-only constructor and drop the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.secondary = Notification.Builder(context, notificationBuilderArgs.channelId)
        } else {
            this.secondary = Notification.Builder(context)
        }
        // Each flags mask tests one bit and passes the result to the setter around it. For
        // example, flags of 18 (16 plus 2) make setOngoing and setAutoCancel true and
        // setOnlyAlertOnce false.
        val notification = notificationBuilderArgs.notification
        (this.secondary as Notification.Builder).setWhen(notification.`when`)
            .setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView)
            .setTicker(notification.tickerText, null).setVibrate(notification.vibrate)
            .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
            .setOngoing((notification.flags and 2) != 0).setOnlyAlertOnce((notification.flags and 8) != 0)
            .setAutoCancel((notification.flags and 16) != 0).setDefaults(notification.defaults)
            .setContentTitle(notificationBuilderArgs.contentTitle).setContentText(notificationBuilderArgs.contentText)
            .setContentInfo(null).setContentIntent(notificationBuilderArgs.contentIntent)
            .setDeleteIntent(notification.deleteIntent)
            .setFullScreenIntent(null, (notification.flags and 128) != 0).setNumber(notificationBuilderArgs.number)
            .setProgress(0, 0, false)
        // toIcon converts the compat icon for the platform builder; a null large icon clears it.
        val largeIcon = notificationBuilderArgs.largeIcon
        (this.secondary as Notification.Builder).setLargeIcon(if (largeIcon == null) null else largeIcon.toIcon(context))
        (this.secondary as Notification.Builder).setSubText(notificationBuilderArgs.subText).setUsesChronometer(false)
            .setPriority(notificationBuilderArgs.priority)
        // Indexed loop over actions; every element must be a NotificationAction or the cast
        // throws.
        val actions = notificationBuilderArgs.actions
        val size = actions.size
        var index = 0
        while (index < size) {
            val item = actions.get(index)
            index++
            val next = item as NotificationAction
            // An action that holds only a resource id gets an IconCompat created from it and
            // stored back on the action, so the args object is changed. An iconRes of 0 leaves the
            // icon null.
            if (next.icon == null) {
                val iconRes = next.iconRes
                if (iconRes != 0) {
                    next.icon = IconCompat.createWithResource(null, "", iconRes)
                }
            }
            val iconCompat = next.icon
            // isEnabled is written as the allow-generated-replies setting, and isVisible (below)
            // as shows-user-interface. Both go into the builder and into the compat extras keys.
            val allowGeneratedReplies = next.isEnabled
            val extras = next.extras
            val iconE = if (iconCompat != null) iconCompat.toIcon(null) else null
            val charSequence = next.title
            val pendingIntent = next.actionIntent
            val builder = Notification.Action.Builder(iconE, charSequence, pendingIntent)
            // Copies the action's extras into a new Bundle, so the keys added next do not land in
            // the action's own Bundle.
            val bundle2 = if (extras != null) Bundle(extras) else Bundle()
            bundle2.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies)
            builder.setAllowGeneratedReplies(allowGeneratedReplies)
            bundle2.putInt("android.support.action.semanticAction", 0)
            // Each setter is called only from the API level it first appeared in (28, 29 and 31).
            // The semantic action 0 is still written to the extras Bundle on every level.
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 28) {
                builder.setSemanticAction(0)
            }
            if (sdkInt >= 29) {
                builder.setContextual(false)
            }
            if (sdkInt >= 31) {
                builder.setAuthenticationRequired(false)
            }
            bundle2.putBoolean("android.support.action.showsUserInterface", next.isVisible)
            builder.addExtras(bundle2)
            (this.secondary as Notification.Builder).addAction(builder.build())
        }
        // The caller's extras are merged into quaternary, which the car-extensions branch extends
        // later.
        val bundle3 = notificationBuilderArgs.extras
        if (bundle3 != null) {
            (this.quaternary as Bundle).putAll(bundle3)
        }
        (this.secondary as Notification.Builder).setShowWhen(notificationBuilderArgs.showWhen)
        (this.secondary as Notification.Builder).setLocalOnly(notificationBuilderArgs.localOnly)
        (this.secondary as Notification.Builder).setGroup(null)
        (this.secondary as Notification.Builder).setSortKey(null)
        (this.secondary as Notification.Builder).setGroupSummary(false)
        (this.secondary as Notification.Builder).setCategory(null)
        (this.secondary as Notification.Builder).setColor(notificationBuilderArgs.color)
        (this.secondary as Notification.Builder).setVisibility(notificationBuilderArgs.visibility)
        (this.secondary as Notification.Builder).setPublicVersion(null)
        (this.secondary as Notification.Builder).setSound(notification.sound, notification.audioAttributes)
        // Below API 28 (P), personList is merged into people. A non-empty personList throws the
        // exception built by unexpectedElement, so only an empty list reaches the merge, where it
        // adds nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val list: ArrayList<Any?>?
            if (personList == null) {
                list = null
            } else {
                val count = personList.size
                list = ArrayList(count)
                val iterator = personList.iterator()
                if (iterator.hasNext()) {
                    throw unexpectedElement(iterator)
                }
            }
            // When both lists exist, the ArraySet removes duplicates, and its iteration order, not
            // the input order, becomes the new order of people.
            if (list != null) {
                if (people == null) {
                    people = list
                } else {
                    val count = list.size
                    val capacity = people.size + count
                    val hashSetHm = ArraySet<Any?>(capacity)
                    hashSetHm.addAll(list)
                    hashSetHm.addAll(people)
                    people = ArrayList(hashSetHm)
                }
            }
        }
        // Each entry must be a String; it is added with addPerson.
        if (people != null && !people.isEmpty()) {
            val count = people.size
            var personIndex = 0
            while (personIndex < count) {
                val o = people.get(personIndex)
                personIndex++
                val person = o as String
                (this.secondary as Notification.Builder).addPerson(person)
            }
        }
        // Invisible actions are written into the "android.car.EXTENSIONS" Bundle under
        // "invisible_actions", one Bundle per action keyed by its index as a string, so three
        // actions give keys "0", "1" and "2". The args' extras are created if missing and then
        // changed.
        if (invisibleActions.size > 0) {
            if (notificationBuilderArgs.extras == null) {
                notificationBuilderArgs.extras = Bundle()
            }
            var bundle4 = notificationBuilderArgs.extras!!.getBundle("android.car.EXTENSIONS")
            if (bundle4 == null) {
                bundle4 = Bundle()
            }
            // bundle5 is a copy taken before invisible_actions is added. The args' car Bundle and
            // the one stored in quaternary are therefore separate objects that end up holding the
            // same bundle6.
            val bundle5 = Bundle(bundle4)
            val bundle6 = Bundle()
            for (actionIndex in 0 until invisibleActions.size) {
                val string = actionIndex.toString()
                val notificationAction = invisibleActions.get(actionIndex) as NotificationAction
                val bundle7 = Bundle()
                if (notificationAction.icon == null) {
                    val iconRes = notificationAction.iconRes
                    if (iconRes != 0) {
                        notificationAction.icon = IconCompat.createWithResource(null, "", iconRes)
                    }
                }
                val iconCompat2 = notificationAction.icon
                val bundle8 = notificationAction.extras
                // The icon is stored as a resource id, or 0 when the action has none.
                bundle7.putInt("icon", if (iconCompat2 != null) iconCompat2.getResId() else 0)
                bundle7.putCharSequence("title", notificationAction.title)
                bundle7.putParcelable("actionIntent", notificationAction.actionIntent)
                val bundle9 = if (bundle8 != null) Bundle(bundle8) else Bundle()
                bundle9.putBoolean("android.support.allowGeneratedReplies", notificationAction.isEnabled)
                bundle7.putBundle("extras", bundle9)
                bundle7.putParcelableArray("remoteInputs", null)
                bundle7.putBoolean("showsUserInterface", notificationAction.isVisible)
                bundle7.putInt("semanticAction", 0)
                bundle6.putBundle(string, bundle7)
            }
            bundle4.putBundle("invisible_actions", bundle6)
            bundle5.putBundle("invisible_actions", bundle6)
            if (notificationBuilderArgs.extras == null) {
                notificationBuilderArgs.extras = Bundle()
            }
            notificationBuilderArgs.extras!!.putBundle("android.car.EXTENSIONS", bundle4)
            (this.quaternary as Bundle).putBundle("android.car.EXTENSIONS", bundle5)
        }
        (this.secondary as Notification.Builder).setExtras(notificationBuilderArgs.extras)
        (this.secondary as Notification.Builder).setRemoteInputHistory(null as Array<CharSequence>?)
        // Setters from here to the next check exist only from API 26.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 26) {
            (this.secondary as Notification.Builder).setBadgeIconType(notificationBuilderArgs.badgeIcon)
            (this.secondary as Notification.Builder).setSettingsText(null)
            (this.secondary as Notification.Builder).setShortcutId(null)
            (this.secondary as Notification.Builder).setTimeoutAfter(notificationBuilderArgs.timeout)
            (this.secondary as Notification.Builder).setGroupAlertBehavior(0)
            if (notificationBuilderArgs.colorizedSet) {
                (this.secondary as Notification.Builder).setColorized(notificationBuilderArgs.colorized)
            }
            // With a channel id on API 26 and above, the sound, defaults, lights and vibration set
            // earlier are reset, leaving them to the channel's settings.
            if (!TextUtils.isEmpty(notificationBuilderArgs.channelId)) {
                (this.secondary as Notification.Builder).setSound(null).setDefaults(0).setLights(0, 0, 0)
                    .setVibrate(null)
            }
        }
        // On API 28 and above, any element in personList also ends in the exception built by
        // unexpectedElement.
        if (sdkInt >= 28) {
            val iterator = personList.iterator()
            if (iterator.hasNext()) {
                throw unexpectedElement(iterator)
            }
        }
        if (sdkInt >= 29) {
            (this.secondary as Notification.Builder).setAllowSystemGeneratedContextualActions(
                notificationBuilderArgs.allowSystemGeneratedContextualActions
            )
            (this.secondary as Notification.Builder).setBubbleMetadata(null)
        }
        // Applied after every other setter, so Api36Compat.configureBuilder acts on the fully
        // configured builder.
        if (sdkInt >= 36) {
            Api36Compat.configureBuilder(this.secondary as Notification.Builder)
        }
    }

    /**
     * Kind 29 error body: clears loading, then posts the body to planState.
     */
    fun onError(responseErrorBody: ResponseErrorBody) {
        val viewModel = this.tertiary as PlanUpgradeAndConversionViewModel
        viewModel.loadingState.postValue(false)
        viewModel.planState.postValue(responseErrorBody)
    }

    /**
     * Kind 29 transport failure: clears loading, then posts the Throwable to eligibilityState.
     */
    override fun onFailure(th: Throwable) {
        val viewModel = this.tertiary as PlanUpgradeAndConversionViewModel
        viewModel.loadingState.postValue(false)
        viewModel.eligibilityState.postValue(th)
    }

    /**
     * Validates the HMAC settings held in the slots: key size in primary, tag size in secondary,
     * HashType in tertiary and Variant in quaternary. An unset slot is logged and yields null
     * rather than an exception, while an invalid size throws. The key must be at least 16 bytes.
     * The tag must be at least 10 bytes and at most the digest length of its hash: 20 for SHA1, 28
     * for SHA224, 32 for SHA256, 48 for SHA384 and 64 for SHA512. For example, SHA256 with a
     * 32-byte tag passes, but with 33 it throws.
     */
    @Throws(GeneralSecurityException::class)
    fun buildHmacParameters(): HmacParameters? {
        if (this.primary == null) {
            Log.e("HmacParameters", "key size is not set")
            return null
        }
        if (this.secondary == null) {
            Log.e("HmacParameters", "tag size is not set")
            return null
        }
        if (this.tertiary == null) {
            Log.e("HmacParameters", "hash type is not set")
            return null
        }
        if (this.quaternary == null) {
            Log.e("HmacParameters", "variant is not set")
            return null
        }
        if ((this.primary as Int) < 16) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size in bytes %d; must be at least 16 bytes", this.primary)
            )
        }
        val tagSize = this.secondary as Int
        val hashType = this.tertiary as HashType
        if (tagSize < 10) {
            throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize))
        }
        if (hashType == HashType.SHA1) {
            if (tagSize > 20) {
                throw GeneralSecurityException(
                    String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize)
                )
            }
        } else if (hashType == HashType.SHA224) {
            if (tagSize > 28) {
                throw GeneralSecurityException(
                    String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize)
                )
            }
        } else if (hashType == HashType.SHA256) {
            if (tagSize > 32) {
                throw GeneralSecurityException(
                    String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize)
                )
            }
        } else if (hashType == HashType.SHA384) {
            if (tagSize > 48) {
                throw GeneralSecurityException(
                    String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize)
                )
            }
        } else {
            // A hash type other than the five checked here is logged and returns null instead of
            // throwing.
            if (hashType != HashType.SHA512) {
                Log.e("HmacParameters", "unknown hash type; must be SHA256, SHA384 or SHA512")
                return null
            }
            if (tagSize > 64) {
                throw GeneralSecurityException(
                    String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize)
                )
            }
        }
        // Every check above runs before the builder is called, so the builder only ever receives
        // sizes already within these bounds.
        return HmacParameters.builder().setKeySizeBytes(this.primary as Int).setTagSizeBytes(this.secondary as Int)
            .setVariant(this.quaternary as Variant).setHashType(this.tertiary as HashType).build()
    }

    fun buildImageLoader(): ImageLoader {
        // coil's RealImageLoader and its Options, which this role fills and builds, are internal to the served jar:
        // its public builder makes the same loader from the same context, defaults, extras and registry.
        return ImageLoader.Builder(this.primary as Context).build()
    }

    /**
     * Depth-first topological sort over the edge map in secondary. sortedNodes is the output and
     * currentPath is the current path. A node is appended only after all of its dependencies, so edges
     * A→B and B→C, visited from A, give [C, B, A]. Nodes already in the output are skipped, so
     * each node is appended once.
     */
    @Suppress("UNCHECKED_CAST")
    fun visitDependency(node: Any?, sortedNodes: ArrayList<Any?>, currentPath: HashSet<Any?>) {
        if (sortedNodes.contains(node)) {
            return
        }
        // A node that is already on the path means the edges loop back to it, for example A→B→A.
        // ErrorLogger.fail is called, and the return stops the recursion from looping forever.
        if (currentPath.contains(node)) {
            ErrorLogger.fail("This graph contains cyclic dependencies")
            return
        }
        currentPath.add(node)
        // A node with no entry in the map has no dependencies and is appended at once.
        val nodeDependencies = (this.secondary as SimpleArrayMap<Any?, Any?>).get(node) as ArrayList<Any?>?
        if (nodeDependencies != null) {
            val size = nodeDependencies.size
            for (i in 0 until size) {
                visitDependency(nodeDependencies.get(i), sortedNodes, currentPath)
            }
        }
        // The node leaves the path before it is appended, so currentPath holds only the nodes on
        // the active recursion chain.
        currentPath.remove(node)
        sortedNodes.add(node)
    }

    /**
     * Runs the request for kinds 17 to 27, each through one repository method; the else branch
     * covers 27 and any other kind. The slot read for each argument differs by kind and must match
     * the constructor used. For example, kinds 17, 18, 21 and 24 to 27 take the strings from
     * primary and quaternary, the callback from secondary and the repository from tertiary, which
     * is the layout of the (kind, callback, presenter, s, s1) constructor.
     */
    override fun run() {
        when (this.kind) {
            17 -> (this.tertiary as SelfCareRepository).buyRoamingPass(
                this.primary as String, this.quaternary as String, this.secondary as ResultCallback
            )
            18 -> (this.tertiary as SelfCareRepository).cancelPreBookedRoamingPass(
                this.primary as String, this.quaternary as String, this.secondary as ResultCallback
            )
            // Kind 19: the repository is in secondary and the callback in primary; either DTO may
            // be null.
            19 -> (this.secondary as SelfCareRepository).getPriceDetailsWithEligibleCheck(
                this.tertiary as AddonPriceDetailDTO?, this.quaternary as PlanUpgradePriceDetailDTO?,
                this.primary as ResultCallback
            )
            20 -> (this.quaternary as SelfCareRepository).getTargetBundlePlanConversionList(
                this.primary as String, this.secondary as Boolean?, this.tertiary as ResultCallback
            )
            21 -> (this.tertiary as SelfCareRepository).purchaseReloadCard(
                this.primary as String, this.quaternary as String, this.secondary as ResultCallback
            )
            // Kinds 22 to 25 use AccountServiceRepository and the others use SelfCareRepository,
            // so the stored BaseRepository must be the matching subclass.
            22 -> (this.quaternary as AccountServiceRepository).resubmitMnp(
                this.primary as String?, this.secondary as Boolean?, this.tertiary as ResultCallback?
            )
            // Kind 23 matches the dedicated constructor: details in quaternary, string in primary,
            // callback in secondary.
            23 -> (this.tertiary as AccountServiceRepository).savePreBookRoamingPassDetails(
                this.quaternary as PreBookRoamingPassDetails?, this.primary as String?,
                this.secondary as ResultCallback?
            )
            24 -> (this.tertiary as AccountServiceRepository).sendReminder(
                this.primary as String?, this.quaternary as String?, this.secondary as ResultCallback?
            )
            25 -> (this.tertiary as AccountServiceRepository).simReplacementFulfilmentWithoutPayment(
                this.primary as String?, this.quaternary as String?, this.secondary as ResultCallback?
            )
            26 -> (this.tertiary as SelfCareRepository).updateAutoRenewalStatus(
                this.primary as String?, this.quaternary as String?, this.secondary as ResultCallback?
            )
            else -> (this.tertiary as SelfCareRepository).updateCallForwardDetails(
                this.primary as String?, this.quaternary as String?, this.secondary as ResultCallback?
            )
        }
    }

    /**
     * Kind 9: dismisses the Dialog in secondary only while it is showing, so a second call does
     * nothing.
     */
    fun dismissIfShowing() {
        val dialog = this.secondary as Dialog
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Kind 8: the first call runs the HolderInitializer set up in the constructor through Kotlin's
     * lazy, and every later call returns the same NetworkClient.
     */
    fun getClient(): NetworkClient {
        return (this.quaternary as Lazy<*>).value as NetworkClient
    }

    /**
     * Kind 15: turns an image-interstitial notification into a custom-html one. The config string
     * replaces the quoted placeholder in the asset template, and the result becomes "html" inside
     * "d". The input object is changed and returned. Null means the config was blank, the asset
     * could not be read, or the placeholder did not occur exactly once.
     */
    @Throws(JSONException::class)
    fun buildImageInterstitialPayload(jSONObject: JSONObject): JSONObject? {
        // optString returns "" for a missing key, so a missing config is handled like a blank one.
        val config = jSONObject.optString("imageInterstitialConfig")
        val html: String?
        if (!config.isBlank()) {
            html = try {
                val context = this.quaternary as Context
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // stream as one token; use closes the stream.
                val template: String? = context.assets.open("image_interstitial.html").use { stream ->
                    Scanner(stream).useDelimiter("\\A").next()
                }
                if (template != null) {
                    // Splitting on the placeholder together with its quotes removes the quotes as
                    // well. For the template var c = "##Vars##"; and the config {"a":1}, the
                    // result is var c = {"a":1};. Zero or several occurrences give a part count
                    // other than 2 and therefore null.
                    val parts = template.split("\"##Vars##\"")
                    if (parts.size == 2) {
                        (parts.get(0) as String) + config + (parts.get(1) as String)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: IOException) {
                // A read failure is logged only when the debug level is above 0; either way it
                // yields null.
                if (CleverTapAPI.getDebugLevel() > 0) {
                    Log.d("CleverTap", "Failed to read the image-interstitial HTML file", e)
                }
                null
            }
        } else {
            html = null
        }
        if (html == null) {
            Logger.i("Failed to parse the image-interstitial notification")
            return null
        }
        // Changes the caller's object: its type becomes "custom-html".
        jSONObject.put("type", "custom-html")
        val objOpt = jSONObject.opt("d")
        // An existing JSON "d" is copied by reparsing its text, so its other keys are kept. A
        // missing or non-object "d" is replaced by a new object that holds only html.
        val jSONObject2 = if (objOpt is JSONObject) JSONObject(objOpt.toString()) else JSONObject()
        jSONObject2.put("html", html)
        jSONObject.put("d", jSONObject2)
        return jSONObject
    }

    /**
     * Session expiry for kinds 17 to 27 goes to the same callback slot that run reads for that
     * kind. Any other kind treats tertiary as the view model of a kind 29 holder: it clears
     * loading and posts true to errorState.
     */
    override fun onUnauthorized() {
        when (this.kind) {
            17 -> (this.secondary as ResultCallback).onSessionExpired()
            18 -> (this.secondary as ResultCallback).onSessionExpired()
            19 -> (this.primary as ResultCallback).onSessionExpired()
            20 -> (this.tertiary as ResultCallback).onSessionExpired()
            21 -> (this.secondary as ResultCallback).onSessionExpired()
            22 -> (this.tertiary as ResultCallback).onSessionExpired()
            23 -> (this.secondary as ResultCallback).onSessionExpired()
            24 -> (this.secondary as ResultCallback).onSessionExpired()
            25 -> (this.secondary as ResultCallback).onSessionExpired()
            26 -> (this.secondary as ResultCallback).onSessionExpired()
            27 -> (this.secondary as ResultCallback).onSessionExpired()
            else -> {
                val viewModel = this.tertiary as PlanUpgradeAndConversionViewModel
                viewModel.loadingState.postValue(false)
                viewModel.errorState.postValue(true)
            }
        }
    }

    /**
     * Kind 5: loads and indexes phone metadata for each file at most once, using double-checked
     * locking. The ConcurrentHashMap in quaternary records finished files; the check outside the
     * lock skips locking once a file is loaded, and the check inside the lock stops two threads
     * from parsing the same file. The file is marked only after every entry is added, so a parse
     * error leaves it unmarked and the next call tries again.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadPhoneMetadata(fileName: String): MetadataContainer {
        if (!(this.quaternary as ConcurrentHashMap<String, String>).containsKey(fileName)) {
            synchronized(this) {
                if (!(this.quaternary as ConcurrentHashMap<String, String>).containsKey(fileName)) {
                    // An IllegalArgumentException or IllegalStateException from loading or parsing
                    // is rethrown as an IllegalStateException that names the file.
                    val collection: Collection<*> = try {
                        val stream = (this.primary as MetadataLoader).loadMetadata(fileName)
                        (this.secondary as MetadataParser).parse(stream)
                    } catch (e: IllegalArgumentException) {
                        throw IllegalStateException("Failed to read file " + fileName, e)
                    } catch (e: IllegalStateException) {
                        throw IllegalStateException("Failed to read file " + fileName, e)
                    }
                    for (item in collection) {
                        val phoneMetadata = item as PhoneMetadata
                        val container = this.tertiary as MetadataContainer
                        val regionMap = container.regionMetadata as MetadataMap
                        // Entries whose key is "001" go to the non-geographical map; all others go
                        // to the region map, keyed by its key provider.
                        if (!((regionMap.keyProvider as KeyProvider).getKey(phoneMetadata) as String).equals("001")) {
                            regionMap.add(phoneMetadata)
                            continue
                        }
                        (container.nonGeographicalMetadata as MetadataMap).add(phoneMetadata)
                    }
                    (this.quaternary as ConcurrentHashMap<String, String>).put(fileName, fileName)
                }
            }
        }
        // The same container is returned whether or not this call loaded anything.
        return this.tertiary as MetadataContainer
    }

    /**
     * Kind 15: gets an in-app JSON payload, first by fetching the URL under "wzrk_inapp_s3_url",
     * then from the inline JSON under "wzrk_inapp". A fetch that throws, returns a non-success
     * code, has no body or has a body that does not parse falls through to the inline copy. The
     * result is null when nothing is fetched and no inline copy exists, and inline JSON that does
     * not parse throws JSONException.
     */
    @Throws(JSONException::class)
    fun fetchInAppPayload(bundle: Bundle): JSONObject? {
        val s3Url = bundle.getString("wzrk_inapp_s3_url")
        if (!s3Url.isNullOrEmpty()) {
            val controller = this.secondary as InAppController
            val cleverTapInstanceConfig: CleverTapInstanceConfig = controller.config
            val url: String = s3Url!!
            var payload: JSONObject? = null
            try {
                // The client comes from the controller's clientHolder.
                val client = controller.clientHolder.getClient()
                val uri = Uri.parse(url)
                val request = Request(uri, emptyMap(), null)
                Logger.d(client.logTag, "Fetching content from URL")
                val response = client.httpClient.execute(request)
                // use closes the response whether or not the body is read.
                response.use { result ->
                    if (result.isSuccess()) {
                        // A null body leaves payload null; a JSONException from a malformed body
                        // is caught by the catch below.
                        payload = result.readBody()?.let { JSONObject(it) }
                    } else {
                        Logger.v(
                            cleverTapInstanceConfig.accountId,
                            "Failed to fetch inapp payload. Response code: " + result.code
                        )
                    }
                }
            } catch (e: Exception) {
                Logger.v(
                    cleverTapInstanceConfig.accountId, "An exception occurred while fetching the inapp payload from URL", e
                )
                payload = null
            }
            if (payload != null) {
                return payload
            }
        }
        val inAppJson = bundle.getString("wzrk_inapp")
        if (inAppJson != null) {
            return JSONObject(inAppJson)
        }
        return null
    }

    /**
     * Routes the ErrorInfo to the same callback slots as onUnauthorized. The else branch, for a
     * kind 29 holder, clears loading and posts the ErrorInfo to conversionState.
     */
    override fun onErrorInfo(errorInfo: ErrorInfo) {
        when (this.kind) {
            17 -> (this.secondary as ResultCallback).onResult(errorInfo)
            18 -> (this.secondary as ResultCallback).onResult(errorInfo)
            19 -> (this.primary as ResultCallback).onResult(errorInfo)
            20 -> (this.tertiary as ResultCallback).onResult(errorInfo)
            21 -> (this.secondary as ResultCallback).onResult(errorInfo)
            22 -> (this.tertiary as ResultCallback).onResult(errorInfo)
            23 -> (this.secondary as ResultCallback).onResult(errorInfo)
            24 -> (this.secondary as ResultCallback).onResult(errorInfo)
            25 -> (this.secondary as ResultCallback).onResult(errorInfo)
            26 -> (this.secondary as ResultCallback).onResult(errorInfo)
            27 -> (this.secondary as ResultCallback).onResult(errorInfo)
            else -> {
                val viewModel = this.tertiary as PlanUpgradeAndConversionViewModel
                viewModel.loadingState.postValue(false)
                viewModel.conversionState.postValue(errorInfo)
            }
        }
    }

    /**
     * Passes the Throwable to onFailure of the kind's callback slot; here the else branch also
     * reads secondary as a ResultCallback.
     */
    override fun onError(th: Throwable) {
        when (this.kind) {
            17 -> (this.secondary as ResultCallback).onFailure(th)
            18 -> (this.secondary as ResultCallback).onFailure(th)
            19 -> (this.primary as ResultCallback).onFailure(th)
            20 -> (this.tertiary as ResultCallback).onFailure(th)
            21 -> (this.secondary as ResultCallback).onFailure(th)
            22 -> (this.tertiary as ResultCallback).onFailure(th)
            23 -> (this.secondary as ResultCallback).onFailure(th)
            24 -> (this.secondary as ResultCallback).onFailure(th)
            25 -> (this.secondary as ResultCallback).onFailure(th)
            26 -> (this.secondary as ResultCallback).onFailure(th)
            else -> (this.secondary as ResultCallback).onFailure(th)
        }
    }

    /**
     * Checks the permission once and caches the Boolean in tertiary, where null means not checked
     * yet. A result of 0 from checkCallingOrSelfPermission is PackageManager.PERMISSION_GRANTED. A
     * denial is cached, so a later grant is not seen by this holder, and while denied the debug
     * message is logged on every call if debug logging is on for the tag.
     */
    fun hasNetworkStatePermission(context: Context): Boolean {
        if ((this.tertiary as Boolean?) == null) {
            this.tertiary = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        if (!(this.tertiary as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return this.tertiary as Boolean
    }

    /**
     * Same scheme as hasNetworkStatePermission, with the cached result kept in secondary.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if ((this.secondary as Boolean?) == null) {
            this.secondary = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(this.secondary as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return this.secondary as Boolean
    }

    /**
     * Kind 9: builds and shows the prompt. The listener goes into primary before inflation and the
     * binding into quaternary. The three click handlers are ActionCallback2 instances on this
     * holder: code 0 for the primary button, 1 for the secondary button and 2 for the close icon.
     * If any view is missing, the dialog is not shown and ErrorLogger.fail receives that view's
     * resource name.
     */
    fun showDialog(
        title: String?,
        message: String?,
        primaryText: String?,
        secondaryText: String?,
        listener: SecurityPromptListener?
    ) {
        val dialog = this.secondary as Dialog
        this.primary = listener
        val activity = this.tertiary as BaseActivity
        val viewInflate: View = activity.layoutInflater.inflate(2131558659, null, false)
        // missingViewId always holds the id currently being looked up. The message at the end therefore names
        // the first missing view.
        var missingViewId = 2131362020
        val materialButton = ViewFinder.find(viewInflate, 2131362020) as MaterialButton?
        if (materialButton != null) {
            missingViewId = 2131362024
            val materialButton2 = ViewFinder.find(viewInflate, 2131362024) as MaterialButton?
            if (materialButton2 != null) {
                missingViewId = 2131362684
                val appCompatImageView = ViewFinder.find(viewInflate, 2131362684) as AppCompatImageView?
                if (appCompatImageView != null) {
                    missingViewId = 2131363127
                    if ((ViewFinder.find(viewInflate, 2131363127) as LinearLayout?) != null) {
                        missingViewId = 2131363789
                        val appCompatTextView = ViewFinder.find(viewInflate, 2131363789) as AppCompatTextView?
                        if (appCompatTextView != null) {
                            missingViewId = 2131363869
                            val appCompatTextView2 = ViewFinder.find(viewInflate, 2131363869) as AppCompatTextView?
                            if (appCompatTextView2 != null) {
                                missingViewId = 2131364221
                                val appCompatTextView3 = ViewFinder.find(viewInflate, 2131364221) as AppCompatTextView?
                                if (appCompatTextView3 != null) {
                                    missingViewId = 2131364306
                                    if ((ViewFinder.find(viewInflate, 2131364306) as LinearLayout?) != null) {
                                        // ActivityBinding2 wraps the inflated root and the views
                                        // just found; later steps reach the views through this
                                        // binding in quaternary.
                                        this.quaternary = ActivityBinding2(
                                            viewInflate as ConstraintLayout, materialButton, materialButton2,
                                            appCompatImageView, appCompatTextView, appCompatTextView2,
                                            appCompatTextView3, 14
                                        )
                                        // Window setup covers the animation, a transparent
                                        // background, centered gravity, and full width with
                                        // wrapped height. A null window skips these steps, but the
                                        // dialog is still shown.
                                        val window: Window? = dialog.window
                                        if (window != null) {
                                            val attributes: WindowManager.LayoutParams? = window.attributes
                                            if (attributes != null) {
                                                attributes.windowAnimations = 2131951937
                                            }
                                        }
                                        val attributes2: WindowManager.LayoutParams? =
                                            if (window != null) window.attributes else null
                                        if (window != null) {
                                            window.setBackgroundDrawableResource(android.R.color.transparent)
                                        }
                                        if (attributes2 != null) {
                                            attributes2.gravity = Gravity.CENTER
                                        }
                                        if (window != null) {
                                            window.setAttributes(attributes2)
                                        }
                                        dialog.setContentView((this.quaternary as ActivityBinding2).root as ConstraintLayout)
                                        // Back presses and outside taps do not cancel the dialog.
                                        dialog.setCancelable(false)
                                        if (window != null) {
                                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                        }
                                        // Two fonts alternate across the header: the first and
                                        // third strings use typefaceA and the middle one
                                        // typefaceA2. A font that fails to load gives a null span.
                                        val typefaceA = ResourcesCompat.getFont(activity, 2131296261)
                                        val typefaceA2 = ResourcesCompat.getFont(activity, 2131296256)
                                        val spannableStringBuilder = SpannableStringBuilder(
                                            StringJoiner.join(
                                                activity.getString(2131888493), activity.getString(2131888083),
                                                activity.getString(2131888069)
                                            )
                                        )
                                        // Span ends are cumulative string lengths. For strings of
                                        // lengths 5, 3 and 4, the spans cover 0 to 5, 5 to 8 and 8
                                        // to 12.
                                        spannableStringBuilder.setSpan(
                                            if (typefaceA != null) CustomTypefaceSpan(typefaceA) else null, 0,
                                            activity.getString(2131888493).length, 34
                                        )
                                        val span = if (typefaceA2 != null) CustomTypefaceSpan(typefaceA2) else null
                                        val length = activity.getString(2131888493).length
                                        val length1 = activity.getString(2131888493).length
                                        spannableStringBuilder.setSpan(
                                            span, length, activity.getString(2131888083).length + length1, 34
                                        )
                                        val span1 = if (typefaceA != null) CustomTypefaceSpan(typefaceA) else null
                                        val length2 = activity.getString(2131888493).length
                                        val start = activity.getString(2131888083).length + length2
                                        val length3 = activity.getString(2131888493).length
                                        val offset = activity.getString(2131888083).length + length3
                                        spannableStringBuilder.setSpan(
                                            span1, start, activity.getString(2131888069).length + offset, 34
                                        )
                                        ((this.quaternary as ActivityBinding2).headerText as AppCompatTextView)
                                            .setText(spannableStringBuilder)
                                        ((this.quaternary as ActivityBinding2).titleText as AppCompatTextView).setText(title)
                                        ((this.quaternary as ActivityBinding2).messageText as AppCompatTextView)
                                            .setText(message)
                                        // The secondary button is shown only when it has non-empty
                                        // text and is set to GONE otherwise. The primary button is
                                        // shown when it has text but is never hidden here, so
                                        // without text it keeps its visibility from the layout.
                                        if (!TextUtils.isEmpty(secondaryText)) {
                                            ((this.quaternary as ActivityBinding2).secondaryButton as MaterialButton)
                                                .setVisibility(View.VISIBLE)
                                            ((this.quaternary as ActivityBinding2).secondaryButton as MaterialButton)
                                                .setText(secondaryText)
                                        }
                                        if (!TextUtils.isEmpty(primaryText)) {
                                            ((this.quaternary as ActivityBinding2).primaryButton as MaterialButton)
                                                .setVisibility(View.VISIBLE)
                                            ((this.quaternary as ActivityBinding2).primaryButton as MaterialButton)
                                                .setText(primaryText)
                                        }
                                        if (TextUtils.isEmpty(secondaryText)) {
                                            ((this.quaternary as ActivityBinding2).secondaryButton as MaterialButton)
                                                .setVisibility(View.GONE)
                                        }
                                        ((this.quaternary as ActivityBinding2).primaryButton as MaterialButton)
                                            .setOnClickListener(ActionCallback2(this, 0))
                                        ((this.quaternary as ActivityBinding2).secondaryButton as MaterialButton)
                                            .setOnClickListener(ActionCallback2(this, 1))
                                        ((this.quaternary as ActivityBinding2).closeIcon as AppCompatImageView)
                                            .setOnClickListener(ActionCallback2(this, 2))
                                        dialog.show()
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null.
        ErrorLogger.fail("Missing required view with ID: " + viewInflate.resources.getResourceName(missingViewId))
    }

    /**
     * No-connection result for kinds 17 to 27. Each branch builds a ResponseErrorBody with code
     * "-1" and the same string resource, read from the application instance, and passes it to
     * onError of the kind's callback slot.
     */
    override fun onUnavailable() {
        when (this.kind) {
            17 -> {
                val callback = this.secondary as ResultCallback
                val context: Context = MyYes4G.instance
                val string = context.getString(2131886414)
                callback.onError(ResponseErrorBody("-1", string))
            }
            18 -> {
                val callback = this.secondary as ResultCallback
                val context: Context = MyYes4G.instance
                val string = context.getString(2131886414)
                callback.onError(ResponseErrorBody("-1", string))
            }
            19 -> {
                val callback = this.primary as ResultCallback
                val context: Context = MyYes4G.instance
                val string = context.getString(2131886414)
                callback.onError(ResponseErrorBody("-1", string))
            }
            20 -> {
                val callback = this.tertiary as ResultCallback
                val context: Context = MyYes4G.instance
                val string = context.getString(2131886414)
                callback.onError(ResponseErrorBody("-1", string))
            }
            21 -> {
                val callback = this.secondary as ResultCallback
                val context: Context = MyYes4G.instance
                val string = context.getString(2131886414)
                callback.onError(ResponseErrorBody("-1", string))
            }
            22 -> {
                val callback = this.tertiary as ResultCallback
                val context: Context = MyYes4G.instance
                val string = context.getString(2131886414)
                callback.onError(ResponseErrorBody("-1", string))
            }
            23 -> {
                val callback = this.secondary as ResultCallback
                val context: Context = MyYes4G.instance
                val string = context.getString(2131886414)
                callback.onError(ResponseErrorBody("-1", string))
            }
            24 -> {
                val callback = this.secondary as ResultCallback
                val context: Context = MyYes4G.instance
                val string = context.getString(2131886414)
                callback.onError(ResponseErrorBody("-1", string))
            }
            25 -> {
                val callback = this.secondary as ResultCallback
                val context: Context = MyYes4G.instance
                val string = context.getString(2131886414)
                callback.onError(ResponseErrorBody("-1", string))
            }
            26 -> {
                val callback = this.secondary as ResultCallback
                val context: Context = MyYes4G.instance
                val string = context.getString(2131886414)
                callback.onError(ResponseErrorBody("-1", string))
            }
            else -> {
                val callback = this.secondary as ResultCallback
                val context: Context = MyYes4G.instance
                val string = context.getString(2131886414)
                callback.onError(ResponseErrorBody("-1", string))
            }
        }
    }

    /**
     * Kind 9: the Dialog is created with theme 0, which the platform treats as the default dialog
     * theme. The activity in tertiary supplies the inflater, fonts and strings for showDialog.
     */
    constructor(activity: BaseActivity) {
        this.kind = 9
        this.secondary = Dialog(activity, 0)
        this.tertiary = activity
    }

    /**
     * Kind 15: the logger argument is not stored. fetchInAppPayload reads the controller in
     * secondary, and buildImageInterstitialPayload reads the context in quaternary.
     */
    internal constructor(
        store: InAppStore,
        controller: InAppController,
        cache: InAppCache,
        context: Context,
        logger: Logger
    ) {
        this.kind = 15
        this.primary = store
        this.secondary = controller
        this.tertiary = cache
        this.quaternary = context
    }

    /**
     * Kind 8: the client in quaternary is lazy, so the HolderInitializer runs on the first
     * getClient call, not here.
     */
    constructor(networkContext: Context, config: CleverTapInstanceConfig, networkManager: NetworkManager) {
        this.kind = 8
        this.primary = networkContext
        this.secondary = config
        this.tertiary = networkManager
        this.quaternary = lazy(HolderInitializer(this, 9))
    }

    /**
     * Kind 29 layout read by success: plan id in primary, Boolean in secondary, view model in
     * tertiary, account id in quaternary.
     */
    constructor(viewModel: PlanUpgradeAndConversionViewModel, planId: String?, accountId: String?, flag: Boolean?) {
        this.kind = 29
        this.tertiary = viewModel
        this.primary = planId
        this.quaternary = accountId
        this.secondary = flag
    }

    /**
     * Kind 2: needs the platform AutofillManager and the view's AutofillId. If either is missing,
     * the constructor throws, so no holder exists without both. The view is marked important for
     * autofill before its id is read.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    constructor(view: View, registry: AutofillTree) {
        this.kind = 2
        this.primary = view
        this.secondary = registry
        val systemService = view.context.getSystemService(AutofillManager::class.java)
        var id: AutofillId? = null
        if (systemService == null) {
            ErrorLogger.reportError("Autofill service could not be located.")
            throw NullPointerException()
        }
        this.tertiary = systemService
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        val holder = ViewCompat.getAutofillId(view)
        if (holder != null) {
            id = holder.toAutofillId()
        }
        if (id == null) {
            throw IllegalStateException("Required value was null.")
        }
        this.quaternary = id
    }

    /**
     * Kind 5: the empty ConcurrentHashMap in quaternary starts with no files loaded, so the first
     * loadPhoneMetadata call for each file parses it.
     */
    constructor(loader: MetadataLoader, parser: MetadataParser, container: MetadataContainer) {
        this.kind = 5
        this.primary = loader
        this.secondary = parser
        this.tertiary = container
        this.quaternary = ConcurrentHashMap<String, String>()
    }

    /**
     * Kind 1: secondary starts as the shared empty array and tertiary as a 32-int array.
     */
    constructor(input: ByteInput) {
        this.kind = 1
        this.primary = input
        this.secondary = EMPTY_BYTES
        this.tertiary = IntArray(32)
    }

    /**
     * Kind 6: stores the four collaborators in argument order.
     */
    constructor(store: LocalStore, service: RemoteService, session: SessionStore, eventLogger: EventLogger) {
        this.kind = 6
        this.primary = store
        this.secondary = service
        this.tertiary = session
        this.quaternary = eventLogger
    }

    /**
     * Layout for the request kinds that take two strings: the first string in primary, the second
     * in quaternary, the callback in secondary and the repository in tertiary.
     */
    constructor(kind: Int, callback: ResultCallback, presenter: BaseRepository, s: String?, s1: String?) {
        this.kind = kind
        this.secondary = callback
        this.tertiary = presenter
        this.primary = s
        this.quaternary = s1
    }

    /**
     * Kind 16: reads a binary metadata table from metadataList. The int at fieldOffset(6) is a
     * relative offset to a vector of glyph entries whose first int is its length, and an offset of
     * 0 means no glyphs. secondary gets two chars per glyph, so each codepoint fits even as a
     * surrogate pair, and each glyph is then put into the MetadataNode in tertiary.
     */
    constructor(typeface: Typeface, metadataList: FontMetadataList) {
        this.kind = 16
        this.quaternary = typeface
        this.primary = metadataList
        this.tertiary = MetadataNode(1024)
        val offset = metadataList.fieldOffset(6)
        val glyphCount: Int
        if (offset != 0) {
            val vectorPosition = offset + metadataList.position
            val start = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            glyphCount = (metadataList.buffer as ByteBuffer).getInt(start)
        } else {
            glyphCount = 0
        }
        // For example, 10 glyphs give a 20-char array. Glyph 3 writes at index 6 and uses index 7
        // only when its codepoint is above U+FFFF.
        this.secondary = CharArray(glyphCount * 2)
        val offset2 = metadataList.fieldOffset(6)
        val count: Int
        if (offset2 != 0) {
            val vectorPosition = offset2 + metadataList.position
            val start = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            count = (metadataList.buffer as ByteBuffer).getInt(start)
        } else {
            count = 0
        }
        for (glyphIndex in 0 until count) {
            val glyph = GlyphMetadata(this, glyphIndex)
            val item = glyph.getItem()
            val codepointOffset = item.fieldOffset(4)
            // An absent codepoint field writes codepoint 0.
            Character.toChars(
                if (codepointOffset != 0) (item.buffer as ByteBuffer).getInt(codepointOffset + item.position) else 0,
                this.secondary as CharArray, glyphIndex * 2
            )
            val item1 = glyph.getItem()
            val lengthOffset = item1.fieldOffset(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val vectorPosition = lengthOffset + item1.position
                val start = (item1.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                codepointsLength = (item1.buffer as ByteBuffer).getInt(start)
            } else {
                codepointsLength = 0
            }
            // Each glyph must list at least one codepoint, or checkArgument throws
            // IllegalArgumentException.
            Preconditions.checkArgument(codepointsLength > 0, "invalid metadata codepoint length")
            val node = this.tertiary as MetadataNode
            val item2 = glyph.getItem()
            val lengthOffset2 = item2.fieldOffset(16)
            val codepointsLength2: Int
            if (lengthOffset2 != 0) {
                val vectorPosition = lengthOffset2 + item2.position
                val start = (item2.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                codepointsLength2 = (item2.buffer as ByteBuffer).getInt(start)
            } else {
                codepointsLength2 = 0
            }
            // put receives 0 and the last index of the glyph's codepoints, for example 2 for three
            // codepoints.
            node.put(glyph, 0, codepointsLength2 - 1)
        }
    }

    /**
     * Kind 12: two empty SimpleArrayMaps and a pool of size 3; the callback argument is not
     * stored.
     */
    constructor(callback: ResultCallback) {
        this.kind = 12
        this.primary = SimpleArrayMap<Any?, Any?>(4)
        this.secondary = SimpleArrayMap<Any?, Any?>(4)
        this.quaternary = Pools.SimplePool<Any>(3)
    }

    /**
     * Kind 14: stores the application context rather than the passed context, so the holder does
     * not keep an Activity reachable; buildImageLoader reads it from primary.
     */
    constructor(context: Context) {
        this.kind = 14
        this.primary = context.applicationContext
        this.secondary = ImageRequest.Defaults.DEFAULT
        this.tertiary = null
        this.quaternary = Extras.Builder()
    }

    /**
     * Kind 10 gets a pool of size 10, an empty SimpleArrayMap, an ArrayList and a HashSet,
     * matching the types visitDependency takes for its map, output and path. Every other kind,
     * including kind 0 of the default instance, gets null slots and an empty ArrayDeque.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                this.primary = Pools.SimplePool<Any>(10)
                this.secondary = SimpleArrayMap<Any?, Any?>(0)
                this.tertiary = ArrayList<Any?>()
                this.quaternary = HashSet<Any?>()
            }
            else -> {
                this.primary = null
                this.secondary = null
                this.tertiary = null
                this.quaternary = ArrayDeque<Any?>()
            }
        }
    }

    /**
     * Kind 4 wraps one crypto object. The four kind 4 constructors put a Signature, Cipher, Mac or
     * IdentityCredential in primary, secondary, tertiary or quaternary respectively and leave the
     * other three null, so the one non-null slot shows which was given.
     */
    constructor(signature: Signature) {
        this.kind = 4
        this.primary = signature
        this.secondary = null
        this.tertiary = null
        this.quaternary = null
    }

    constructor(cipher: Cipher) {
        this.kind = 4
        this.primary = null
        this.secondary = cipher
        this.tertiary = null
        this.quaternary = null
    }

    constructor(mac: Mac) {
        this.kind = 4
        this.primary = null
        this.secondary = null
        this.tertiary = mac
        this.quaternary = null
    }

    constructor(identityCredential: IdentityCredential) {
        this.kind = 4
        this.primary = null
        this.secondary = null
        this.tertiary = null
        this.quaternary = identityCredential
    }

    /**
     * Kind 23 layout read by run: string in primary, callback in secondary, repository in
     * tertiary, details in quaternary.
     */
    constructor(
        presenter: BaseRepository,
        callback: ResultCallback,
        str: String?,
        details: PreBookRoamingPassDetails?
    ) {
        this.kind = 23
        this.secondary = callback
        this.tertiary = presenter
        this.quaternary = details
        this.primary = str
    }
}
