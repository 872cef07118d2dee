package my.yes.myyes4g.activity.simreplacement

import android.view.View
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.coordinatorlayout.widget.CoordinatorLayout
import unnamed.BaseActivity
import unnamed.LayoutBinding
import unnamed.SessionManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import unnamed.RowViewBinding

// The SIM replacement ID check (RowViewBinding kind 6: activity_sim_replacement_verify_id) under the names its screen
// and its observer (VerifyIdCallback) give its views.
val RowViewBinding.textE get() = secondItem as RowViewBinding
val RowViewBinding.cardRoot get() = firstItem as LinearLayout
val RowViewBinding.textD get() = seventhView as MaterialCardView
val RowViewBinding.imageA get() = fourthView as AppCompatEditText
val RowViewBinding.etIdNumber get() = fourthView as AppCompatEditText
val RowViewBinding.imageB: View get() = fifthView
val RowViewBinding.subtitleA get() = sixthView as TextInputLayout
val RowViewBinding.cardB get() = eighthView as AppCompatImageView
val RowViewBinding.radio get() = thirdItem as RecyclerView
val RowViewBinding.textB get() = tenthView as AppCompatTextView
val RowViewBinding.titleA get() = ninthItem as AppCompatTextView
val RowViewBinding.textC get() = eleventhView as AppCompatTextView

// The delivery address (LayoutBinding's variant of activity_sim_replacement_delivery_address) under the names its
// screen and DeliveryCheckedListener give its views.
val LayoutBinding.toolbar get() = includedContent as RowViewBinding
val LayoutBinding.checkboxAddress get() = mainView as AppCompatCheckBox
val LayoutBinding.checkboxConfirmAddress get() = actionView as AppCompatCheckBox
val LayoutBinding.secondaryView get() = actionView as AppCompatCheckBox
val LayoutBinding.continueButton get() = contentGroup as LinearLayout
val LayoutBinding.coordinatorLayout get() = sideView as CoordinatorLayout
val LayoutBinding.enterAddress get() = tertiaryText as AppCompatEditText
val LayoutBinding.captionView get() = tertiaryText as AppCompatEditText
val LayoutBinding.mobileNumber get() = detailView as AppCompatEditText
val LayoutBinding.postcode get() = infoView as AppCompatEditText
val LayoutBinding.countryCode get() = labelView as LinearLayout
val LayoutBinding.cityLayout get() = extraContent as LinearLayout
val LayoutBinding.stateSpinner get() = bodyView as Spinner
val LayoutBinding.extraView get() = bodyView as Spinner
val LayoutBinding.city get() = nestedContent as Spinner
val LayoutBinding.badgeView get() = nestedContent as Spinner
val LayoutBinding.checkboxDeliveryAddress get() = footerView as LinearLayout
val LayoutBinding.bottomView get() = footerView as LinearLayout
val LayoutBinding.subtitleView get() = primaryText
val LayoutBinding.continueButtonText get() = secondaryText

// The session and BaseActivity's tracking under the names the SIM replacement screens use.
val BaseActivity.userPreferences get() = userSession
val BaseActivity.sessionManager get() = userSession
val SessionManager.currentAccount: SessionManager.SelectedAccount get() = selectedAccount
fun SessionManager.currentAccount(): SessionManager.SelectedAccount = selectedAccount
fun SessionManager.getCurrentUser(): SessionManager.SelectedAccount = selectedAccount
fun BaseActivity.trackEvent(event: String?, msisdn: String?) = trackScreenWithUser(event, msisdn)

// The toolbar row's top view as the delivery address names it.
val RowViewBinding.toolbarRoot: View get() = fourthView

// The SIM choice's header (toolbar_row) under the name its screen gives the view the insets go to.
val RowViewBinding.headerContainer: View get() = fourthView

// AlertDialogBuilder's button texts under the SIM choice's names; its dialog has no close icon to show.
var unnamed.AlertDialogBuilder.positiveButtonText: String?
    get() = positiveText
    set(value) { positiveText = value }
var unnamed.AlertDialogBuilder.negativeButtonText: String?
    get() = negativeText
    set(value) { negativeText = value }
var unnamed.AlertDialogBuilder.showCloseIcon: Boolean
    get() = false
    set(value) {}
