/*
 * Names the order confirmation's views for its screen. The summary rows are read from rows by
 * index, and the toolbar and activity fields are read or cast on each access and never stored.
 */
package my.yes.myyes4g.activity.planupgrade

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import my.yes.myyes4g.R
import unnamed.ActivityBinding
import unnamed.EtcSummaryBinding
import unnamed.EtcSummaryContentBinding

// The device plan's order confirmation under the names the screen gives its views: the summary sheet is the
// device plan summary's (device_plan_summary_content), the rows EtcSummaryBinding's confirmation role in id order.
val EtcSummaryBinding.simTypeText get() = rows[0]
/**
 * rows must hold at least nine entries; with a shorter list these getters throw
 * IndexOutOfBoundsException.
 */
val EtcSummaryBinding.textOfficialAvailability1 get() = rows[1]
val EtcSummaryBinding.textOfficialAvailability2 get() = rows[2]
val EtcSummaryBinding.textOfficialAvailability3 get() = rows[3]
val EtcSummaryBinding.textRegistrationCountry1 get() = rows[4]
val EtcSummaryBinding.textRegistrationCountry2 get() = rows[5]
val EtcSummaryBinding.textRegistrationCountry3 get() = rows[6]
val EtcSummaryBinding.textViewDeviceBrandName get() = rows[7]
val EtcSummaryBinding.textViewPlanName get() = rows[8]

/**
 * Looks up ivBack on each read; the !! throws NullPointerException when the root holds no such
 * view.
 */
val EtcSummaryContentBinding.backIcon: AppCompatImageView get() = root.findViewById<AppCompatImageView>(R.id.ivBack)!!
val EtcSummaryContentBinding.titleText get() = titleView
val EtcSummaryContentBinding.insetView: View get() = statusBarView

val ActivityBinding.detailsHeader get() = summaryHeader
val ActivityBinding.summaryLayout get() = expandRow
val ActivityBinding.payButton get() = proceedButton
val ActivityBinding.roundingNoteText get() = planLabel
val ActivityBinding.priceLayout get() = paymentPanel
/**
 * noteText and deviceText are cast to TextView on each read, and a view of another type throws
 * ClassCastException.
 */
val ActivityBinding.disclaimerText get() = noteText as TextView
val ActivityBinding.deviceNameDetailText get() = deviceText as TextView
val ActivityBinding.perMonthText get() = monthlyAmountText
val ActivityBinding.totalText get() = totalAmountText
val ActivityBinding.pricingContainer get() = paymentRows
