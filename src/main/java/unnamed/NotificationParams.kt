/*
 * Routes callbacks from several sources into one object, where the integer kind picks both the
 * type that payload is cast to and the branch that runs. Repository result callbacks post loading
 * flags, responses, error bodies and throwables to LiveData on the payload view model. run starts
 * screens or reloads history, invoke reacts to keyboard visibility, and the image target saves a
 * loaded picture to MediaStore. The profile installer callbacks only log, apart from passing the
 * result code on to the receiver. When built from a Bundle, the getters read notification keys
 * through getStringValue, which falls back from the "gcm.n." prefix to "gcm.notification.", and
 * the JSON, number and localisation helpers all build on it.
 */
package unnamed

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.LinearLayout

import com.google.android.play.core.review.ReviewManagerFactory

import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller

import coil3.Image
import coil3.asDrawable
import coil3.target.Target

import java.io.ByteArrayOutputStream
import java.util.Arrays
import java.util.MissingFormatArgumentException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.MultipleLineNumberSelectionActivity
import my.yes.myyes4g.activity.common.NutpPlanPopupActivity
import my.yes.myyes4g.activity.history.PurchaseHistoryActivity
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.activity.networktestdrive.NTDEligibilityCheckActivity
import my.yes.myyes4g.activity.networktestdrive.contentLayout
import my.yes.myyes4g.activity.simactivation.NumberSelectionListActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
import my.yes.myyes4g.fragment.profile.ProfileFragment
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.voucher.ResponseVoucherRedeem
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.MobileProductsSection
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.ResponsePreLoginPageDetails
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.getroamingpasseslist.ResponseGetRoamingPassList
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.ResponseGetTargetConversionPlanList
import my.yes.myyes4g.webservices.response.ytlservice.mnpesimsupport.ResponseEsimAllowedToDisplay
import my.yes.myyes4g.webservices.response.ytlservice.passportcountry.ResponsePassportCountry
import my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory.ResponseRewardsRedeemHistory
import my.yes.myyes4g.webservices.response.ytlservice.uploadsupportingdoc.ResponseUploadSupportingDocuments
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim

import org.json.JSONArray
import org.json.JSONException

/**
 * One object serves several callback interfaces; kind decides what payload must be, and a
 * mismatched pair fails with ClassCastException on first use. Kinds not listed in a when fall into
 * its else branch, so an unlisted kind is treated as a SupportingDocumentsViewModel in the result
 * callbacks, as a PurchaseHistoryActivity in run and as a NumberSelectionListActivity in invoke.
 */
class NotificationParams : ProfileInstaller.DiagnosticsCallback, ResultCallback, (Boolean) -> Unit, Target, FollowUpAction {
    // kind selects what payload holds and which branch of each callback runs
    @JvmField
    val kind: Int
    /**
     * Receiver of every callback; its required runtime type is fixed by kind, and it is never
     * reassigned after construction.
     */
    @JvmField
    val payload: Any

    /**
     * Bundle form used by the notification getters; getStringValue and getFilteredBundle cast
     * payload to Bundle, so they only work on an object built here or with a Bundle payload.
     */
    constructor(bundle: Bundle) {
        this.kind = 9
        // Stores a copy so that later puts or removes on the caller's bundle do not change what
        // the getters read.
        this.payload = Bundle(bundle)
    }

