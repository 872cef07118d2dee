/*
 * Wraps Firebase Analytics, Crashlytics and Coil image loading for Java and Kotlin callers. The
 * three reporting methods check the same condition: they send nothing when the analytics instance
 * is null or isProduction is false, so builds pointed at other servers stay silent.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import coil3.ImageLoader
import coil3.request.target
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import my.yes.myyes4g.MyYes4G

/**
 * Analytics, crash-report and image-loader helpers. Like the screens' own analytics calls, events
 * are sent only when the app talks to the production server.
 */
object AppHelpers {
    /**
     * Compares the configured service address with the production address, ignoring case. Any
     * other address counts as non-production.
     */
    private fun isProduction(): Boolean =
        MyYes4G.ytlServiceUrl.equals("https://openapi.telco.example/mobileapp", ignoreCase = true)

    /**
     * Builds a new loader with default settings on each call. loadImageInto does not use it and
     * takes Coil's process-wide singleton instead.
     */
    @JvmStatic
    fun buildImageLoader(context: Context): ImageLoader = ImageLoader.Builder(context).build()

    /**
     * For example, tag "Login" and an IOException with message "timeout" give "Login : IOException
     * : timeout". A null tag or a null message prints as "null".
     */
    @JvmStatic
    fun describeError(tag: String?, exception: Exception): String = "$tag : ${exception.javaClass.simpleName} : ${exception.message}"

    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics?, category: Int, eventLabel: String?) {
        if (analytics != null && isProduction()) {
            val bundle = Bundle()
            bundle.putInt("event_category", category)
            bundle.putString("event_label", eventLabel)
            analytics.logEvent("app_event", bundle)
        }
    }

    @JvmStatic
    fun trackScreen(analytics: FirebaseAnalytics?, context: Context, activity: Activity, screenName: String?, userId: String?) {
        if (analytics != null && isProduction()) {
            analytics.setUserId(userId)
            val bundle = Bundle()
            bundle.putString("screen_name", screenName)
            analytics.logEvent("screen_view", bundle)
        }
    }

    @JvmStatic
    fun logApiException(analytics: FirebaseAnalytics?, activity: Activity, exception: Exception, tag: String?, apiLogs: String?, userId: String?) {
        if (analytics != null && isProduction()) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            // Null values are sent as empty strings, so the recorded exception still carries the
            // user and the API log.
            crashlytics.setUserId(userId ?: "")
            crashlytics.setCustomKey("API-LOGS", apiLogs ?: "")
            crashlytics.recordException(exception)
        }
    }

    /** Loads the picture at url into imageview (StateDelegate.loadImageInto's job); a failure leaves it blank. */
    @JvmStatic
    fun loadImageInto(imageview: androidx.appcompat.widget.AppCompatImageView?, url: String?) {
        if (imageview != null) {
            coil3.SingletonImageLoader.get(imageview.context)
                .enqueue(coil3.request.ImageRequest.Builder(imageview.context).data(url).target(imageview).build())
        }
    }
}
