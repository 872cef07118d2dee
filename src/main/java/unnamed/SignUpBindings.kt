package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import my.yes.myyes4g.R

/**
 * View binding of the free SIM order's success screen (success_free_sim): the toolbar's title, the
 * order number, the referral code row, the order's detail rows and the Done button.
 */
class SuccessFreeSimBinding(private val rootView: View) : ViewBinding {
    class Toolbar(root: View) {
        val toolbarIcon: View = root.findViewById(R.id.freeSimToolbar)!!
        val toolbarTitleLayout: View = root.findViewById(R.id.freeSimToolbarTitleLayout)!!
        val tvToolbarTitle: TextView = root.findViewById(R.id.freeSimToolbarTitle)!!
    }

    val toolbarLayout = Toolbar(rootView)
    val tvOrderNumber: TextView = rootView.findViewById(R.id.freeSimOrderNumber)!!
    val layoutReferralCode: View = rootView.findViewById(R.id.freeSimReferralLayout)!!
    val tvReferralCode: TextView = rootView.findViewById(R.id.freeSimReferralCode)!!
    val layoutOrderDetails: LinearLayout = rootView.findViewById(R.id.freeSimOrderDetails)!!
    val btnDone: View = rootView.findViewById(R.id.freeSimDone)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = SuccessFreeSimBinding(inflater.inflate(R.layout.success_free_sim, null, false))
    }
}

/**
 * View binding of the sign-up intro (activity_sign_up): its header (back, title, end view), the
 * order steps, the supported-devices line and Get Started.
 */
class ActivitySignUpBinding(private val rootView: View) : ViewBinding {
    class Header(root: View) {
        val toolbarLayout: View = root.findViewById(R.id.signUpToolbar)!!
        val layoutBack: View = root.findViewById(R.id.signUpBack)!!
        val ivBack: ImageView = root.findViewById(R.id.signUpBackIcon)!!
        val tvTitle: TextView = root.findViewById(R.id.signUpTitle)!!
        val headerEndView: View = root.findViewById(R.id.signUpHeaderEnd)!!
    }

    val toolbar = Header(rootView)
    val rvSteps: RecyclerView = rootView.findViewById(R.id.signUpSteps)!!
    val tvDeviceSupport: AppCompatTextView = rootView.findViewById(R.id.signUpDeviceSupport)!!
    val btnGetStarted: View = rootView.findViewById(R.id.signUpGetStarted)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivitySignUpBinding(inflater.inflate(R.layout.activity_sign_up, null, false))
    }
}
