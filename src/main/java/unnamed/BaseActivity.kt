/*
 * Shares setup and helpers across the app's screens. onCreate builds the shared dialogs, takes the
 * application's FirebaseAnalytics and registers a default network callback, and attachBaseContext
 * fixes the stored language and a font scale of 1.0. onStart binds a custom-tabs service, which
 * onStop and onDestroy release. onResume runs work gated by timestamps in preferences: an OTP
 * auto-logout prompt, a server-status refresh, a purge of old messages and an API-log flush, which
 * onPause repeats. cacheServerStatus publishes the server response in AppConfig, which the dialog,
 * eSIM and tracking helpers read back, and logout runs clearAppData before returning to pre-login.
 */
package unnamed

import android.app.ActivityOptions
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.Toast
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.perf.FirebasePerformance
import com.orm.SugarRecord
import my.yes.myyes4g.R
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import my.yes.myyes4g.HomeActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.activity.payment.SmartWebviewActivity
import my.yes.myyes4g.global.ApiLogException
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.model.PrepaidPostpaidSummarySync
import my.yes.myyes4g.model.YesCareTicketAttachmentCache
import my.yes.myyes4g.model.YesCareTicketCache
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.ResponseServerStatus
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import java.lang.ref.WeakReference
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.Locale
import java.util.UUID
import javax.net.ssl.SSLHandshakeException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Abstract, so every screen subclasses it. Subclasses may override showLoadingDialog,
 * dismissLoadingDialog and handleNetworkError to replace the shared behavior. attachBaseContext is
 * final, so no screen can skip the locale and font-scale wrapping.
 */
abstract class BaseActivity : ComponentHostActivity() {
    /**
     * Created in onCreate. onStart stores a service connection on it when a custom-tabs package is
     * found, and onStop and onDestroy clear both client and connection, so client == null is what
     * makes onStart bind again.
     */
    var customTabsHelper: CustomTabsHelper? = null
    /**
     * Built once in onCreate with no title and not cancellable by back or an outside touch.
     * showLoadingDialog and dismissLoadingDialog toggle it and do nothing while the activity is
     * finishing.
     */
    var loadingDialog: Dialog? = null
    /**
     * Built in onCreate from its own layout. showMessageDialog reuses this one instance and only
     * rewrites its title and message views, so texts from an earlier call stay until the next one.
     */
    var messageDialog: Dialog? = null
    /**
     * A main-looper handler is created on each startSessionTimer call. stopSessionTimer removes
     * sessionTimeoutTask only from the handler stored here, so the timer should be started and
     * stopped through these two methods.
     */
    var sessionHandler: Handler? = null
    /**
     * elapsedRealtime value of the last accepted click; the starting value 0 lets the first click
     * through isClickAllowed.
     */
    var lastClickTime: Long = 0
    /**
     * Taken in onCreate from the application object, so all screens share one instance. It is null
     * only when the application cast yields null; the helpers below either check it or pass it on
     * as it is.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Application instance kept from onCreate, read by onResume for its remoteConfig fetch.
     */
    var androidMyYes4G: MyYes4G? = null
    /**
     * Set only by showSuitecrmDialog, which replaces it with a new builder on each call that gets
     * past the isFinishing check.
     */
    var alertDialogBuilder: AlertDialogBuilder? = null
    /**
     * Fetched in onCreate only when still null, and reused by onDestroy to unregister
     * networkCallback.
     */
    var connectivityManager: ConnectivityManager? = null
    /**
     * Registered as the default network callback at the end of onCreate and unregistered in
     * onDestroy, so each activity instance holds one registration while it lives.
     */
    var networkCallback: NetworkCallbackHolder? = null
    /**
     * Shared session object from SessionManager.getInstance(); onCreate and logout both call
     * initialize() on it.
     */
    val userSession: SessionManager = SessionManager.getInstance()
    /**
     * Set by signPaymentRequest and signReceiverRequest to the epoch milliseconds as text before
     * it is encrypted into requestID, so a caller can read back the plain id of the last payload
     * built.
     */
    var lastRequestId: String = ""
    /**
     * Runnable posted by startSessionTimer; it is kept as a field so that the same instance can
     * later be passed to removeCallbacks.
     */
    val sessionTimeoutTask: DelayedTaskRunner = DelayedTaskRunner(this, 3)

    /**
     * Process-wide helpers that need no activity instance; the two flags are shared by every
     * BaseActivity subclass.
     */
    companion object {
        // Guards showNoInternetDialog so that a second call from any screen does nothing while it
        // is true. It is set after show() returns and cleared when show() throws
        // BadTokenException.
        var isErrorDialogShown: Boolean = false
        // Same guard for showSuitecrmDialog, set after a successful show and cleared on
        // BadTokenException.
        var isSuitecrmDialogShown: Boolean = false

        // Walks installed applications in the order the package manager returns them and returns
        // the first name that matches one of four Chrome package names, ignoring case. With both
        // the stable and beta packages installed, list order decides which one is returned. With
        // none installed the result is an empty string.
        fun getInstalledChromePackage(activity: BaseActivity): String {
            for (packageInfo in activity.packageManager.getInstalledApplications(128)) {
                if (packageInfo.packageName.equals("com.android.chrome", true)) {
                    return "com.android.chrome"
                }
                if (packageInfo.packageName.equals("com.chrome.beta", true)) {
                    return "com.chrome.beta"
                }
                if (packageInfo.packageName.equals("com.chrome.dev", true)) {
                    return "com.chrome.dev"
                }
                if (packageInfo.packageName.equals(
                        "com.google.android.apps.chrome",
                        true
                    )
                ) {
                    return "com.google.android.apps.chrome"
                }
            }
            return ""
        }

        fun getFormattedTimestamp(): String {
            System.currentTimeMillis()
            return StringFormatter.join(
                System.currentTimeMillis(),
                "MS"
            )
        }

        // Maps the default_language preference to a language code using PrefComparisons.matches.
        // "ms" gives "my", and "zh" and "bn" both give "en". Any other stored value is returned as
        // read. A stored "en", for example, fails all three matches and comes back from readString
        // as "en". A stored "bn" fails the first two checks, matches the third and falls through
        // to "en".
        fun getAppLanguageCode(): String {
            if (PrefComparisons.matches(
                    MyYes4G.instance, MyYes4G.instance, "default_language", "ms", true
                )
            ) {
                return "my"
            }
            if (!PrefComparisons.matches(
                    MyYes4G.instance, MyYes4G.instance, "default_language", "zh", true
                )
            ) {
                if (!PrefComparisons.matches(
                        MyYes4G.instance, MyYes4G.instance, "default_language", "bn", true
                    )
                ) {
                    return PrefUtils.readString(MyYes4G.instance, "default_language")
                }
            }
            return "en"
        }

        // True when default_language is empty, "en" or "zh", and false for any other stored value
        // such as "ms" or "bn". An unset language therefore counts as English, so the dialogs
        // below pick the English server text in that case.
        fun isEnglishOrChineseSelected(): Boolean {
            if (!CommonHelpers.isPrefEmpty(MyYes4G.instance, MyYes4G.instance, "default_language")) {
                if (!PrefComparisons.matches(
                        MyYes4G.instance, MyYes4G.instance, "default_language", "en", true
                    )
                ) {
                    if (!PrefComparisons.matches(
                            MyYes4G.instance, MyYes4G.instance, "default_language", "zh", true
                        )
                    ) {
                        return false
                    }
                }
            }
            return true
        }
    }

    /**
     * Writes the texts into the dialog built in onCreate, then shows it unless the activity is
     * finishing or the dialog is already up. A second call while it is open only changes the texts
     * on screen.
     */
    fun showMessageDialog(title: String?, message: String?) {
        if (messageDialog != null) {
            val titleView = messageDialog?.findViewById<AppCompatTextView>(2131363800)
            val messageView = messageDialog?.findViewById<AppCompatTextView>(2131363799)
            titleView?.text = title
            messageView?.text = message
        }
        // Keeps show() away from an activity that is being torn down.
        if (!isFinishing) {
            val dialog = messageDialog
            if (dialog != null && !dialog.isShowing) {
                messageDialog?.show()
            }
        }
    }

    /**
     * Logs a screen whose name joins a string resource with the stored yesid, against the selected
     * msisdn. It then shows a one-button alert whose positive action is MessageDialogAction code
     * 4.
     */
    fun showSessionLogoutDialog() {
        trackScreenWithUser(
            StringFormatter.join(
                getString(2131887460),
                " : ",
                PrefUtils.readString(MyYes4G.instance, "yesid")
            ),
            userSession.getSelectedAccount().msisdn
        )
        val builder = AlertDialogBuilder(this)
        builder.title = getString(2131886460)
        // Fallback order: the English server text when English or Chinese is selected and that
        // text is non-empty; otherwise the BM text when it is non-empty; otherwise the bundled
        // string. An English user whose English text is empty therefore sees the BM text if there
        // is one.
        if (isEnglishOrChineseSelected() && !TextUtils.isEmpty(AppConfig.serverStatus.sessionLogoutMessageEn)) {
            builder.message = AppConfig.serverStatus.sessionLogoutMessageEn
        } else if (!TextUtils.isEmpty(AppConfig.serverStatus.sessionLogoutMessageBm)) {
            builder.message = AppConfig.serverStatus.sessionLogoutMessageBm
        } else {
            builder.message = getString(2131886411)
        }
        builder.showNegativeButton = false
        builder.positiveText = getString(2131888173)
        builder.positiveListener = MessageDialogAction(this, 4)
        builder.show()
    }

    /**
     * Cancels any pending run on the previous handler first, so repeated calls restart the
     * countdown instead of stacking runs. The task fires 15000 ms after the last call unless
     * stopSessionTimer runs before then.
     */
    fun startSessionTimer() {
        stopSessionTimer()
        val handler = Handler(Looper.getMainLooper())
        sessionHandler = handler
        handler.postDelayed(
            sessionTimeoutTask,
            15000L
        )
    }

    /**
     * clearAppData wipes preferences, notifications, shortcuts and cached tables first. The
     * session singleton is then reset, and loginResult is replaced by a new, empty
     * MutableLiveData, so anything observing the new instance starts without the old login's
     * value. finish() closes this screen after the pre-login screen has been started.
     */
    fun logout() {
        EventTracker.pushEvent("myyes-logout")
        clearAppData()
        userSession.initialize()
        LoginEvents.loginResult = MutableLiveData()
        val intent = Intent(this@BaseActivity, NewPreLoginActivity::class.java)
        intent.addFlags(335708160)
        startActivity(intent)
        finish()
    }

