package my.yes.myyes4g.activity.yesroam

import androidx.appcompat.widget.AppCompatImageView
import unnamed.RowViewBinding

// The toolbar row (RowViewBinding kind 7, toolbar_row) under the names the roaming screens give its views
// besides the SIM status screens' names (activity/kyn).
val RowViewBinding.cardC get() = eighthView as AppCompatImageView
val RowViewBinding.headerIcon get() = eighthView as AppCompatImageView