    /**
     * General form: nothing here checks that payload's type suits kind, so a mismatch surfaces
     * only as a ClassCastException when a callback first runs.
     */
    constructor(payload: Any, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor() {
        // payload is a Kotlin Lazy here, so its class value is produced only when value is first
        // read.
        this.kind = 21  // lazy holder
        // ValueSupplier's case 7 (ValueSupplier stays out: Play, Coil and Compose internals)
        this.payload = lazy { ReviewManagerFactory::class.java }
    }

    companion object {
        @JvmStatic
        fun stripPrefix(key: String): String {
            // Drops the six-character "gcm.n." prefix for log messages, so "gcm.n.body" becomes
            // "body"; keys with other prefixes, including "gcm.notification.", come back
            // unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        @JvmStatic
        fun isEnabledFlagSet(bundle: Bundle): Boolean {
            // Only the exact string "1" counts, unlike getBoolean, which also takes "true"; the
            // short key is tried first, then its "gcm.notification." form, and a missing key
            // compares as false.
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }
    }

    override fun onComplete() {
        // Completion without data: most kinds clear loading and raise noResults, kind 5 raises
        // status instead, kind 15 only clears loading, and kinds 0, 16 and 22 do nothing.
        when (kind) {
            0 -> {
            }
            2 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.noResults.postValue(true)
            }
            4 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.noResults.postValue(true)
            }
            5 -> {
                val viewModel = payload as MyRewardsRedeemViewModel
                viewModel.loading.postValue(false)
                viewModel.status.postValue(true)
            }
            10 -> {
                val viewModel = payload as VerifySimViewModel
                viewModel.loading.postValue(false)
                viewModel.noResults.postValue(true)
            }
            15 -> {
                (payload as PassportCountryViewModel).loading.postValue(false)
            }
            16 -> {
            }
            17 -> {
                val viewModel = payload as DualQueueHost
                viewModel.loading.postValue(false)
                viewModel.noResults.postValue(true)
            }
            18 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.noResults.postValue(true)
            }
            22 -> {
            }
            28 -> {
                val viewModel = payload as PurchaseYesRoamPassWithActivationViewModel
                viewModel.loading.postValue(false)
                viewModel.noResults.postValue(true)
            }
            else -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.noResults.postValue(true)
            }
        }
    }

    // The repositories' callbacks hand the unreadable answer under these names too (ApiCallback2: onException,
    // CashOutOtpCallbackAdapter: onErrorInfo, ApiCallback3: onResult).
    override fun onException(errorInfo: ErrorInfo?) = onResult(errorInfo)

    override fun onErrorInfo(errorInfo: ErrorInfo?) = onResult(errorInfo)

    /**
     * Error-info path shared by onException and onErrorInfo: the spinner flag is cleared and the
     * ErrorInfo posted, even when it is null.
     */
    override fun onResult(response: ErrorInfo?) {
        when (kind) {
            0 -> {
            }
            2 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.errorInfo.postValue(response)
            }
            4 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.errorInfo.postValue(response)
            }
            5 -> {
                val viewModel = payload as MyRewardsRedeemViewModel
                viewModel.loading.postValue(false)
                viewModel.errorInfo.postValue(response)
            }
            10 -> {
                val viewModel = payload as VerifySimViewModel
                viewModel.loading.postValue(false)
                viewModel.errorInfo.postValue(response)
            }
            // This view model has no ErrorInfo field, so only the message text is posted, and that
            // is null when response is null.
            15 -> {
                val viewModel = payload as PassportCountryViewModel
                viewModel.loading.postValue(false)
                viewModel.errorMessage.postValue(response?.message)
            }
            16 -> {
            }
            17 -> {
                val viewModel = payload as DualQueueHost
                viewModel.loading.postValue(false)
                viewModel.errorInfo.postValue(response)
            }
            18 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.errorInfo.postValue(response)
            }
            22 -> {
            }
            28 -> {
                val viewModel = payload as PurchaseYesRoamPassWithActivationViewModel
                viewModel.loading.postValue(false)
                viewModel.errorInfo.postValue(response)
            }
            else -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.errorInfo.postValue(response)
            }
        }
    }

    /**
     * Turns the installer's numeric result into a name for the log; an unlisted code, such as 0 or
     * 9, logs an empty string.
     */
    override fun onResultReceived(resultCode: Int, t: Any?) {
        val message = if (resultCode == 1) "RESULT_INSTALL_SUCCESS" else if (resultCode == 2) "RESULT_ALREADY_INSTALLED" else if (resultCode == 3) "RESULT_UNSUPPORTED_ART_VERSION" else if (resultCode == 4) "RESULT_NOT_WRITABLE" else if (resultCode == 5) "RESULT_DESIRED_FORMAT_UNSUPPORTED" else if (resultCode == 6) "RESULT_BASELINE_PROFILE_NOT_FOUND" else if (resultCode == 7) "RESULT_IO_EXCEPTION" else if (resultCode == 8) "RESULT_PARSE_EXCEPTION" else if (resultCode == 10) "RESULT_INSTALL_SKIP_FILE_SUCCESS" else if (resultCode == 11) "RESULT_DELETE_SKIP_FILE_SUCCESS" else ""
        // Codes 6, 7 and 8 are logged as errors with t attached as the cause. For example, 7 logs
        // "RESULT_IO_EXCEPTION" at error level, while 1 logs "RESULT_INSTALL_SUCCESS" at debug
        // level.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            // t is cast without a check, so it must be a Throwable or null for these codes.
            Log.e("ProfileInstaller", message, t as Throwable?)
        }
        (payload as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Diagnostics are only logged and do not touch payload; an unlisted code logs an empty string.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        val message = when (code) {
            ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_EXISTS -> "DIAGNOSTIC_CURRENT_PROFILE_EXISTS"
            ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST -> "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST"
            ProfileInstaller.DIAGNOSTIC_REF_PROFILE_EXISTS -> "DIAGNOSTIC_REF_PROFILE_EXISTS"
            ProfileInstaller.DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST -> "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST"
            ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED -> "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
            else -> ""
        }
        Log.d("ProfileInstaller", message)
    }

    /**
     * Nothing happens while loading begins.
     */
    override fun onStart(holder: Image?) {
    }

    /**
     * Saves the loaded image into the shared image store and hands the resulting content Uri to
     * the popup activity, which must be the payload.
     */
    override fun onSuccess(holder: Image) {
        try {
            val nutpPlanPopupActivity = payload as NutpPlanPopupActivity
            // Throws ClassCastException if the drawable is not a BitmapDrawable; the outer catch
            // then prints it and imageUri is left untouched.
            val drawable: BitmapDrawable = holder.asDrawable(nutpPlanPopupActivity.resources) as BitmapDrawable
            val bitmap: Bitmap = drawable.bitmap
            var bimapURI: Uri? = null
            try {
                val bos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                // The declared non-null String type makes a null result from insertImage throw a
                // NullPointerException. The inner catch takes it, so bimapURI stays null.
                val imagePath: String = MediaStore.Images.Media.insertImage(nutpPlanPopupActivity.contentResolver, bitmap, "Share", null)
                bimapURI = Uri.parse(imagePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Assigned even when saving failed, so a failed save replaces any earlier Uri with
            // null.
            nutpPlanPopupActivity.imageUri = bimapURI
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A failed image load leaves imageUri as it was.
     */
    override fun onError(holder: Image?) {
    }

    override fun onError(body: ResponseErrorBody?) {
        // Server error body path: apart from kind 15, which only clears loading and drops the
        // body, each kind clears its loading flag and posts the body.
        when (kind) {
            0 -> {
                // Kind 0's view model uses its own field names, loadingState and errorData,
                // instead of loading and errorBody.
                val viewModel = payload as MerchantDetailsViewModel
                viewModel.loadingState.postValue(false)
                viewModel.errorData.postValue(body)
            }
            2 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.errorBody.postValue(body)
            }
            4 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.errorBody.postValue(body)
            }
            5 -> {
                val viewModel = payload as MyRewardsRedeemViewModel
                viewModel.loading.postValue(false)
                viewModel.errorBody.postValue(body)
            }
            10 -> {
                val viewModel = payload as VerifySimViewModel
                viewModel.loading.postValue(false)
                viewModel.errorBody.postValue(body)
            }
            15 -> {
                (payload as PassportCountryViewModel).loading.postValue(false)
            }
            16 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.errorBody.postValue(body)
            }
            17 -> {
                val viewModel = payload as DualQueueHost
                viewModel.loading.postValue(false)
                // The body is flagged as a plan-conversion failure before posting so that
                // observers can tell it apart; the !! throws NullPointerException when the body is
                // null.
                body!!.isPlanConversionFailed = true
                viewModel.errorBody.postValue(body)
            }
            18 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.errorBody.postValue(body)
            }
            22 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.errorBody.postValue(body)
            }
            28 -> {
                val viewModel = payload as PurchaseYesRoamPassWithActivationViewModel
                viewModel.loading.postValue(false)
                viewModel.errorBody.postValue(body)
            }
            else -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.errorBody.postValue(body)
            }
        }
    }

    /**
     * Transport or parsing failure path: clears the loading flag, then posts the throwable, or for
     * kind 15 just its message, which may be null.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            0 -> {
                val viewModel = payload as MerchantDetailsViewModel
                viewModel.loadingState.postValue(false)
                viewModel.failureData.postValue(t)
            }
            2 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.exception.postValue(t)
            }
            4 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.exception.postValue(t)
            }
            5 -> {
                val viewModel = payload as MyRewardsRedeemViewModel
                viewModel.loading.postValue(false)
                // This view model keeps failures in error rather than exception.
                viewModel.error.postValue(t)
            }
            10 -> {
                val viewModel = payload as VerifySimViewModel
                viewModel.loading.postValue(false)
                viewModel.exception.postValue(t)
            }
            15 -> {
                val viewModel = payload as PassportCountryViewModel
                viewModel.loading.postValue(false)
                viewModel.errorMessage.postValue(t.message)
            }
            16 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.exception.postValue(t)
            }
            17 -> {
                val viewModel = payload as DualQueueHost
                viewModel.loading.postValue(false)
                viewModel.exception.postValue(t)
            }
            18 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.exception.postValue(t)
            }
            22 -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.exception.postValue(t)
            }
            28 -> {
                val viewModel = payload as PurchaseYesRoamPassWithActivationViewModel
                viewModel.loading.postValue(false)
                viewModel.exception.postValue(t)
            }
            else -> {
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.exception.postValue(t)
            }
        }
    }

    override fun run() {
        // Runnable entry: kinds 8 and 25 open a screen for a result, kind 19 refreshes profile
        // tracking, and any other kind reloads purchase history.
        when (kind) {
            8 -> {
                val preLoginActivity = payload as NewPreLoginActivity
                // The activity's own requestSimActivation code is reused so that its result
                // handler recognises the returned result.
                preLoginActivity.startActivityForResult(Intent(preLoginActivity, SimActivationActivity::class.java), preLoginActivity.requestSimActivation)
            }
            19 -> {
                val profileFragmentHolder = payload as PlanUpgradeTypePopup
                val baseActivity = profileFragmentHolder.listener
                // With no listener attached, neither the tracking call nor the account refresh
                // runs.
                if (baseActivity != null) {
                    val screenName = baseActivity.getString(R.string.events_profile_screen)
                    val accountInfoList = profileFragmentHolder.planUpgrade.accountInfoList
                    baseActivity.trackScreenWithUser(screenName, accountInfoList?.msisdn)
                    PlanUpgradeTypePopup.onAccountInfoChanged(profileFragmentHolder, true)
                }
            }
            25 -> {
                val profileFragment = payload as ProfileFragment
                val activity = profileFragment.hostActivity
                val intent = Intent(profileFragment.hostActivity, RoamingActivationActivity::class.java)
                // The result comes back to the host activity under request code 664, not to the
                // fragment.
                activity.startActivityForResult(intent, 664)
            }
            else -> {
                val purchaseHistoryActivity = payload as PurchaseHistoryActivity
                purchaseHistoryActivity.loadHistory()
            }
        }
    }

    override fun success(t: Any?) {
        // Success path: t is cast to the response type for this kind, and a different type throws
        // ClassCastException before anything is posted.
        when (kind) {
            0 -> {
                val responseVoucherRedeem = t as ResponseVoucherRedeem
                val viewModel = payload as MerchantDetailsViewModel
                viewModel.loadingState.postValue(false)
                viewModel.responseData.postValue(responseVoucherRedeem)
            }
            2 -> {
                val responseESimAllowedToDisplay = t as ResponseEsimAllowedToDisplay
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.pendingResult.postValue(responseESimAllowedToDisplay)
            }
            4 -> {
                val responseValidateCustomerAndBillingAddress = t as ResponseValidateCustomerAndBillingAddress
                val viewModel = payload as BaseViewModel
                // Unlike the other kinds, the result is posted before the loading flag is cleared.
                viewModel.pendingResult.postValue(responseValidateCustomerAndBillingAddress)
                viewModel.loading.postValue(false)
            }
            5 -> {
                val responseRewardsRedeemHistory = t as ResponseRewardsRedeemHistory
                val viewModel = payload as MyRewardsRedeemViewModel
                viewModel.loading.postValue(false)
                viewModel.history.postValue(responseRewardsRedeemHistory)
            }
            10 -> {
                val responseVerifySim = t as ResponseVerifySim
                val viewModel = payload as VerifySimViewModel
                viewModel.loading.postValue(false)
                viewModel.simResult.postValue(responseVerifySim)
            }
            15 -> {
                val responsePassportCountry = t as ResponsePassportCountry
                val viewModel = payload as PassportCountryViewModel
                viewModel.loading.postValue(false)
                viewModel.countryCodes.postValue(responsePassportCountry)
            }
            16 -> {
                val data = t as ResponsePreLoginPageDetails?
                val viewModel = payload as BaseViewModel
                // A non-empty section list is handed to a background task on the app executors
                // together with the view model, and the method returns before clearing loading
                // here.
                if (data != null) {
                    val sections: Collection<MobileProductsSection>? = data.mobileProductsSection
                    if (sections != null && !sections.isEmpty()) {
                        val mobileProductsSection: List<MobileProductsSection> = data.mobileProductsSection!!
                        MyYes4G.instance.getAppExecutors().execute(BackgroundTask(22, mobileProductsSection, viewModel))
                        return
                    }
                }
                // Null data, a null list or an empty list all end with loading cleared and nothing
                // posted.
                viewModel.loading.postValue(false)
            }
            17 -> {
                val responsePaymentSuccess = t as ResponsePaymentSuccess
                val viewModel = payload as DualQueueHost
                viewModel.loading.postValue(false)
                viewModel.secondary.postValue(responsePaymentSuccess)
            }
            18 -> {
                val responseGetTargetConversionPlanList = t as ResponseGetTargetConversionPlanList
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.pendingResult.postValue(responseGetTargetConversionPlanList)
            }
            22 -> {
                // The list is posted as received, with no check on its element type.
                val list = t as MutableList<*>
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.pendingResult.postValue(list)
            }
            28 -> {
                val responseGetRoamingPassList = t as ResponseGetRoamingPassList
                val viewModel = payload as PurchaseYesRoamPassWithActivationViewModel
                viewModel.loading.postValue(false)
                viewModel.primaryStore.postValue(responseGetRoamingPassList)
            }
            else -> {
                val responseUploadSupportingDocuments = t as ResponseUploadSupportingDocuments
                val viewModel = payload as BaseViewModel
                viewModel.loading.postValue(false)
                viewModel.pendingResult.postValue(responseUploadSupportingDocuments)
            }
        }
    }

    fun getDelegate(): Any {
        // payload must be a SuspendingTask (kotlinx's Deferred).
        return payload as kotlinx.coroutines.Deferred<*>
    }

    /**
     * Example: "1", "true" and "TRUE" give true, because parseBoolean ignores case; "yes", "0" and
     * a missing key give false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getStringValue(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Missing or empty values give null without a log. "12" gives 12, while "1.5" or "abc" is
     * logged and gives null.
     */
    fun getInteger(key: String): Int? {
        val value = getStringValue(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripPrefix(key) + "(" + value + ") into an int"
                )
                return null
            }
        }
        return null
    }

    /**
     * Expects a JSON array of exactly three items: a colour string, then two integers, for example
     * ["#FF0000", 100, 200] giving the parsed colour, 100 and 200.
     */
    fun getLightSettings(): IntArray? {
        val jsonArray = getJsonArray("gcm.n.light_settings") ?: return null
        val lightSettings = IntArray(3)
        try {
            // Any other length, such as two items, is logged and yields null.
            if (jsonArray.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            // parseColor throws IllegalArgumentException for an unknown colour string, and the
            // second catch below turns that into a log and null.
            val color = Color.parseColor(jsonArray.optString(0))
            // A colour equal to this constant is refused on the same IllegalArgumentException
            // path.
            if (color == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            lightSettings[0] = color
            // optInt gives 0 for an item that is not a number, so such entries pass through as 0
            // rather than failing.
            lightSettings[1] = jsonArray.optInt(1)
            lightSettings[2] = jsonArray.optInt(2)
            return lightSettings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: $jsonArray. Skipping setting LightSettings"
            )
            return null
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + jsonArray + ". " + e.message + ". Skipping setting LightSettings"
            )
            return null
        }
    }

    /**
     * Reads key + "_loc_args" and turns every element into a string. For example, [3, "x"] becomes
     * ["3", "x"], and an empty JSON array gives an empty array, not null.
     */
    fun getLocalizedArgs(key: String): Array<Any?>? {
        val jsonArray = getJsonArray(key + "_loc_args")
        if (jsonArray == null) {
            return null
        }
        val array = arrayOfNulls<Any>(jsonArray.length())
        for (i in array.indices) {
            array[i] = jsonArray.optString(i)
        }
        return array
    }

    /**
     * Returns the resource name stored beside the key, for example "gcm.n.body" reads
     * "gcm.n.body_loc_key".
     */
    fun getLocalizationKey(key: String): String? {
        return getStringValue("${key}_loc_key")
    }

    /**
     * A missing or empty value gives null quietly, and text that is not a JSON array is logged and
     * also gives null.
     */
    fun getJsonArray(key: String): JSONArray? {
        val value = getStringValue(key)
        var jSONArray: JSONArray? = null
        if (!TextUtils.isEmpty(value)) {
            try {
                jSONArray = JSONArray(value)
                return jSONArray
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix(key) + ": " + value + ", falling back to default")
                return jSONArray
            }
        }
        jSONArray = null
        return jSONArray
    }

    /**
     * A literal value under key wins; otherwise key + "_loc_key" names a string resource in
     * packageName, formatted with key + "_loc_args" when those exist.
     */
    fun getLocalizedMessage(
        packageName: String,
        resources: Resources,
        key: String
    ): String? {
        val value = getStringValue(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getLocalizationKey(key)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        // getIdentifier returns 0 when no string resource has that name, which is logged and gives
        // null.
        val identifier = resources.getIdentifier(locKey, "string", packageName)
        if (identifier == 0) {
            Log.w("NotificationParams", stripPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.")
            return null
        }
        // Without args the resource text is returned unformatted.
        val args = getLocalizedArgs(key) ?: return resources.getString(identifier)
        return try {
            // Example: a resource "You have %1$s messages" with args ["5"] gives "You have 5
            // messages"; spare args are ignored, while too few throw
            // MissingFormatArgumentException, which gives null.
            resources.getString(identifier, *args)
        } catch (e: MissingFormatArgumentException) {
            Log.w("NotificationParams", "Missing format argument for " + stripPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.", e)
            null
        }
    }

    /**
     * The fallback applies only when the requested key is absent and starts with "gcm.n."; for
     * example, a missing "gcm.n.title" with "gcm.notification.title" present reads the latter.
     */
    fun getStringValue(requestedKey: String): String? {
        val bundle = payload as Bundle
        var key = requestedKey
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val fallbackKey = key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(fallbackKey)) {
                key = fallbackKey
            }
        }
        // When neither key exists, this reads the original key and gets null; a non-String value
        // stored under the key also reads as null.
        return bundle.getString(key)
    }

    /**
     * Needs a JSON array of at least two entries, for example [0, 300, 200] giving those three
     * longs.
     */
    fun getVibrateTimings(): LongArray? {
        val jsonArray = getJsonArray("gcm.n.vibrate_timings") ?: return null
        try {
            // A single entry or an empty array is logged and gives null.
            if (jsonArray.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val longArray = LongArray(jsonArray.length())
            for (i in longArray.indices) {
                // optLong accepts numeric strings and gives 0 for other items, so non-numeric
                // entries become 0 rather than failing.
                longArray[i] = jsonArray.optLong(i)
            }
            return longArray
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: $jsonArray. Skipping setting vibrateTimings."
            )
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: $jsonArray. Skipping setting vibrateTimings."
            )
            return null
        }
    }

    /**
     * A missing or empty value gives null quietly; "1700" gives 1700, and non-numeric text is
     * logged and gives null.
     */
    fun getEventTime(): Long? {
        val eventTimeKey = "gcm.n.event_time"
        val value = getStringValue(eventTimeKey)
        if (!TextUtils.isEmpty(value)) {
            try {
                return java.lang.Long.parseLong(value)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(eventTimeKey) + "(" + value + ") into a long")
                return null
            }
        }
        return null
    }

    /**
     * Keeps only keys starting with "google.c.a." and the "from" key, for example reducing {from,
     * google.c.a.c_id, gcm.n.title} to {from, google.c.a.c_id}.
     */
    fun getFilteredBundle(): Bundle {
        val bundle = payload as Bundle
        val filtered = Bundle(bundle)
        // The loop reads the original's key set and removes from the copy, so the set being
        // iterated never changes during the loop.
        for (key in bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                filtered.remove(key)
            }
        }
        return filtered
    }

    /** The soft keyboard's visibility (KeyboardVisibilityHelper's listener): busy while it shows. */
    override fun invoke(busy: Boolean) {
        // Kinds 3 and 7 record the flag on their activity, kind 6 toggles a layout, and any other
        // kind rebuilds a number list.
        when (kind) {
            3 -> {
                val multipleLineNumberSelectionActivity =
                    payload as MultipleLineNumberSelectionActivity
                multipleLineNumberSelectionActivity.isKeyboardOpen = busy
            }
            6 -> {
                val eligibilityCheckActivity = payload as NTDEligibilityCheckActivity
                val binding = eligibilityCheckActivity.binding
                // The content layout is hidden while the keyboard shows and brought back once it
                // closes.
                if (busy) {
                    (binding.contentLayout as LinearLayout).visibility = View.GONE
                } else {
                    (binding.contentLayout as LinearLayout).visibility = View.VISIBLE
                }
            }
            7 -> {
                val loginActivity = payload as NewLoginActivity
                loginActivity.isKeyboardVisible = busy
                // Shown: the login button (with the password panel open) and, 300 ms later, the scroll to the terms;
                // hidden: the panel folds unless the password is open. The login layout has no footer to hide.
                loginActivity.updateLoginButtonState(busy)
            }
            else -> {
                // The visible number list is emptied on every call, in both directions.
                val numberSelectionListActivity = payload as NumberSelectionListActivity
                numberSelectionListActivity.focusRequested = busy
                val arrayList = numberSelectionListActivity.numbers
                arrayList.clear()
                // While the keyboard shows, the adapter is told the list is now empty and the list
                // layout is hidden.
                if (busy) {
                    numberSelectionListActivity.adapter.notifyDataSetChanged()
                    val activityNumberSelectionListBinding = numberSelectionListActivity.binding
                    val financialNumbersLinearLayout2 = activityNumberSelectionListBinding.third as LinearLayout
                    financialNumbersLinearLayout2.visibility = View.GONE
                } else if (!numberSelectionListActivity.pendingRefresh) {
                    arrayList.clear()
                    arrayList.addAll(numberSelectionListActivity.pendingNumbers)
                    // If pendingNumbers is empty, the list layout keeps whatever visibility it had,
                    // which may still be hidden from the busy state.
                    if (!arrayList.isEmpty()) {
                        val financialNumbersLinearLayout2 = numberSelectionListActivity.binding.third as LinearLayout
                        financialNumbersLinearLayout2.visibility = View.VISIBLE
                        numberSelectionListActivity.adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Does nothing below API 27 (O_MR1); from there on, payload must be an AutofillManager, and
     * the call passes the view's visibility change to it for the given virtual id.
     */
    fun notifyViewVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            (payload as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }
}
