package my.yes.myyes4g.activity.yescare

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import unnamed.ActivityCrmBinding
import unnamed.RowViewBinding
import unnamed.SessionManager

// The support hub's header (RowViewBinding kind 7: yes_care_header, toolbar_row) under the names the hub gives its views.
val RowViewBinding.backLayout get() = firstItem as LinearLayout
val RowViewBinding.headerImage: View get() = fourthView
val RowViewBinding.insetsView: View get() = fourthView
val RowViewBinding.topView: View get() = fourthView
val RowViewBinding.backImage get() = fifthView as AppCompatImageView
val RowViewBinding.titleText get() = tenthView as AppCompatTextView
val RowViewBinding.yesIdText get() = secondItem as AppCompatTextView
val RowViewBinding.cardRoot get() = seventhView as LinearLayout
val RowViewBinding.radio get() = eighthView as AppCompatImageView
val RowViewBinding.arrowImage get() = thirdItem as AppCompatImageView
val RowViewBinding.bottomBarLayout get() = ninthItem as LinearLayout

/** The number as the header shows it; the app keeps numbers as they are entered. */
fun SessionManager.formatMsisdn(msisdn: String?, masked: Boolean): CharSequence? = msisdn

// The add-location screen's toolbar (RowViewBinding kind 7: toolbar_row) under the names the screen gives them: the
// action at the end of the bar (its icon and label) and the bar that takes the status bar's inset.
val RowViewBinding.actionLayout get() = rootLayout.findViewById<LinearLayout>(my.yes.myyes4g.R.id.endLayout)!!
val RowViewBinding.actionIcon get() = eighthView as AppCompatImageView
val RowViewBinding.actionText get() = rootLayout.findViewById<AppCompatTextView>(my.yes.myyes4g.R.id.tvToolbarAction)!!
val RowViewBinding.statusBarView: View get() = fourthView

/** The signed-in line (the add-location screens' names for it). */
fun SessionManager.getSharedInstance() = selectedAccount
fun SessionManager.getSession() = selectedAccount
fun SessionManager.SelectedAccount.getMsisdn(): String? = msisdn

// The contact screen (ContactUsActivity: activity_contact_us, ActivityCrmBinding kind 9) under the names it gives its
// views: the header's back and action ends, the tab strip and the pager.
val RowViewBinding.backButton get() = backLayout
val RowViewBinding.actionButton: View get() = rootLayout.findViewById(my.yes.myyes4g.R.id.toolbarEnd)!!
val ActivityCrmBinding.tabs get() = tabLayout as TabLayout
val ActivityCrmBinding.pager get() = viewPager as ViewPager
