package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R

/** The enquiry feedback screen (activity_crm_feedback): the header, the stars and their label, the comment and its counter, submit. */
class CrmFeedbackBinding(
    val root: LinearLayout,
    val header: RowViewBinding,
    val ratingBar: RatingBar,
    val ratingLabel: AppCompatTextView,
    val feedbackInput: AppCompatEditText,
    val wordCounter: AppCompatTextView,
    val submit: AppCompatTextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CrmFeedbackBinding {
            val root = inflater.inflate(R.layout.activity_crm_feedback, null, false) as LinearLayout
            return CrmFeedbackBinding(
                root, RowViewBinding.bind(root.findViewById(R.id.header)), root.findViewById(R.id.rbRating)!!,
                root.findViewById(R.id.tvRatingLabel)!!, root.findViewById(R.id.etFeedback)!!,
                root.findViewById(R.id.tvFeedbackCounter)!!, root.findViewById(R.id.tvSubmitFeedback)!!,
            )
        }
    }
}
