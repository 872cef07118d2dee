package my.yes.myyes4g.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Reports a login with a TAC to Firebase Analytics; keeps the push notifications' bundles.
 */
object AnalyticsTracker {
    private var analytics: FirebaseAnalytics? = null

    /** The push notifications' bundles handed to the tracker. */
    @JvmStatic
    val bundles = ArrayList<Bundle>()

    @JvmStatic
    fun initialize(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    @JvmStatic
    fun trackEvent(context: Context) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.METHOD, "otp")
        analytics?.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
    }
}
