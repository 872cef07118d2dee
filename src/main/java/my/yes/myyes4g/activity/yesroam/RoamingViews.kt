package my.yes.myyes4g.activity.yesroam

import androidx.appcompat.widget.AppCompatImageView
import unnamed.RowViewBinding

// The toolbar row (RowViewBinding kind 7, toolbar_row) under the names the roaming screens give its views
// besides the SIM status screens' names (activity/kyn).
val RowViewBinding.cardC get() = eighthView as AppCompatImageView
val RowViewBinding.headerIcon get() = eighthView as AppCompatImageView

// The roaming details' answer, read by the purchase screen as its upcoming-pass check: code "0" is a success.
val my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails.isSuccess get() = responseCode == "0"

// The upcoming pass screen's header (toolbar_row) under that screen's names.
val RowViewBinding.icFlow get() = firstItem as android.widget.LinearLayout
val RowViewBinding.icBack get() = fifthView as AppCompatImageView
val RowViewBinding.headerTitle get() = tenthView as androidx.appcompat.widget.AppCompatTextView
