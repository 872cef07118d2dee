package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.utils.CustomRelativeLayout

// The recontract's ID type step (layout_botton_sheet_upgrade_plan) under the names DevicePlanIdFragment gives
// ActivityBinding4's views, in the order it binds them.
val ActivityBinding4.checkBox1 get() = first as AppCompatCheckBox
val ActivityBinding4.checkBox2 get() = second as AppCompatCheckBox
val ActivityBinding4.checkBoxContainer get() = third as CustomRelativeLayout
val ActivityBinding4.container get() = fourth as LinearLayout
val ActivityBinding4.planList get() = sixth as RecyclerView
val ActivityBinding4.snackbarAnchor get() = seventh as LinearLayout
val ActivityBinding4.privacyPolicy1 get() = eighth as AppCompatTextView
val ActivityBinding4.privacyPolicy2 get() = ninth as AppCompatTextView
