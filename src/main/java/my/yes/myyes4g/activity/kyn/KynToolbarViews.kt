/*
 * Maps the SIM status screens' names onto the toolbar row's views. Several names share one view,
 * such as three for firstItem and four for fourthView, and each cast is checked on every read.
 */
package my.yes.myyes4g.activity.kyn

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import unnamed.RowViewBinding

// The toolbar row (RowViewBinding kind 7, toolbar_row) under the names the SIM status screens give its views.
val RowViewBinding.textC get() = firstItem as LinearLayout
/**
 * Names such as backLayout and titleText are also declared for RowViewBinding in other packages;
 * Kotlin resolves only the one in scope through this package or an import.
 */
val RowViewBinding.backButton get() = firstItem as LinearLayout
val RowViewBinding.backLayout get() = firstItem as LinearLayout
val RowViewBinding.cardB get() = fifthView as AppCompatImageView
val RowViewBinding.backIcon get() = fifthView as AppCompatImageView
val RowViewBinding.backImage get() = fifthView as AppCompatImageView
val RowViewBinding.subtitleA get() = rootLayout
val RowViewBinding.headerLayout get() = rootLayout
val RowViewBinding.textE get() = tenthView as AppCompatTextView
val RowViewBinding.titleText get() = tenthView as AppCompatTextView
val RowViewBinding.toolbarTitle get() = tenthView as AppCompatTextView
val RowViewBinding.textB: View get() = fourthView
val RowViewBinding.statusBarView: View get() = fourthView
val RowViewBinding.insetView: View get() = fourthView
val RowViewBinding.headerView: View get() = fourthView
val RowViewBinding.textD get() = seventhView as LinearLayout
val RowViewBinding.radio get() = eighthView as AppCompatImageView
