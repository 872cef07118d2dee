package my.yes.myyes4g

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * The prompt to rate the app that the more-options screen shows after five quick taps on its version: Play's in-app
 * review flow, as the dashboard asks for it (a failed review-info request is skipped).
 */
object RateAppPrompt {
    @JvmStatic
    fun show(activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(activity)
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewManager.launchReviewFlow(activity, task.result)
            }
        }
    }
}
