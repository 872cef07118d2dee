/*
 * Listens for rating changes on a RatingBar: it first asks the feedback activity to refresh its
 * submit state, then shows the label text for the whole-star rating.
 */
package unnamed

import android.view.View
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.CRMFeedbackActivity

class RatingFeedbackListener (val activity: CRMFeedbackActivity) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        activity.updateSubmitState()
        // The rating is truncated to an integer, so 3.0 picks entry index 2 of the text array, and
        // a rating below 1 leaves the label as it was.
        if(rating.toInt()>0){
            (activity.binding.ratingLabel as AppCompatTextView).visibility = View.VISIBLE
            (activity.binding.ratingLabel as AppCompatTextView).text = activity.resources.getStringArray(R.array.rating_text)[rating.toInt() - 1]
        }
    }
}
