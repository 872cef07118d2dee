package unnamed

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The referral details popup (activity_activation_referral_details_popup): the close image and text, the
 * referred number's name, number, sign-up, activation and completion dates and the completion row.
 */
class ReferralDetailsPopupBinding(
    val root: ConstraintLayout,
    val closeImage: AppCompatImageView,
    val activationDate: AppCompatTextView,
    val completionDate: AppCompatTextView,
    val refereeMsisdn: AppCompatTextView,
    val signUpDate: AppCompatTextView,
    val name: AppCompatTextView,
    val closeText: AppCompatTextView,
    val completionLayout: RelativeLayout,
)
