/*
 * Gives the nine positional views of an ActivityBinding4 readable names. Each property casts one
 * slot on every access: first and second to LinearLayout, third through ninth to
 * AppCompatTextView. A slot holding some other view type throws ClassCastException when its
 * property is read.
 */
package my.yes.myyes4g.activity.buyplan

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import unnamed.ActivityBinding4

// The payment charge row (ActivityBinding4.inflate) under the names the order confirmations give its views.
val ActivityBinding4.multiLineLayout get() = first as LinearLayout
val ActivityBinding4.singleLineLayout get() = second as LinearLayout
val ActivityBinding4.planTypeText get() = third as AppCompatTextView
val ActivityBinding4.paymentTitleText get() = fourth as AppCompatTextView
val ActivityBinding4.paymentValueText get() = fifth as AppCompatTextView
val ActivityBinding4.subPaymentTitleText get() = sixth as AppCompatTextView
val ActivityBinding4.subPaymentValueText get() = seventh as AppCompatTextView
val ActivityBinding4.singlePaymentTitleText get() = eighth as AppCompatTextView
val ActivityBinding4.singlePaymentValueText get() = ninth as AppCompatTextView
