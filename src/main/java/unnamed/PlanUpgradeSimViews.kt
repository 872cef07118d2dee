package unnamed

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView

// The recontract's SIM choice (PlanUpgradeFragment, fragment_plan_upgrade_sim_selection) under the names it gives
// ActivityBinding4's views: continue, the eSIM and physical SIM cards, the conversion note, the eSIM frame, the eSIM
// status, learn more and the two cards' titles.
val ActivityBinding4.continueButton get() = first as AppCompatTextView
val ActivityBinding4.cardPrimary get() = second as MaterialCardView
val ActivityBinding4.cardSecondary get() = third as MaterialCardView
val ActivityBinding4.conversionText get() = fourth as AppCompatTextView
val ActivityBinding4.esimContainer get() = fifth as FrameLayout
val ActivityBinding4.esimStatusText get() = sixth as AppCompatTextView
val ActivityBinding4.learnMoreText get() = seventh as AppCompatTextView
val ActivityBinding4.primaryTitle get() = eighth as AppCompatTextView
val ActivityBinding4.secondaryTitle get() = ninth as AppCompatTextView
