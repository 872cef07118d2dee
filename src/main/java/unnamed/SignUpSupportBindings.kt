package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import my.yes.myyes4g.R

/**
 * View binding of the chat bot's feedback form (activity_chatbot_feedback): its header (back, icon,
 * title), the rating bar and its hint, the review with its character count and Submit.
 */
class ActivityChatbotFeedbackBinding(private val rootView: View) : ViewBinding {
    class Header(root: View) {
        val layoutHeaderContent: View = root.findViewById(R.id.cbfHeader)!!
        val layoutBack: View = root.findViewById(R.id.cbfBack)!!
        val ivHeaderIcon: ImageView = root.findViewById(R.id.cbfHeaderIcon)!!
        val tvTitle: TextView = root.findViewById(R.id.cbfTitle)!!
    }

    val headerLayout = Header(rootView)
    val mainLayout: LinearLayout = rootView as LinearLayout
    val ratingBar: RatingBar = rootView.findViewById(R.id.cbfRatingBar)!!
    val tvRatingHint: AppCompatTextView = rootView.findViewById(R.id.cbfRatingHint)!!
    val etReview: AppCompatEditText = rootView.findViewById(R.id.cbfReview)!!
    val tvCharCount: AppCompatTextView = rootView.findViewById(R.id.cbfCharCount)!!
    val btnSubmit: AppCompatTextView = rootView.findViewById(R.id.cbfSubmit)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityChatbotFeedbackBinding(inflater.inflate(R.layout.activity_chatbot_feedback, null, false))
    }
}

/**
 * View binding of the store check-in (store_check_in_temperature): its toolbar (back, icon, title,
 * end icon), the temperature, the declaration box, the privacy line and Submit.
 */
class StoreCheckInTemperatureBinding(private val rootView: View) : ViewBinding {
    class Toolbar(root: View) {
        val backButton: View = root.findViewById(R.id.sciBack)!!
        val toolbarIcon: ImageView = root.findViewById(R.id.sciToolbarIcon)!!
        val toolbarTitle: TextView = root.findViewById(R.id.sciToolbarTitle)!!
        val toolbarEndIcon: View = root.findViewById(R.id.sciToolbarEnd)!!
    }

    val toolbar = Toolbar(rootView)
    val etTemperature: AppCompatEditText = rootView.findViewById(R.id.sciTemperature)!!
    val checkBox: CheckBox = rootView.findViewById(R.id.sciDeclaration)!!
    val tvPrivacyPolicy: AppCompatTextView = rootView.findViewById(R.id.sciPrivacyPolicy)!!
    val submitButton: AppCompatTextView = rootView.findViewById(R.id.sciSubmit)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            StoreCheckInTemperatureBinding(inflater.inflate(R.layout.store_check_in_temperature, null, false))
    }
}

/**
 * View binding of the new-user menu (new_user_registration): close, the YOS deals banner and the options
 * (physical SIM, eSIM, port-in, network test drive, Prihatin plan).
 */
class NewUserRegistrationBinding(private val rootView: View) : ViewBinding {
    val ivClose: View = rootView.findViewById(R.id.nurClose)!!
    val ivYouBanner: ImageView = rootView.findViewById(R.id.nurPromoBanner)!!
    val ivCustomerTypePhysicalBg: View = rootView.findViewById(R.id.nurPhysicalSim)!!
    val ivCustomerTypeEsimBg: View = rootView.findViewById(R.id.nurEsim)!!
    val ivCustomerTypePortInOutBg: View = rootView.findViewById(R.id.nurPortIn)!!
    val ivCustomerTypeNtdBg: View = rootView.findViewById(R.id.nurTestDrive)!!
    val ivPrihatinLaunch: View = rootView.findViewById(R.id.nurPrihatin)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            NewUserRegistrationBinding(inflater.inflate(R.layout.new_user_registration, null, false))
    }
}