    /**
     * Does nothing when no timer has been started, because sessionHandler is still null then.
     */
    fun stopSessionTimer() {
        val handler = sessionHandler
        handler?.removeCallbacks(sessionTimeoutTask)
    }

    /**
     * Sends the api_log_cache preference string through AppHelpers.logApiException, capped at 5000
     * characters, then removes it from the cache. Both onPause and onResume call this, so the time
     * gate below keeps it from sending on every screen change.
     */
    fun sendApiLogs() {
        if (!TextUtils.isEmpty(PrefUtils.readCachedString(MyYes4G.instance, "api_log_cache"))) {
            // Logs are sent at most once every 30 minutes
            if (!CommonHelpers.isPrefEmpty(MyYes4G.instance, MyYes4G.instance, "last_api_log_track_time")) {
                // The early return happens only when the minutes between the stored stamp and now
                // fall in 0..29. A value of 12 returns, 45 sends, and a negative value, meaning
                // the stored stamp is ahead of the clock, also sends and writes a new stamp.
                if (TimeUtils.minutesBetween(
                        PrefUtils.readString(MyYes4G.instance, "last_api_log_track_time"),
                        "" + System.currentTimeMillis()
                    ) < 30L
                ) {
                    if (TimeUtils.minutesBetween(
                            PrefUtils.readString(MyYes4G.instance, "last_api_log_track_time"),
                            "" + System.currentTimeMillis()
                        ) >= 0L
                    ) {
                        return
                    }
                }
            }
            // The stamp is written before the send, so if the send call throws, the cache is kept
            // but the next 30 minutes of calls still return early.
            PrefUtils.saveString(
                MyYes4G.instance,
                "last_api_log_track_time",
                System.currentTimeMillis().toString()
            )
            // User id priority: AppConfig.apiLogUserId, then the selected account's msisdn, then
            // an empty string.
            val userId: String = if (!TextUtils.isEmpty(AppConfig.apiLogUserId)) {
                AppConfig.apiLogUserId
            } else if (!TextUtils.isEmpty(userSession.getSelectedAccount().msisdn)) {
                userSession.getSelectedAccount().msisdn
            } else {
                ""
            }
            val apiLogException = ApiLogException()
            val simpleName = BaseActivity::class.java.simpleName
            var apiLogs = PrefUtils.readCachedString(MyYes4G.instance, "api_log_cache")
            // Keeps the first 5000 characters. A 7200-character cache, for example, sends
            // characters 0 to 4999, and the remaining 2200 are dropped when the key is removed
            // below.
            if (!TextUtils.isEmpty(apiLogs) && apiLogs.length > 5000) {
                try {
                    apiLogs = apiLogs.substring(0, 5000)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            AppHelpers.logApiException(
                firebaseAnalytics, this, apiLogException, simpleName, apiLogs, userId
            )
            // Removes the whole key, including any part cut off by the 5000-character limit.
            PrefUtils.removeCachedValue(MyYes4G.instance, "api_log_cache")
        }
    }

    /**
     * Builds a label from the plan name and the login state. Logged-in users go to
     * CommonHelpers.trackLoggedInScreen and the method returns. Other users get a ga_client_id
     * created if missing, and a screen_view event is logged when firebaseAnalytics is set and the
     * service URL equals the fixed mobile-app endpoint.
     */
    fun trackBuyPlanScreen(planName: String) {
        val screenLabel: String = if (SessionManager.isLoggedIn()) {
            "Buy Plan After Login - " + planName
        } else {
            "Buy Plan Before Login - " + planName
        }

        // Track screen accordingly
        if (SessionManager.isLoggedIn()) {
            CommonHelpers.trackLoggedInScreen(
                userSession, this, screenLabel
            )
            return
        }

        if (TextUtils.isEmpty(
                PrefUtils.readString(
                    this,
                    "ga_client_id"
                )
            )
        ) {
            // A random UUID is stored only when the key is empty, so the id stays the same across
            // later calls and launches. clearAppData does not write this key back, so if it sits
            // in one of the files that clearAppData wipes, a logout drops it.
            PrefUtils.saveString(
                this,
                "ga_client_id",
                UUID.randomUUID().toString()
            )
        }
        PrefUtils.readString(
            this,
            "ga_client_id"
        )

        val analytics = firebaseAnalytics
        if (analytics != null && MyYes4G.ytlServiceUrl.equals(
                "https://openapi.telco.example/mobileapp",
                ignoreCase = true
            ) && MyYes4G.ytlServiceUrl.equals(
                "https://openapi.telco.example/mobileapp",
                ignoreCase = true
            )
        ) {
            val bundle = Bundle()
            bundle.putString(
                "screen_name",
                screenLabel
            )
            analytics.logEvent("screen_view", bundle)
        }
    }

    /**
     * Logs add_to_cart with a single item of quantity 1. The item category is the selected account
     * type, trimmed and upper-cased in the default locale. The event value and the item price are
     * the same amount in MYR. A null itemName goes through toString() and is sent as the text
     * "null".
     */
    fun logAddToCart(itemName: String?, price: Double) {
        val analytics = firebaseAnalytics
        val name = itemName.toString()
        val category = userSession.getSelectedAccount().accountType.trim().uppercase(Locale.getDefault())
        if (analytics != null && MyYes4G.ytlServiceUrl.equals("https://openapi.telco.example/mobileapp", ignoreCase = true)) {
            val item = Bundle()
            val items = arrayOf(item)
            item.putString("item_brand", "TELCO")
            item.putString("item_category", category)
            item.putString("item_name", name)
            item.putLong("quantity", 1L)
            item.putDouble("price", price)
            val eventBundle = Bundle()
            eventBundle.putString("currency", "MYR")
            eventBundle.putDouble("value", price)
            eventBundle.putParcelableArray("items", items)
            analytics.logEvent("add_to_cart", eventBundle)
        }
    }

    /**
     * Uses the same item layout as logAddToCart. Step 1 logs begin_checkout without payment_type
     * and returns. Any other step value, such as 0 or 2, logs add_payment_info carrying the
     * payment type, where a null paymentType becomes the text "null".
     */
    fun logCheckoutStep(step: Int, itemName: String?, price: Double, paymentType: String?) {
        val analytics = firebaseAnalytics
        val stepNumber = step.toLong()
        val name = itemName.toString()
        val payment = paymentType.toString()
        val category = userSession.getSelectedAccount().accountType.trim().uppercase(Locale.getDefault())
        if (analytics != null && MyYes4G.ytlServiceUrl.equals("https://openapi.telco.example/mobileapp", ignoreCase = true)) {
            val item = Bundle()
            val items = arrayOf(item)
            item.putString("item_brand", "TELCO")
            item.putString("item_category", category)
            item.putString("item_name", name)
            item.putLong("quantity", 1L)
            item.putDouble("price", price)
            val eventBundle = Bundle()
            eventBundle.putString("currency", "MYR")
            eventBundle.putDouble("value", price)
            eventBundle.putParcelableArray("items", items)
            if (stepNumber == 1L) {
                analytics.logEvent("begin_checkout", eventBundle)
                return
            }
            eventBundle.putString("payment_type", payment)
            analytics.logEvent("add_payment_info", eventBundle)
        }
    }

    /**
     * Logs purchase only when status equals "Success" (ignoring case), the transaction text is
     * non-empty and the service URL equals the fixed endpoint. Because the outer check already
     * requires Success, every event that is logged carries success = 1.
     */
    fun logPurchase(
        itemName: String?,
        price: Double,
        paymentType: String?,
        transactionId: String?,
        status: String
    ) {
        val analytics = firebaseAnalytics
        val name = itemName.toString()
        val payment = paymentType.toString()
        val transaction = transactionId.toString()
        val category = userSession.getSelectedAccount().accountType.trim().uppercase(Locale.getDefault())
        if (analytics != null && status.equals("Success", ignoreCase = true) && transaction.length != 0
            && MyYes4G.ytlServiceUrl.equals("https://openapi.telco.example/mobileapp", ignoreCase = true)
        ) {
            val item = Bundle()
            val items = arrayOf(item)
            item.putString("item_brand", "TELCO")
            item.putString("item_category", category)
            item.putString("item_name", name)
            item.putLong("quantity", 1L)
            item.putDouble("price", price)
            val eventBundle = Bundle()
            eventBundle.putString("transaction_id", transaction)
            eventBundle.putString("affiliation", "MyYes4G")
            eventBundle.putString("currency", "MYR")
            eventBundle.putDouble("value", price)
            eventBundle.putString("payment_type", payment)
            eventBundle.putParcelableArray("items", items)
            eventBundle.putLong("success", if (!status.equals("Success", ignoreCase = true)) 0L else 1L)
            analytics.logEvent("purchase", eventBundle)
        }
    }

    /**
     * Records the exception in Crashlytics and sets EXTRA-DETAILS to AppHelpers.describeError(tag,
     * exception), then " : ", then details. Nothing is sent when firebaseAnalytics or exception is
     * null, or when the service URL differs. Any exception raised while reporting is caught and
     * printed.
     */
    fun reportException(exception: Exception?, tag: String?, details: String) {
        if (firebaseAnalytics != null && exception != null) {
            try {
                if (MyYes4G.ytlServiceUrl.equals("https://openapi.telco.example/mobileapp", ignoreCase = true)) {
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    val crashReporter = FirebaseCrashlytics.getInstance()
                    val message = AppHelpers.describeError(tag, exception) + " : " + details
                    crashReporter.setCustomKey("EXTRA-DETAILS", message)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Like reportException, but the Crashlytics key is the caller's key, and AppHelpers.logEvent
     * with category 15 and that key follows. A null key throws at key!! after recordException has
     * already run, and the catch prints it.
     */
    fun reportExceptionWithKey(exception: Exception, tag: String?, details: String?, key: String?) {
        val analytics = firebaseAnalytics
        if (analytics != null) {
            try {
                if (MyYes4G.ytlServiceUrl.equals("https://openapi.telco.example/mobileapp", ignoreCase = true)) {
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    val crashReporter = FirebaseCrashlytics.getInstance()
                    val message = AppHelpers.describeError(tag, exception) + " : " + details
                    crashReporter.setCustomKey(key!!, message)
                    AppHelpers.logEvent(analytics, 15, key)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Passes straight through to AppHelpers.logEvent without a service-URL check; a null label
     * becomes "null" through toString().
     */
    fun logAnalyticsEvent(category: Int, screenLabel: String?) {
        AppHelpers.logEvent(firebaseAnalytics, category, screenLabel.toString())
    }

    /**
     * Checks the service URL but not firebaseAnalytics. With a null handle the bundle is still
     * built and the safe call then does nothing.
     */
    fun logScreenViewEvent(screenName: String?) {
        val analytics = firebaseAnalytics
        if (MyYes4G.ytlServiceUrl.equals(
                "https://openapi.telco.example/mobileapp",
                ignoreCase = true
            )
        ) {
            val bundle = Bundle()
            bundle.putString("screen_name", screenName)
            analytics?.logEvent("screen_view", bundle)
        }
    }

    /** The ecommerce events of a purchase's start (production server only, as the screen views). */
    fun logAddToCartEvent(itemName: String, value: Double) {
        // Step 0 makes logBeginCheckoutEvent choose add_to_cart and leave out checkout_step.
        logBeginCheckoutEvent(0, itemName, value, null)
    }

    /**
     * The event name follows step: any step above 0 sends begin_checkout with checkout_step set,
     * and 0 or below sends add_to_cart. payment_type is put in either case, so a null paymentType
     * is stored as a null value under that key.
     */
    fun logBeginCheckoutEvent(step: Int, itemName: String, value: Double, paymentType: String?) {
        if (MyYes4G.ytlServiceUrl.equals("https://openapi.telco.example/mobileapp", ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("item_name", itemName)
            bundle.putDouble("value", value)
            bundle.putString("currency", "MYR")
            if (step > 0) bundle.putLong("checkout_step", step.toLong())
            bundle.putString("payment_type", paymentType)
            firebaseAnalytics?.logEvent(if (step > 0) "begin_checkout" else "add_to_cart", bundle)
        }
    }

    fun trackScreenWithUser(
        screenName: String?,
        userId: String?
    ) {
        // No service-URL or null check here; AppHelpers.trackScreen receives firebaseAnalytics as
        // it is, possibly null.
        AppHelpers.trackScreen(
            firebaseAnalytics, this, this, screenName, userId
        )
    }

    /**
     * Logs screen_view only when firebaseAnalytics is set and the service URL matches.
     * changeLanguage uses it to record the language-change screens.
     */
    fun trackAnalyticsScreen(screenName: String?) {
        val analytics = firebaseAnalytics
        if (analytics != null && MyYes4G.ytlServiceUrl.equals(
                "https://openapi.telco.example/mobileapp",
                ignoreCase = true
            ) && MyYes4G.ytlServiceUrl.equals(
                "https://openapi.telco.example/mobileapp",
                ignoreCase = true
            )
        ) {
            val bundle = Bundle()
            bundle.putString("screen_name", screenName)
            analytics.logEvent("screen_view", bundle)
        }
    }

    /**
     * Same split as trackBuyPlanScreen, but the label is the caller's screen name. Logged-in users
     * go to CommonHelpers.trackLoggedInScreen. Others get a ga_client_id seeded if missing and, on
     * the fixed endpoint, a screen_view event.
     */
    fun trackScreenView(screenName: String?) {
        if (SessionManager.isLoggedIn()) {
            CommonHelpers.trackLoggedInScreen(
                userSession,
                this,
                screenName
            )
            return
        }
        if (TextUtils.isEmpty(
                PrefUtils.readString(this, "ga_client_id")
            )
        ) {
            PrefUtils.saveString(
                this,
                "ga_client_id",
                UUID.randomUUID().toString()
            )
        }
        PrefUtils.readString(this, "ga_client_id")
        val analytics = firebaseAnalytics
        if (analytics != null && MyYes4G.ytlServiceUrl.equals(
                "https://openapi.telco.example/mobileapp",
                ignoreCase = true
            ) && MyYes4G.ytlServiceUrl.equals(
                "https://openapi.telco.example/mobileapp",
                ignoreCase = true
            )
        ) {
            val bundle = Bundle()
            bundle.putString("screen_name", screenName)
            analytics.logEvent("screen_view", bundle)
        }
    }

    /**
     * Shows a non-cancellable dialog with a single OK button, guarded by the process-wide
     * isErrorDialogShown flag shared by all screens.
     */
    fun showNoInternetDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getText(2131886393))
        builder.setCancelable(false)
        val listener = DismissOnClick()
        builder.setPositiveButton(android.R.string.ok, listener)
        try {
            if (!isErrorDialogShown) {
                builder.show()
                isErrorDialogShown = true
            }
        } catch (e: WindowManager.BadTokenException) {
            isErrorDialogShown = false
        }
    }

    /**
     * Queues the server-status request asynchronously. ServerStatusCallback receives this activity
     * and the optional deepLinkHandler; onResume passes null.
     */
    fun checkServerStatus(deepLinkHandler: DeepLinkHandler?) {
        MyYes4G.instance.serverStatusAPI.checkServerStatus().enqueue(
            ServerStatusCallback(this, deepLinkHandler)
        )
    }

    /**
     * Open so that a screen can change how loading ends. It skips when the activity is finishing
     * or the dialog is not showing, and prints BadTokenException instead of letting it crash the
     * screen.
     */
    open fun dismissLoadingDialog() {
        try {
            if (!isFinishing) {
                val dialog = loadingDialog
                if (dialog != null && dialog.isShowing) {
                    loadingDialog?.dismiss()
                }
            }
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the shared message dialog when it is up and the activity is not finishing. Its texts
     * stay for the next showMessageDialog.
     */
    fun dismissMessageDialog() {
        if (!isFinishing) {
            val dialog = messageDialog
            if (dialog != null && dialog.isShowing) {
                messageDialog?.dismiss()
            }
        }
    }

    /**
     * Applies the stored default_language. For "ms", "zh" or "bn" (ignoring case) it calls
     * PrefPrefs.wrapLocale with that code, pushes the matching language-change event, logs one of
     * two screen names chosen by isBasicOffer and sets the app-wide locale. With no stored
     * language, nothing happens.
     */
    fun changeLanguage(isBasicOffer: Boolean) {
        if (applicationContext != null && !TextUtils.isEmpty(
                PrefUtils.readString(applicationContext, "default_language")
            )
        ) {
            if (PrefUtils.readString(applicationContext, "default_language").equals("ms", true)) {
                PrefPrefs.wrapLocale(applicationContext, "ms")
                EventTracker.pushEvent("myyes-language-change-bm")
                if (isBasicOffer) {
                    trackAnalyticsScreen(getString(2131886865))
                } else {
                    trackAnalyticsScreen(getString(2131886861))
                }
                // AppCompatDelegate.setApplicationLocales recreates running activities; on
                // recreation, attachBaseContext reads the same default_language preference again.
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("ms"))
                return
            }
            if (PrefUtils.readString(applicationContext, "default_language").equals("zh", true)) {
                PrefPrefs.wrapLocale(applicationContext, "zh")
                EventTracker.pushEvent("myyes-language-change-cn")
                if (isBasicOffer) {
                    trackAnalyticsScreen(getString(2131886867))
                } else {
                    trackAnalyticsScreen(getString(2131886863))
                }
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("zh"))
                return
            }
            if (PrefUtils.readString(applicationContext, "default_language").equals("bn", true)) {
                PrefPrefs.wrapLocale(applicationContext, "bn")
                EventTracker.pushEvent("myyes-language-change-bgl")
                if (isBasicOffer) {
                    trackAnalyticsScreen(getString(2131886866))
                } else {
                    trackAnalyticsScreen(getString(2131886862))
                }
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("bn"))
                return
            }
            // Any other non-empty value ends here as English: both "en" and an unsupported stored
            // value such as "fr".
            PrefPrefs.wrapLocale(applicationContext, "en")
            EventTracker.pushEvent("myyes-language-change-en")
            if (isBasicOffer) {
                trackAnalyticsScreen(getString(2131886868))
            } else {
                trackAnalyticsScreen(getString(2131886864))
            }
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("en"))
        }
    }

    /**
     * Clears AppConfig.notificationList before replacing it, so code still holding the old list
     * sees it empty. It then cancels the system notification with id 1.
     */
    fun resetCachedNotifications() {
        AppConfig.notificationList.clear()
        AppConfig.notificationList = ArrayList()
        (applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager).cancel(1)
    }

    /**
     * Same list reset, but cancelAll removes every notification this app has posted. clearAppData
     * calls both methods.
     */
    fun clearAllNotifications() {
        AppConfig.notificationList.clear()
        AppConfig.notificationList = ArrayList()
        (applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager).cancelAll()
    }

    /**
     * One-button, non-cancellable alert with no positive listener set here;
     * isEsimRegistrationAllowed uses it for its message.
     */
    fun showInfoDialog(message: String?) {
        val builder = AlertDialogBuilder(this)
        builder.title = getString(2131886460)
        builder.message = message
        builder.showNegativeButton = false
        builder.cancelable = false
        builder.positiveText = getString(2131888173)
        builder.show()
    }

    /**
     * Runs before onCreate and wraps the base context in the stored language. With no stored
     * language it uses the device language if that is "ms", "zh" or "bn", and English otherwise. A
     * French device with nothing stored gets "en", and a stored "zh" wins over any device
     * language.
     */
    final override fun attachBaseContext(base: Context) {
        PrefUtils.readString(base, "default_language")
        super.attachBaseContext(
            if (!TextUtils.isEmpty(
                    PrefUtils.readString(base, "default_language")
                )
            ) {
                PrefPrefs.wrapLocale(
                    base,
                    PrefUtils.readString(base, "default_language")
                )
            } else if (Locale.getDefault().language.equals("ms", true)) {
                PrefPrefs.wrapLocale(base, "ms")
            } else if (Locale.getDefault().language.equals("zh", true)) {
                PrefPrefs.wrapLocale(base, "zh")
            } else if (Locale.getDefault().language.equals("bn", true)) {
                PrefPrefs.wrapLocale(base, "bn")
            } else {
                PrefPrefs.wrapLocale(base, "en")
            }
        )
        // A copy of the base configuration with fontScale 1.0 is applied as an override, so the
        // system font-size setting does not scale this screen's text. applyOverrideConfiguration
        // has to be called here, before the activity's resources are first used.
        val configuration = Configuration(
            base.resources.configuration
        )
        configuration.fontScale = 1.0f
        applyOverrideConfiguration(configuration)
    }

    /**
     * The flag is set before the dialog is built, so the dialog is not offered again while
     * AppConfig.isFirstTimeDialogShown stays true, even if showing it failed. Positive runs
     * SimpleCallback(12); negative runs MessageDialogAction code 0.
     */
    fun showFirstTimeDialog() {
        if (!AppConfig.isFirstTimeDialogShown) {
            AppConfig.isFirstTimeDialogShown = true
            val builder = AlertDialogBuilder(this)
            builder.title = getString(2131886460)
            builder.message = getString(2131886277)
            builder.showNegativeButton = true
            builder.cancelable = false
            builder.positiveText = getString(2131888174)
            builder.negativeText = getString(2131888385)
            builder.positiveListener = SimpleCallback(12)
            builder.negativeListener = MessageDialogAction(this, 0)
            builder.show()
        }
    }

    /**
     * The message picks between the English and BM server texts by isEnglishOrChineseSelected only
     * when both are non-empty; if either is empty, the bundled string is used. The process-wide
     * isSuitecrmDialogShown flag allows only one copy to be opened, as with the no-internet
     * dialog. The positive action is MessageDialogAction code 2.
     */
    fun showSuitecrmDialog() {
        if (isFinishing) {
            return
        }
        alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder!!.title = getString(2131886460)
        val builder = alertDialogBuilder
        if (builder != null) {
            builder.message =
                if (!TextUtils.isEmpty(AppConfig.serverStatus.suitecrmMessageEn) && !TextUtils.isEmpty(
                        AppConfig.serverStatus.suitecrmMessageBm
                    )
                ) {
                    if (isEnglishOrChineseSelected()) {
                        AppConfig.serverStatus.suitecrmMessageEn
                    } else {
                        AppConfig.serverStatus.suitecrmMessageBm
                    }
                } else {
                    getString(2131886421)
                }
        }
        alertDialogBuilder?.positiveText = getString(2131888173)
        val shownBuilder = alertDialogBuilder
        if (shownBuilder != null) {
            shownBuilder.showNegativeButton = false
        }
        if (shownBuilder != null) {
            shownBuilder.positiveListener = MessageDialogAction(this, 2)
        }
        try {
            if (!isSuitecrmDialogShown) {
                shownBuilder?.show()
                isSuitecrmDialogShown = true
                return
            }
        } catch (e: WindowManager.BadTokenException) {
            isSuitecrmDialogShown = false
        }
    }

    /**
     * Opens the Chrome listing with the intent limited to the Play Store app's package. If that
     * app is missing, startActivity throws, the catch prints it and nothing opens.
     */
    fun openChromePlayStore() {
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")
            intent.setPackage("com.android.vending")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For logged-in users, MessageCipher.encrypt runs with the stored message_key and the result
     * is URL-encoded as UTF-8; any exception yields an empty string. Logged-out users fall through
     * to encodeWithYosKey.
     */
    fun encodeWithMessageKey(plainText: String?): String {
        return if (SessionManager.isLoggedIn()) {
            try {
                URLEncoder.encode(
                    MessageCipher.encrypt(
                        plainText,
                        PrefUtils.readString(
                            this,
                            "message_key"
                        )
                    ), "UTF-8"
                )
            } catch (e: Exception) {
                ""
            }
        } else {
            encodeWithYosKey(plainText)
        }
    }

    /**
     * Same encrypt-then-URL-encode pipeline, keyed by yos_message_key; a failure at any step
     * returns "".
     */
    fun encodeWithYosKey(plainText: String?): String {
        return try {
            URLEncoder.encode(
                MessageCipher.encrypt(
                    plainText,
                    PrefUtils.readString(this, "yos_message_key")
                ),
                "UTF-8"
            )
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Handshake failures show a toast, and other I/O errors (an unknown host, a timeout, a refused
     * connection) the no-internet dialog. Other throwables and null are ignored.
     */
    open fun handleNetworkError(th: Throwable?) {
        if (th != null) {
            // Branch order matters: UnknownHostException, SocketTimeoutException and
            // SSLHandshakeException are all IOExceptions. The IOException branch has to stay last,
            // or it would take the handshake case and show the dialog instead of the toast.
            when (th) {
                is UnknownHostException -> {
                    showNoInternetDialog()
                }
                is SocketTimeoutException -> {
                    showNoInternetDialog()
                }
                is SSLHandshakeException -> {
                    Toast.makeText(this, getString(2131886414), Toast.LENGTH_SHORT).show()
                }
                is IOException -> {
                    showNoInternetDialog()
                }
            }
        }
    }

    /**
     * When the network is available and the server status enables the public-IP speed test, it
     * queues a GET to a public IP lookup service through FirebasePerfOkHttpClient and leaves
     * AppConfig.publicIp to PublicIpCallback. In every other case, including a missing
     * networkSpeedTest, publicIp is set to "None" at once. A new OkHttpClient is built on each
     * call.
     */
    fun fetchPublicIp() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this) && AppConfig.serverStatus.networkSpeedTest != null) {
            val networkSpeedTest = AppConfig.serverStatus.networkSpeedTest
            if (networkSpeedTest!!.speedtestPublicIpEnable) {
                FirebasePerfOkHttpClient.enqueue(
                    OkHttpClient().newCall(
                        Request.Builder().url("https://api.ipify.org?format=json").get().build()
                    ),
                    PublicIpCallback()
                )
                return
            }
        }
        AppConfig.publicIp = "None"
    }

    /**
     * Reads the enabled flag of the stable Chrome package only. A missing package makes
     * getApplicationInfo throw NameNotFoundException, which is printed and gives false.
     */
    fun isChromeEnabled(): Boolean {
        return try {
            packageManager.getApplicationInfo("com.android.chrome", 0).enabled
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Looks up only the stable Chrome package, not the beta or dev ones; if the lookup throws, the
     * package counts as not installed.
     */
    fun isChromeInstalled(): Boolean {
        val packageManager = packageManager
        return try {
            packageManager.getPackageInfo("com.android.chrome", 1)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Refuses a click that comes within 1000 ms of the last accepted one, without moving the
     * stamp. With elapsedRealtime values of 5000, 5600 and 6100, the first is accepted, the second
     * refused (600 ms) and the third accepted (1100 ms after 5000). elapsedRealtime is not
     * affected by changes to the wall clock.
     */
    fun isClickAllowed(): Boolean {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return false
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    /**
     * Resolves a plain http VIEW intent to the activity the system would choose and compares its
     * package with the four Chrome names. When the system would show a chooser, the resolved
     * package is the platform's resolver, so the result is false.
     */
    fun isChromeDefaultBrowser(): Boolean {
        val intent = Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"))
        val resolveInfo =
            packageManager.resolveActivity(intent, 0)
        if (resolveInfo != null) {
            val activityInfo = resolveInfo.activityInfo
            val packageName = activityInfo.packageName
            val packages = arrayOf(
                "com.android.chrome",
                "com.chrome.beta",
                "com.chrome.dev",
                "com.google.android.apps.chrome"
            )
            for (pkg in packages) {
                if (pkg.equals(packageName, true)) {
                    return true
                }
            }
        }
        return false
    }

    override fun onCreate(bundle: Bundle?) {
        // Steps run in this order: font scale, analytics handle, session init, dialogs, restoring
        // the selected account, cached server status, installation id, notification click and
        // network callback. Later steps read what earlier ones set, such as the selected account
        // after initialize().
        super.onCreate(bundle)

        // Keep text size independent of the system font scale
        val configuration = resources.configuration
        try {
            // Acts only when the scale is not 1.0. scaledDensity is rebuilt from density, so sp
            // matches dp again: at density 2.75 with a system scale of 1.2, scaledDensity becomes
            // 2.75 instead of 3.3.
            if (configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f
                val displayMetrics = resources.displayMetrics
                val windowManager =
                    getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density
                baseContext.resources.updateConfiguration(configuration, displayMetrics)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        val sessionManager = userSession

        // Initialize FirebaseAnalytics
        val app = application as MyYes4G?
        androidMyYes4G = app
        // Creates the shared FirebaseAnalytics on the application object lazily, holding that
        // object's lock, so two screens created together still end up with a single instance.
        val analytics: FirebaseAnalytics? = if (app != null) {
            synchronized(app) {
                if (app.firebaseAnalytics == null) {
                    app.firebaseAnalytics = FirebaseAnalytics.getInstance(app)
                }
                app.firebaseAnalytics
            }
        } else {
            null
        }
        firebaseAnalytics = analytics
        // Runs on each screen creation, before getSelectedAccount is read further down.
        sessionManager.initialize()

        // Initialize custom tabs
        customTabsHelper = CustomTabsHelper()

        // Initialize loading dialog
        loadingDialog = Dialog(this, 2131952520)
        // The platform requires window features to be requested before setContentView, so this
        // order cannot be swapped.
        loadingDialog?.requestWindowFeature(1)
        loadingDialog?.setContentView(2131558647)
        // Neither back nor an outside touch closes it, so only dismissLoadingDialog or onDestroy
        // hide it.
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)

        // Initialize message dialog
        messageDialog = Dialog(this, 2131952520)
        // Same window setup as the loading dialog, with a separate layout holding the title,
        // message and image views.
        messageDialog?.requestWindowFeature(1)
        messageDialog?.setContentView(2131558648)
        messageDialog?.setCancelable(false)
        messageDialog?.setCanceledOnTouchOutside(false)

        // Load the image shown in the message dialog
        val dialogImage = messageDialog?.findViewById<AppCompatImageView>(2131362805)
        // The image loader fetches a drawable resource into the dialog's image view
        // asynchronously. ExceptionInInitializerError is caught on its own because it is an Error,
        // which the Exception branch does not cover.
        if (dialogImage != null) {
            try {
                val drawableRes: Int = 2131231115
                val imageLoader = SingletonImageLoader.get(dialogImage.context)
                val requestBuilder = ImageRequest.Builder(dialogImage.context)
                requestBuilder.data(drawableRes)
                requestBuilder.target(dialogImage)
                imageLoader.enqueue(requestBuilder.build())
            } catch (exception: Exception) {
                exception.printStackTrace()
            } catch (initializerError: ExceptionInInitializerError) {
                initializerError.printStackTrace()
            }
        }

        // Restore the selected YES ID if needed
        if (TextUtils.isEmpty(sessionManager.getSelectedAccount().msisdn) && !TextUtils.isEmpty(
                PrefUtils.readString(
                    this, "yesid"
                )
            )
        ) {
            sessionManager.selectYesId(
                PrefUtils.readString(this, "yesid"),
                true
            )
        }
        sessionManager.getSelectedAccount().msisdn

        // Apply the cached server status if it has not been loaded yet
        if (TextUtils.isEmpty(AppConfig.serverStatusFlag) && !TextUtils.isEmpty(
                PrefUtils.readString(
                    this, "server_status_response"
                )
            )
        ) {
            val cachedStatus = MyYes4G.instance.gson.fromJson(
                PrefUtils.readString(this, "server_status_response"),
                ResponseServerStatus::class.java
            )
            cacheServerStatus(cachedStatus as ResponseServerStatus)
        }

        // Fetch the Firebase installation ID when none is stored
        if (CommonHelpers.isPrefEmpty(MyYes4G.instance, MyYes4G.instance, "app_unique_fid")) {
            val appRegistry = FirebaseApp.getInstance()
            Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.")
            (appRegistry.get(FirebaseInstallationsApi::class.java) as FirebaseInstallationsApi).id
                .addOnCompleteListener(SimpleCallback(13))
        }

        // Handle Clever Tap notification
        val intent = intent
        // The extra must be present and non-null, and the server status must be loaded and have
        // CleverTap enabled. On a first launch with no cached status, serverStatus can still be
        // null here, and the click event is not forwarded.
        if (intent != null && intent.hasExtra("ct_notification_bundle") && intent.getBundleExtra("ct_notification_bundle") != null) {
            val bundleExtra = intent.getBundleExtra("ct_notification_bundle")
            val serverStatus = AppConfig.serverStatus
            if (serverStatus != null && serverStatus.isIsCleverTapEnabled && bundleExtra != null) {
                bundleExtra.toString()
                val cleverTapApi = MyYes4G.instance.getCleverTapInstance()
                if (cleverTapApi != null) {
                    cleverTapApi.pushNotificationClickedEvent(bundleExtra)
                }
            }
        }

        // Register network callback to monitor connectivity
        if (connectivityManager == null) {
            connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        if (networkCallback == null) {
            networkCallback = NetworkCallbackHolder(1, ItemClickListener(4))
        }
        val callback = networkCallback
        if (callback != null) {
            val manager = connectivityManager
            manager?.registerDefaultNetworkCallback(callback)
        }
    }

    override fun onDestroy() {
        // Releases what onCreate and onStart acquired: the loading dialog, any custom-tabs binding
        // still held and the network callback. Each unbind also nulls the helper's connection, so
        // onStop and onDestroy never unbind the same connection twice.
        dismissLoadingDialog()
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        super.onDestroy()
        val customTabManager = customTabsHelper
        if (customTabManager != null) {
            val connection = customTabManager.connection
            if (connection != null) {
                unbindService(connection)
                customTabManager.client = null
                customTabManager.connection = null
            }
        }
        val callback = networkCallback
        if (callback != null) {
            val manager = connectivityManager
            manager?.unregisterNetworkCallback(callback)
        }
    }

    override fun onPause() {
        super.onPause()
        // Sends cached API logs when leaving the screen; the 30-minute gate in sendApiLogs keeps
        // this from sending on every pause.
        sendApiLogs()
    }

    override fun onResume() {
        super.onResume()
        // The OTP auto-logout check runs only on screens whose layout lacks the RelativeLayout
        // looked up here, when is_security_enable is false and authentication_type matches "otp".
        if (findViewById<RelativeLayout>(2131362569) == null) {
            val context: Context = MyYes4G.instance
            // is_security_enable is read directly from the MyYes file, the same key that
            // clearAppData keeps across logout.
            if (!context.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_security_enable", false)) {
                if (PrefComparisons.matches(
                        MyYes4G.instance, MyYes4G.instance, "authentication_type", "otp", true
                    )
                ) {
                    PrefUtils.readLong(MyYes4G.instance, "otp_session_auto_logout")
                    System.currentTimeMillis()
                    // Shows the prompt once DateFormatUtils.elapsedMinutes reports 90 or more
                    // since otp_session_auto_logout. A stamp 100 minutes old shows it; 60 does
                    // not. It shows again on every resume while this holds, and its positive
                    // button runs MessageDialogAction code 1.
                    if (DateFormatUtils.elapsedMinutes(
                            PrefUtils.readLong(MyYes4G.instance, "otp_session_auto_logout"),
                            System.currentTimeMillis()
                        ) >= 90L
                    ) {
                        val builder = AlertDialogBuilder(this)
                        builder.title = getString(2131886460)
                        builder.message = getString(2131886346)
                        builder.showNegativeButton = false
                        builder.positiveText = getString(2131888173)
                        builder.positiveListener = MessageDialogAction(this, 1)
                        builder.show()
                    }
                }
            }
        }
        // With no cached response, the status is fetched on every resume and no stamp is written.
        // With a cached response, it is fetched only when the stamp is missing, two or more hours
        // old, or ahead of the clock (negative hours). A stamp from 3 hours ago refreshes; one
        // from 30 minutes ago does not.
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "server_status_response"))) {
            if (TextUtils.isEmpty(
                    PrefUtils.readString(this, "last_server_status_api_call_time")
                )
                || TimeUtils.hoursBetween(
                    PrefUtils.readString(this, "last_server_status_api_call_time"),
                    "" + System.currentTimeMillis()
                ) >= 2L
                || TimeUtils.hoursBetween(
                    PrefUtils.readString(this, "last_server_status_api_call_time"),
                    "" + System.currentTimeMillis()
                ) < 0L
            ) {
                // The stamp is written before the request goes out, so a failed request still
                // waits two hours before the next try on resume.
                PrefUtils.saveString(
                    this,
                    "last_server_status_api_call_time",
                    System.currentTimeMillis().toString()
                )
                checkServerStatus(null)
            }
        } else {
            checkServerStatus(null)
        }
        // Daily purge gate, with the same missing, old or ahead-of-clock rule, using 24 hours and
        // its own stamp.
        if (TextUtils.isEmpty(
                PrefUtils.readString(this, "last_notification_delete_time")
            )
            || TimeUtils.hoursBetween(
                PrefUtils.readString(this, "last_notification_delete_time"),
                "" + System.currentTimeMillis()
            ) >= 24L
            || TimeUtils.hoursBetween(
                PrefUtils.readString(this, "last_notification_delete_time"),
                "" + System.currentTimeMillis()
            ) < 0L
        ) {
            PrefUtils.saveString(
                this,
                "last_notification_delete_time",
                System.currentTimeMillis().toString()
            )
            // Only messages for the stored yesid are checked. Deletion goes through DatabaseUtils
            // by messageID rather than through the iterator, so the list being walked is not
            // changed.
            val messagesForYes = DatabaseUtils.getMessagesForYes(
                PrefUtils.readString(
                    this, "yesid"
                )
            )
            if (messagesForYes != null && !messagesForYes.isEmpty()) {
                val it = messagesForYes.iterator()
                while (it.hasNext()) {
                    val messages = it.next() as Messages
                    // Messages older than 30 days are removed
                    if (TimeUtils.daysBetween(
                            messages.timestamp, System.currentTimeMillis().toString()
                        ) >= 30L
                    ) {
                        DatabaseUtils.deleteMessage(messages.messageID)
                    }
                }
            }
        }
        val app = androidMyYes4G
        // Fetches remote config on each resume when the application has one; MessageDialogAction
        // code 3 runs on success.
        if (app != null && app.remoteConfig != null) {
            val remoteConfig = androidMyYes4G?.remoteConfig
            remoteConfig!!.fetch().addOnSuccessListener(MessageDialogAction(this, 3))
        }
        // Also sends cached API logs on resume, under the same 30-minute gate.
        sendApiLogs()
    }

    override fun onStart() {
        // Binds to a custom-tabs service when the helper has no client yet.
        // CustomTabsPackages.findPackage picks the package. The connection holds the helper
        // weakly, together with the application context, and the helper keeps the connection so
        // that onStop can unbind it.
        super.onStart()
        val customTabManager = customTabsHelper
        if (customTabManager != null && customTabManager.client == null) {
            val packageName = CustomTabsPackages.findPackage(this)
            if (packageName != null) {
                val connection = TabsServiceConnection()
                // The weak reference means the service connection does not keep the helper
                // reachable on its own.
                connection.helperReference = WeakReference(customTabManager)
                customTabManager.connection = connection
                connection.appContext = applicationContext
                val intent = Intent("android.support.customtabs.action.CustomTabsService")
                // Service intents must name a package, so an empty name goes to
                // SimpleCallback.fail instead of bindService.
                if (packageName.isNotEmpty()) {
                    intent.setPackage(packageName)
                    bindService(
                        intent,
                        connection,
                        33
                    )
                    return
                }
                SimpleCallback.fail("Service Intents must be explicit")
            }
        }
    }

    override fun onStop() {
        // Unbinds each time the screen stops and clears client and connection, so the next onStart
        // binds afresh.
        super.onStop()
        val customTabManager = customTabsHelper
        if (customTabManager != null) {
            val connection = customTabManager.connection
            if (connection != null) {
                unbindService(connection)
                customTabManager.client = null
                customTabManager.connection = null
            }
        }
    }

    fun isKeyboardAcceptingText(): Boolean {
        // InputMethodManager.isAcceptingText is true while the served view has a text input
        // connection to the input method.
        val systemService = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return systemService.isAcceptingText
    }

    fun clearAppData() {
        // Resets tracking and notifications and rebuilds pinned shortcuts. It then clears the
        // MyYes and MYYES_CACHE_DATA preference files and the care cache, reading a fixed list of
        // keys beforehand and writing them back afterwards: language, yesid, push token, retry
        // count, flags, indicators, rate times and service URLs. Keys held in those files but
        // missing from the list are gone after this. Finally it deletes three cached tables.
        EventTracker.reset()
        resetCachedNotifications()
        clearAllNotifications()
        // The shortcut APIs used here exist from API 25 (N_MR1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = getSystemService(
                ShortcutManager::class.java
            )
            if (shortcutManager != null) {
                // Dynamic shortcuts are removed outright. Pinned shortcuts cannot be removed by an
                // app, so each one is rebuilt under its own id to open HomeActivity with the home
                // action, and the disabled ones are listed for enableShortcuts.
                shortcutManager.removeAllDynamicShortcuts()
                val pinnedShortcuts = shortcutManager.pinnedShortcuts
                val arrayList = ArrayList<ShortcutInfo>()
                val arrayList2 = ArrayList<String>()
                if (!pinnedShortcuts.isEmpty()) {
                    var i = 0
                    val size = pinnedShortcuts.size
                    while (i < size) {
                        if (!pinnedShortcuts[i].isEnabled) {
                            arrayList2.add(pinnedShortcuts[i].id)
                        }
                        val shortcutInfo = pinnedShortcuts[i]
                        arrayList.add(
                            ShortcutInfo.Builder(
                                this,
                                shortcutInfo.id
                            ).setIntent(
                                Intent(
                                    this,
                                    HomeActivity::class.java
                                ).addFlags(335708160).setAction("shortcut_action_home")
                            ).build()
                        )
                        i++
                    }
                    shortcutManager.updateShortcuts(arrayList)
                    shortcutManager.enableShortcuts(arrayList2)
                }
            }
        }
        // Each service URL is kept only when non-empty and written back only when non-empty, so an
        // unset URL stays unset instead of becoming an empty string.
        val ytlServiceUrl =
            if (!TextUtils.isEmpty(PrefUtils.readString(this, "ytl_new_service_url"))) PrefUtils.readString(
                this,
                "ytl_new_service_url"
            ) else ""
        val serverStatusUrl =
            if (!TextUtils.isEmpty(PrefUtils.readString(this, "server_status_url"))) PrefUtils.readString(
                this,
                "server_status_url"
            ) else ""
        val dynamicWebPageUrl =
            if (!TextUtils.isEmpty(PrefUtils.readString(this, "ytl_new_dynamic_web_page_url"))) PrefUtils.readString(
                this,
                "ytl_new_dynamic_web_page_url"
            ) else ""

        val scrmUrl =
            if (!TextUtils.isEmpty(PrefUtils.readString(this, "ytl_new_scrm_url"))) PrefUtils.readString(
                this,
                "ytl_new_scrm_url"
            ) else ""

        val yosServiceUrl =
            if (!TextUtils.isEmpty(PrefUtils.readString(this, "yos_new_service_url"))) PrefUtils.readString(
                this,
                "yos_new_service_url"
            ) else ""

        val ekycServiceUrl =
            if (!TextUtils.isEmpty(PrefUtils.readString(this, "yos_new_ekyc_service_url"))) PrefUtils.readString(
                this,
                "yos_new_ekyc_service_url"
            ) else ""
        val preEnteredLoginId = PrefUtils.readString(this, "display_pre_entered_login_id")
        val yesId = PrefUtils.readString(this, "yesid")
        val pushToken = PrefUtils.readString(this, "push_token")
        // A missing retry_count reads as -1, and whatever value was read, -1 included, is passed
        // to PrefUtils.saveInt below.
        val retryCount = getSharedPreferences("MyYes", Context.MODE_PRIVATE).getInt("retry_count", -1)
        val isDataLimitReached = getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_data_limit_reached", false)
        val defaultLanguage = PrefUtils.readString(this, "default_language")
        val lastRoamingRateUpdateTime = PrefUtils.readString(MyYes4G.instance, "last_roaming_rate_update_time")
        val isNeedToCallRoamingRateApi =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_need_to_call_roaming_rate_api", false)
        val isChatbotToolTip =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_chatbot_tool_tip", false)
        val isNewEbillIndicator =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_new_ebill_indicator", false)
        val isNewScheduleCallbackIndicator =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_new_schedule_callback_indicator", false)
        val isNewIddRatesIndicator = SharedPrefsReader.readBoolean(
            MyYes4G.instance,
            "MyYes",
            0,
            "is_new_idd_rates_indicator",
            false
        )
        val lastIddRateUpdateTime =
            PrefUtils.readString(MyYes4G.instance, "last_idd_rate_update_time")
        val isNeedToCallIddRateApi = SharedPrefsReader.readBoolean(
            MyYes4G.instance,
            "MyYes",
            0,
            "is_need_to_call_idd_rate_api",
            false
        )
        val isNewStoreCheckInIndicator = SharedPrefsReader.readBoolean(
            MyYes4G.instance,
            "MyYes",
            0,
            "is_new_store_check_in_indicator",
            false
        )
        val isNewGiftAwayIndicator = SharedPrefsReader.readBoolean(
            MyYes4G.instance,
            "MyYes",
            0,
            "is_new_gift_away_indicator",
            false
        )
        val isReferAndRewardsPopupDisplayed = SharedPrefsReader.readBoolean(
            MyYes4G.instance,
            "MyYes",
            0,
            "is_refer_and_rewards_popup_displayed",
            false
        )
        val is_rr_walk_through_screen_display = SharedPrefsReader.readBoolean(
            MyYes4G.instance,
            "MyYes",
            0,
            "is_rr_walk_through_screen_display",
            false
        )
        val isInstallReferrerApiCalled =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_install_referrer_api_called", false)
        val isFrWithoutOverlayOnlyApplicable = SharedPrefsReader.readBoolean(
            MyYes4G.instance,
            "MyYes",
            0,
            "is_fr_without_overlay_only_applicable",
            false
        )
        val isIdCaptureWithoutOverlayOnlyApplicable =
            SharedPrefsReader.readBoolean(
                MyYes4G.instance,
                "MyYes",
                0,
                "is_id_capture_without_overlay_only_applicable",
                false
            )
        val isNewDealsIndicator =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_new_deals_indicator", false)
        val lastInAppReviewTimestamp =
            PrefUtils.readLong(MyYes4G.instance, "last_in_app_review_timestamp")
        val lastMasterDataApiTimestamp = PrefUtils.readLong(MyYes4G.instance, "last_master_data_api_timestamp")
        val isSimActSuccessCoachMarksDisplayed = SharedPrefsReader.readBoolean(
            MyYes4G.instance,
            "MyYes",
            0,
            "is_sim_act_success_coach_markes_displayed",
            false
        )
        val isSecurityEnabled =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_security_enable", false)
        val isPortingTipDisplayed =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_porting_tip_displayed", false)
        val quickAccessDbClear =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_quick_access_db_clear_g", false)
        val isClearRoamingCache =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "IS_CLEAR_ROAMING_CACHE_c", false)
        val isAllEwalletEnabled =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_all_ewallet_enabled", false)
        val enableEsim =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_test_esim_enabled", false)
        val clevertap =
            SharedPrefsReader.readBoolean(MyYes4G.instance, "MyYes", 0, "is_test_clevertap_enabled", false)
        // Both files are cleared with apply(), which updates the in-memory copy at once and writes
        // to disk later, so reads in this process see the cleared file straight away.
        val clear = getSharedPreferences("MyYes", Context.MODE_PRIVATE).edit()
        clear.clear()
        clear.apply()
        val context: Context = MyYes4G.instance
        val cacheEditor = context.getSharedPreferences("MYYES_CACHE_DATA", Context.MODE_PRIVATE).edit()
        cacheEditor.clear()
        cacheEditor.apply()
        PrefUtils.clearCareCache(MyYes4G.instance)
        // Writes the kept values back. The reads above had to happen before the clear, and these
        // writes have to follow it, or the clear would erase them.
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_test_clevertap_enabled",
            clevertap
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance, "is_test_esim_enabled", enableEsim
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance, "is_all_ewallet_enabled", isAllEwalletEnabled
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "IS_CLEAR_ROAMING_CACHE_c",
            isClearRoamingCache
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_quick_access_db_clear_g",
            quickAccessDbClear
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_porting_tip_displayed",
            isPortingTipDisplayed
        )
        PrefUtils.saveBoolean(MyYes4G.instance, "is_security_enable", isSecurityEnabled)
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_sim_act_success_coach_markes_displayed",
            isSimActSuccessCoachMarksDisplayed
        )
        PrefUtils.saveLong(
            MyYes4G.instance,
            "last_master_data_api_timestamp",
            lastMasterDataApiTimestamp
        )
        PrefUtils.saveLong(
            MyYes4G.instance,
            "last_in_app_review_timestamp",
            lastInAppReviewTimestamp
        )
        PrefUtils.saveBoolean(MyYes4G.instance, "is_new_deals_indicator", isNewDealsIndicator)
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_id_capture_without_overlay_only_applicable",
            isIdCaptureWithoutOverlayOnlyApplicable
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_fr_without_overlay_only_applicable",
            isFrWithoutOverlayOnlyApplicable
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_install_referrer_api_called",
            isInstallReferrerApiCalled
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_rr_walk_through_screen_display",
            is_rr_walk_through_screen_display
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_refer_and_rewards_popup_displayed",
            isReferAndRewardsPopupDisplayed
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_new_gift_away_indicator",
            isNewGiftAwayIndicator
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_new_store_check_in_indicator",
            isNewStoreCheckInIndicator
        )
        PrefUtils.saveString(
            MyYes4G.instance,
            "last_idd_rate_update_time",
            lastIddRateUpdateTime
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance, "is_need_to_call_idd_rate_api", isNeedToCallIddRateApi
        )
        PrefUtils.saveString(
            MyYes4G.instance, "last_roaming_rate_update_time", lastRoamingRateUpdateTime
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance, "is_need_to_call_roaming_rate_api", isNeedToCallRoamingRateApi
        )
        // Keys read through this activity are written back through it; the others go through
        // MyYes4G.instance, matching how each one was read.
        PrefUtils.saveString(this, "default_language", defaultLanguage)
        PrefUtils.saveString(this, "yesid", yesId)
        PrefUtils.saveString(this, "push_token", pushToken)
        PrefUtils.saveInt(this, retryCount, "retry_count")
        PrefUtils.saveBoolean(MyYes4G.instance, "is_chatbot_tool_tip", isChatbotToolTip)
        PrefUtils.saveBoolean(MyYes4G.instance, "is_new_ebill_indicator", isNewEbillIndicator)
        PrefUtils.saveBoolean(this, "is_data_limit_reached", isDataLimitReached)
        PrefUtils.saveString(this, "display_pre_entered_login_id", preEnteredLoginId)
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_new_schedule_callback_indicator",
            isNewScheduleCallbackIndicator
        )
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_new_idd_rates_indicator",
            isNewIddRatesIndicator
        )
        if (!TextUtils.isEmpty(ytlServiceUrl)) {
            PrefUtils.saveString(
                this,
                "ytl_new_service_url",
                ytlServiceUrl
            )
        }
        if (!TextUtils.isEmpty(serverStatusUrl)) {
            PrefUtils.saveString(
                this,
                "server_status_url",
                serverStatusUrl
            )
        }
        if (!TextUtils.isEmpty(dynamicWebPageUrl)) {
            PrefUtils.saveString(
                this,
                "ytl_new_dynamic_web_page_url",
                dynamicWebPageUrl
            )
        }
        if (!TextUtils.isEmpty(scrmUrl)) {
            PrefUtils.saveString(
                this,
                "ytl_new_scrm_url",
                scrmUrl
            )
        }
        if (!TextUtils.isEmpty(yosServiceUrl)) {
            PrefUtils.saveString(
                this,
                "yos_new_service_url",
                yosServiceUrl
            )
        }
        if (!TextUtils.isEmpty(ekycServiceUrl)) {
            PrefUtils.saveString(
                this,
                "yos_new_ekyc_service_url",
                ekycServiceUrl
            )
        }
        MyYes4G.instance.databaseUtils
        // The summary table is deleted outside the try, so a failure there reaches the caller.
        // Failures deleting the two care tables are printed, and the summary deletion stands.
        SugarRecord.deleteAll(PrepaidPostpaidSummarySync::class.java)
        MyYes4G.instance.databaseUtils
        try {
            SugarRecord.deleteAll(YesCareTicketCache::class.java)
            SugarRecord.deleteAll(YesCareTicketAttachmentCache::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cacheServerStatus(responseServerStatus: ResponseServerStatus) {
        // Saves the response as JSON under server_status_response, which onCreate reads back after
        // a restart. It then sets AppConfig.serverStatusFlag and publishes the response as
        // AppConfig.serverStatus. From it, the method sets performance collection, the rate-update
        // flags, the Suitecrm switch, the ticket limits, the CleverTap reset and the retry count.
        PrefUtils.saveString(
            this,
            "server_status_response",
            MyYes4G.instance.gson.toJson(responseServerStatus)
        )
        AppConfig.serverStatusFlag = "1"
        AppConfig.serverStatus = responseServerStatus
        AppConfig.inAppUpdateStalenessDays = responseServerStatus.inappUpdateStalenessDays
        val firebasePerformanceMonitoring = responseServerStatus.isFirebasePerformanceMonitoring
        val performanceMonitor = FirebasePerformance.getInstance()
        val enabled: Boolean? = firebasePerformanceMonitoring
        // true == enabled treats a null flag as false, so performance collection is switched off
        // unless the response says true.
        performanceMonitor.setPerformanceCollectionEnabled(true == enabled)

        // When no roaming update time is stored, the server time is stored and
        // is_need_to_call_roaming_rate_api is set. Otherwise both happen only when the server
        // time, parsed as dd/MM/yyyy HH:mm:ss, is later than the stored one: a server time one
        // hour later sets the flag, an equal time does not. This method only ever sets the flag to
        // true.
        val roamingRateUpdateDate = responseServerStatus.roamingRateUpdateDate
        if (!TextUtils.isEmpty(
                roamingRateUpdateDate
            )
        ) {
            if (CommonHelpers.isPrefEmpty(
                    MyYes4G.instance, MyYes4G.instance, "last_roaming_rate_update_time"
                )
            ) {
                PrefUtils.saveString(
                    MyYes4G.instance,
                    "last_roaming_rate_update_time",
                    roamingRateUpdateDate
                )
                PrefUtils.saveBoolean(
                    MyYes4G.instance, "is_need_to_call_roaming_rate_api", true
                )
            } else if (DateFormatUtils.toMillis(
                    roamingRateUpdateDate,
                    "dd/MM/yyyy HH:mm:ss"
                ) > DateFormatUtils.toMillis(
                    PrefUtils.readString(MyYes4G.instance, "last_roaming_rate_update_time"),
                    "dd/MM/yyyy HH:mm:ss"
                )
            ) {
                PrefUtils.saveString(
                    MyYes4G.instance,
                    "last_roaming_rate_update_time",
                    roamingRateUpdateDate
                )
                PrefUtils.saveBoolean(
                    MyYes4G.instance, "is_need_to_call_roaming_rate_api", true
                )
            }
        }
        // Same rule for IDD rates, with its own stored time and flag.
        val iddRateUpdateDate = responseServerStatus.iddRateUpdateDate
        if (!TextUtils.isEmpty(
                iddRateUpdateDate
            )
        ) {
            if (CommonHelpers.isPrefEmpty(
                    MyYes4G.instance, MyYes4G.instance, "last_idd_rate_update_time"
                )
            ) {
                PrefUtils.saveString(
                    MyYes4G.instance,
                    "last_idd_rate_update_time",
                    iddRateUpdateDate
                )
                PrefUtils.saveBoolean(
                    MyYes4G.instance,
                    "is_need_to_call_idd_rate_api",
                    true
                )
            } else if (DateFormatUtils.toMillis(
                    iddRateUpdateDate, "dd/MM/yyyy HH:mm:ss"
                ) > DateFormatUtils.toMillis(
                    PrefUtils.readString(MyYes4G.instance, "last_idd_rate_update_time"),
                    "dd/MM/yyyy HH:mm:ss"
                )
            ) {
                PrefUtils.saveString(
                    MyYes4G.instance,
                    "last_idd_rate_update_time",
                    iddRateUpdateDate
                )
                PrefUtils.saveBoolean(
                    MyYes4G.instance, "is_need_to_call_idd_rate_api", true
                )
            }
        }
        AppConfig.isSuitecrm = responseServerStatus.isSuitecrm
        responseServerStatus.isFeaturesUiCoachmarksEnabled
        if (!TextUtils.isEmpty(
                responseServerStatus.allowMaxNoOFOpenSCRMTicket
            )
        ) {
            // A non-empty value has to be a decimal integer: "5" sets 5, while any other text
            // makes toInt() throw out of this method, skipping the steps after it.
            AppConfig.maxOpenScrmTickets =
                responseServerStatus.allowMaxNoOFOpenSCRMTicket.toInt()
        }
        if (!TextUtils.isEmpty(
                responseServerStatus.allowMaxNoOFOpenSCRMTicketForSubType
            )
        ) {
            AppConfig.maxOpenScrmTicketsForSubType =
                responseServerStatus.allowMaxNoOFOpenSCRMTicketForSubType.toInt()
        }
        val serverStatus = AppConfig.serverStatus
        // Reads back the status just published; when CleverTap is off in it, EventTracker.reset()
        // runs.
        if (serverStatus == null || !serverStatus.isIsCleverTapEnabled) {
            EventTracker.reset()
        }
        val retry_count = responseServerStatus.apiretrycount
        // apiretrycount is converted with toInt() and saved as retry_count, which clearAppData
        // keeps across logout.
        PrefUtils.saveInt(
            this,
            retry_count.toInt(),
            "retry_count"
        )
    }

    fun openAppSettings() {
        // Opens the system app-details screen for the Chrome package rather than for this app; any
        // failure to start it is printed.
        try {
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", "com.android.chrome", null)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openCustomTab(
        url: String?,
        title: String,
        isOther: Boolean
    ) {
        // Builds a Custom Tabs VIEW intent by hand: exit animation, toolbar colors, no share, star
        // or download buttons, an Accept-Language header and API 34/36 options. It then shows a
        // Chrome dialog, opens the custom tab in the found package, or calls webNavigator. Any
        // exception while launching falls back to webNavigator.
        val intent = Intent("android.intent.action.VIEW")
        // The toolbar color is forced opaque by OR-ing in a full alpha byte, while the secondary
        // toolbar keeps the raw color: 0x3300AA55 becomes 0xFF00AA55.
        val intValue = ContextCompat.getColor(this, 2131099776) or 0xff000000.toInt()
        val intValue2 = ContextCompat.getColor(this, 2131099776)
        var options: ActivityOptions? = ActivityOptions.makeCustomAnimation(
            this,
            2130772017,
            2130772020
        )
        intent.putExtra(
            "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
            ActivityOptions.makeCustomAnimation(
                this,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            ).toBundle()
        )
        intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
        intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true)
        intent.putExtra(
            "org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON",
            true
        )
        // The SESSION extra has to be present, even with a null binder, for a browser to treat the
        // launch as a Custom Tabs intent.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val sessionBundle = Bundle()
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(sessionBundle)
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        val bundle = Bundle()
        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", intValue)
        bundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", intValue2)
        intent.putExtras(bundle)
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2)
        val adjustedDefault = LocaleList.getAdjustedDefault()
        // Accept-Language comes from the first adjusted default locale. An existing header bundle
        // is reused, and an Accept-Language already set in it is not overwritten.
        val headerLanguageTag: String? = if (adjustedDefault.size() > 0) {
            adjustedDefault.get(0).toLanguageTag()
        } else {
            null
        }
        if (!TextUtils.isEmpty(headerLanguageTag)) {
            val headersBundle = if (intent.hasExtra("com.android.browser.headers")) {
                intent.getBundleExtra("com.android.browser.headers")
            } else {
                Bundle()
            }
            if (!headersBundle!!.containsKey("Accept-Language")) {
                headersBundle.putString("Accept-Language", headerLanguageTag)
                intent.putExtra("com.android.browser.headers", headersBundle)
            }
        }
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 34) {
            if (options == null) {
                options = ActivityOptions.makeBasic()
            }
            ActivityOptionsApi34.apply(options)
        }
        if (sdkInt >= 36) {
            if (options == null) {
                options = ActivityOptions.makeBasic()
            }
            ActivityOptionsApi36.configure(
                options,
                !intent.getBooleanExtra(
                    "androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION",
                    false
                )
            )
        }
        val optionsBundle = options?.toBundle()
        // The pair carries the intent and the options bundle to CustomTabsHelper.showChromeDialog.
        // intent3 is the same Intent object, so setPackage on intent also changes what intent3
        // launches.
        val intentHolder = androidx.core.util.Pair(intent, optionsBundle)
        val bundle2 = intentHolder.second as Bundle?
        val intent3 = intentHolder.first as Intent
        try {
            // The referrer names this app to the opened page as an android-app URI built from
            // packageName.
            intent.putExtra("android.intent.extra.REFERRER", Uri.parse("android-app://$packageName"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val parse = Uri.parse(url)
        // Opens the page without a custom tab: in the browser for other sites, in the app's own
        // web view otherwise.
        val webNavigator = View.OnClickListener {
            if (isOther) {
                startActivity(Intent(Intent.ACTION_VIEW, parse))
            } else {
                startActivity(Intent(this, SmartWebviewActivity::class.java).putExtra("screen_title", title).putExtra("web_url", url))
            }
        }
        try {
            val chromePackage: String? = CustomTabsPackages.findPackage(this)
            // With FeatureFlags.shouldCheckChrome on, a missing Chrome and then a disabled Chrome
            // each get their own dialog. A working Chrome with no custom-tabs package found gets a
            // third dialog. Otherwise the tab opens in the found package. With the flag off, a
            // found package opens the tab and none falls back to webNavigator.
            if (FeatureFlags.shouldCheckChrome()) {
                if (!isChromeInstalled()) {
                    CustomTabsHelper.showChromeDialog(
                        this,
                        getString(2131886218),
                        this,
                        intentHolder,
                        parse,
                        webNavigator,
                        chromePackage,
                        false,
                        getString(2131888015),
                        false
                    )
                } else if (!isChromeEnabled()) {
                    CustomTabsHelper.showChromeDialog(
                        this,
                        getString(2131886217),
                        this,
                        intentHolder,
                        parse,
                        webNavigator,
                        chromePackage,
                        true,
                        getString(2131887859),
                        false
                    )
                } else if (chromePackage == null) {
                    if (isChromeInstalled() && isChromeEnabled()) {
                        CustomTabsHelper.showChromeDialog(
                            this,
                            getString(2131886338),
                            this,
                            intentHolder,
                            parse,
                            webNavigator,
                            chromePackage,
                            false,
                            getString(2131888705),
                            true
                        )
                    } else {
                        webNavigator.onClick(null)
                    }
                } else {
                    intent.setPackage(chromePackage)
                    intent3.data = parse
                    ContextCompat.startActivity(this, intent3, bundle2)
                }
            } else if (chromePackage == null) {
                webNavigator.onClick(null)
            } else {
                intent.setPackage(chromePackage)
                intent3.data = parse
                ContextCompat.startActivity(this, intent3, bundle2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            webNavigator.onClick(null)
        }
    }

    fun showConfirmDialog(permissionNames: String?) {
        val builder = AlertDialogBuilder(this)
        builder.title = getString(2131888246)
        val string = getString(2131886357)
        // Fills the format string with another string resource in the first slot and the caller's
        // permission names in the second. The positive button runs ConfirmClickListener.
        builder.message = String.format(
            string,
            getString(2131886460),
            permissionNames
        )
        builder.showNegativeButton = true
        builder.negativeText = getString(2131887637)
        builder.positiveText = getString(2131888181)
        builder.positiveListener = ConfirmClickListener(this)
        builder.show()
    }

    /**
     * Builds the payment page request payload for the selected account, with its fields encrypted.
     *
     * @param request Dynamic payment request model
     * @return Request string
     */
    fun signPaymentRequest(request: DynamicPaymentPageRequest): String {
        val sessionManager = userSession
        try {
            sessionManager.getSelectedAccount().msisdn
            // The request id is the epoch milliseconds as text, kept plain in lastRequestId and
            // encrypted into requestID.
            lastRequestId = System.currentTimeMillis().toString()
            request.requestID = encodeWithMessageKey(lastRequestId)
            request.accountType = encodeWithMessageKey(
                sessionManager.getSelectedAccount().accountType
                    .uppercase(Locale.getDefault())
            )
            request.planName = encodeWithMessageKey(
                PrefUtils.readString(
                    this,
                    "plan_name"
                )
            )
            request.billingAccountNumber = encodeWithMessageKey(
                PrefUtils.readString(
                    this,
                    "plan_account_nember"
                )
            )
            request.serviceType =
                encodeWithMessageKey(sessionManager.getSelectedAccount().serviceType)
            request.packageName = encodeWithMessageKey(
                PrefUtils.readString(
                    this,
                    "package_name"
                )
            )
            request.loggedYesID = encodeWithMessageKey(
                PrefUtils.readString(this, "yesid")
            )
            request.selectedYesID =
                encodeWithMessageKey(sessionManager.getSelectedAccount().msisdn)

            // Gives "BM" only when default_language is "ms"; "zh", "bn", "en" and an unset value
            // all give "EN".
            val language = if (!TextUtils.isEmpty(
                    PrefUtils.readString(
                        MyYes4G.instance,
                        "default_language"
                    )
                )
                && PrefUtils.readString(
                    MyYes4G.instance,
                    "default_language"
                ).equals("ms", true)
            ) "BM" else "EN"

            request.currentAppLanguage = encodeWithMessageKey(language)
            // sessionID is only URL-encoded, while the other fields are also encrypted.
            request.sessionID = URLEncoder.encode(
                PrefUtils.readString(this, "session_id"),
                "UTF-8"
            )
            request.channelId = encodeWithMessageKey("2")
        } catch (e: Exception) {
            // An exception part-way through leaves the earlier fields encrypted and the later ones
            // as passed in; the request is still serialized and returned.
            e.printStackTrace()
        }
        // The result is PaymentRequestPrefix.value() followed by the request's Gson JSON, with
        // surrounding whitespace trimmed.
        return (PaymentRequestPrefix.value() + MyYes4G.instance.gson.toJson(request)).trim()
    }

    /**
     * Builds the payment page request payload for a receiver's YES ID, with its fields encrypted.
     *
     * @param request Dynamic payment request model
     * @param responseVerifyYesIdOfReceiver Receiver's verification response object
     * @return Request string
     */
    fun signReceiverRequest(
        request: DynamicPaymentPageRequest,
        responseVerifyYesIdOfReceiver: ResponseVerifyYesIdOfReceiver
    ): String {
        try {
            responseVerifyYesIdOfReceiver.msisdn
            lastRequestId = System.currentTimeMillis().toString()
            request.requestID = encodeWithMessageKey(lastRequestId)
            // A null accountType throws at !!; the catch prints it, and the fields after this
            // point stay as passed in.
            request.accountType = encodeWithMessageKey(
                responseVerifyYesIdOfReceiver.accountType!!.uppercase(Locale.getDefault())
            )
            request.planName =
                encodeWithMessageKey(responseVerifyYesIdOfReceiver.basePlanName)
            request.billingAccountNumber =
                encodeWithMessageKey(responseVerifyYesIdOfReceiver.billingAccountNumber)
            request.serviceType =
                encodeWithMessageKey(responseVerifyYesIdOfReceiver.serviceType)
            request.packageName = encodeWithMessageKey(
                responseVerifyYesIdOfReceiver.packageName
            )
            request.selectedYesID =
                encodeWithMessageKey(responseVerifyYesIdOfReceiver.msisdn)
            request.channelId = encodeWithMessageKey("2")

            val language = if (!TextUtils.isEmpty(
                    PrefUtils.readString(
                        MyYes4G.instance,
                        "default_language"
                    )
                )
                && PrefUtils.readString(
                    MyYes4G.instance,
                    "default_language"
                ).equals("ms", true)
            ) "BM" else "EN"

            request.currentAppLanguage = encodeWithMessageKey(language)

            // Logged in: loggedYesID comes from the stored yesid and sessionID from session_id.
            // Not logged in: loggedYesID is left as passed in and sessionID carries
            // yos_basic_auth_token. encodeWithMessageKey switches its key on the same login state.
            if (SessionManager.isLoggedIn()) {
                request.loggedYesID = encodeWithMessageKey(
                    PrefUtils.readString(this, "yesid")
                )
                request.sessionID = URLEncoder.encode(
                    PrefUtils.readString(this, "session_id"),
                    "UTF-8"
                )
            } else {
                request.sessionID = URLEncoder.encode(
                    PrefUtils.readString(this, "yos_basic_auth_token"),
                    "UTF-8"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return (PaymentRequestPrefix.value() + MyYes4G.instance.gson.toJson(request)).trim()
    }

    fun showChromeCheckDialog(
        packageName: String?,
        menuItemImpression: String?,
        host: androidx.fragment.app.FragmentActivity?
    ) {
        // Picks the message and button text for three Chrome states: not installed, disabled, or
        // installed and enabled. For logged-in users it also tracks a matching screen.
        val builder = AlertDialogBuilder(this)
        builder.title = getString(2131886460)
        val isChromeInstalled = isChromeInstalled()
        val userSession = this.userSession
        if (!isChromeInstalled) {
            if (SessionManager.isLoggedIn()) {
                CommonHelpers.trackLoggedInScreen(
                    userSession,
                    this,
                    getString(2131886558)
                )
            }
            builder.message = getString(2131886218)
            builder.positiveText = getString(2131888015)
        } else if (!isChromeEnabled()) {
            if (SessionManager.isLoggedIn()) {
                CommonHelpers.trackLoggedInScreen(
                    userSession,
                    this,
                    getString(2131886557)
                )
            }
            builder.message = getString(2131886217)
            builder.positiveText = getString(2131887859)
        } else if (isChromeInstalled() && isChromeEnabled()) {
            if (SessionManager.isLoggedIn()) {
                CommonHelpers.trackLoggedInScreen(
                    userSession,
                    this,
                    getString(2131886559)
                )
            }
            builder.message = getString(2131886219)
            builder.positiveText = getString(2131888705)
        }
        builder.negativeText = getString(2131887637)
        builder.showNegativeButton = true
        // The positive button runs MultiCallback code 1 with the host; the negative button runs
        // ChromeFallbackAction with the host, the impression text and the package name.
        builder.positiveListener = MultiCallback(
            1,
            this,
            host
        )
        builder.negativeListener = ChromeFallbackAction(host, this, menuItemImpression, packageName)
        builder.show()
    }

    fun showKeyboard(appCompatEditText: AppCompatEditText?) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
            appCompatEditText,
            1
        )
    }

    open fun showLoadingDialog() {
        try {
            // Skips when the activity is finishing or the dialog is already showing, and prints
            // BadTokenException instead of letting it crash the screen.
            if (!isFinishing) {
                val dialog = loadingDialog
                if (dialog != null && !dialog.isShowing) {
                    loadingDialog?.show()
                }
            }
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    /** Blocks touches on the screen while a request runs. */
    fun disableUserInteraction() {
        // While this flag is set, the window passes no touches to its views until
        // enableUserInteraction clears it, so each disable needs a matching enable, including on
        // error paths.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun enableUserInteraction() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * The new-user menu's eSIM gate: the phone must take an eSIM (else it is told so) and the server status's
     * eSIM plan purchase must be on for this version.
     */
    fun isEsimRegistrationAllowed(): Boolean {
        // Only the device check shows a message; a missing, disabled or not-yet-allowed server
        // feature returns false without a dialog.
        if (!EdgeToEdgeHelper.isEsimSupported(this)) {
            showInfoDialog(getString(R.string.esim_not_supported))
            return false
        }
        val esim = AppConfig.serverStatus.esimFeature
        // A null esimFeature gives false; otherwise both the buy-plan switch and
        // FeatureFlags.forThisVersion on the minimum Android version must hold.
        return esim != null && esim.buyPlanEnabled && FeatureFlags.forThisVersion(esim.buyPlanMinVersionAndroid)
    }

    /** The new-user menu's SIM gate: no server status switch holds a physical SIM's registration back, as on the pre-login menu. */
    fun isSimRegistrationAllowed(): Boolean = true
}
