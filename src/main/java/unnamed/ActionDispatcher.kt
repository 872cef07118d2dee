/*
 * Turns an integer-tagged target into a zero-argument callback: invoke() casts target to the type
 * that caseId expects, runs that branch and returns either Unit or the value the branch computes.
 * Most branches are click handlers for SIM registration, multi-line purchase, reload and reward
 * activities, and they share the activity's registration data object, which one branch fills in
 * before the next screen reads it. The screen-to-screen steps pass that object as the
 * "sim_registration_data" extra to startActivityForResult, or set RESULT_OK and call finish. The
 * other branches wrap library objects such as a channel, a paging presenter, an OkHttp web socket,
 * a pull-to-refresh state, a Compose saver scope, a Coil image loader and a saved-state entry.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.core.os.bundleOf

import com.google.android.material.button.MaterialButton

import java.util.ArrayList
import java.util.UUID

import kotlinx.coroutines.channels.ReceiveChannel

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.ViewUtils
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity
import my.yes.myyes4g.activity.buyplan.MultipleLineNumberSelectionActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.buyplan.cardNumberField
import my.yes.myyes4g.activity.buyplan.MultipleLinePrincipalPlanActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePurchaseSuccessActivity
import my.yes.myyes4g.activity.networktestdrive.NTDEligibilityCheckActivity
import my.yes.myyes4g.activity.networktestdrive.emailField
import my.yes.myyes4g.activity.networktestdrive.fullNameField
import my.yes.myyes4g.activity.networktestdrive.idNumberField
import my.yes.myyes4g.activity.networktestdrive.mobileNumberField
import my.yes.myyes4g.activity.payforothers.QuickPayReloadPlanVerticalActivity
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.activity.shop.MySubscriptionActivity
import my.yes.myyes4g.activity.shop.PackageSelectionActivity
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.MyDigitalFaceRecognitionActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import my.yes.myyes4g.activity.yesroam.RoamingPurchaseSuccessActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.model.MultiLinePrincipalPlan
import my.yes.myyes4g.model.MultiLineSupplementaryPlan
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.pagesource.TicketPagingSource
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.PersonalInfo
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim

import okhttp3.internal.closeQuietly
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter


// Runs one of several deferred actions on target, selected by caseId; returns Unit or the computed value.
class ActionDispatcher(
    val target: Any?,
    val caseId: Int
) : () -> Any? {
    /**
     * The opt-in is needed for the PullToRefreshState read in case 19. target is cast without a
     * prior check, so a caseId paired with the wrong kind of target throws ClassCastException, and
     * any caseId outside 0..28 reaches the else branch and is treated as a SavedStateEntry.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(): Any? {
        return when (caseId) {
            // tryReceive never suspends, and getOrNull turns an empty or closed channel into null,
            // so the caller gets the next element or null at once.
            0 -> (target as ReceiveChannel<*>).tryReceive().getOrNull()
            1 -> {
                // This is null when the snapshot is empty, or when the cached event is not a
                // refresh-type insert.
                ActionDispatcherParts.cachedEvent(target)
            }
            2 -> {
                val this_ = target as MultipleLineActivationSuccessActivity
                this_.finishWithResult()
                Unit
            }
            3 -> {
                val this_ = target as MultipleLineChooseYourNumberActivity
                // isClickAllowed() is evaluated on every invocation, before the other checks. The
                // branch then proceeds only when it returned true, the activity's isNextEnabled
                // Compose state holds false and allNumbersAssigned() is true.
                val isNextEnabled = this_.isClickAllowed()
                val requestCode = this_.idUploadRequestCode
                val msisdnList = this_.accessoryItems
                if (isNextEnabled && !((this_.isNextEnabled as MutableState<*>).value as Boolean) && this_.allNumbersAssigned()) {
                    // multiLineOrder is set even when verifySimDetails is null, and in that case
                    // the safe call skips copying the order details into it.
                    this_.simRegistrationData.multiLineOrder = true
                    val verifySimDetails = this_.simRegistrationData.verifySimDetails
                    verifySimDetails?.multilineOrderDetails = msisdnList

                    // Routing is as follows. eSIM goes to IdUploadActivity. Otherwise, when
                    // SessionManager.isYosFlow() is true, a quickSell order goes to
                    // CreatePasswordActivity, and any other order goes to face recognition or
                    // CreatePasswordActivity depending on isFrApplicable. When the flow check is
                    // false, the route is IdUploadActivity. For example, a physical SIM in that
                    // flow with quickSell false and FR applicable opens
                    // MyDigitalFaceRecognitionActivity.
                    if ((this_.simRegistrationData.isESimSelectedByUser)) {
                        val intent = Intent(this_, IdUploadActivity::class.java)
                        intent.putExtra("sim_registration_data", this_.simRegistrationData)
                        this_.startActivityForResult(intent, requestCode)
                    } else {
                        if (SessionManager.isYosFlow()) {
                            val quickSell = this_.simRegistrationData.verifySimDetails
                            val isQuickSell = quickSell?.quickSell == true

                            if (isQuickSell) {
                                val intent = Intent(this_, CreatePasswordActivity::class.java)
                                intent.putExtra("sim_registration_data", this_.simRegistrationData)
                                // This relies on accessoryItems holding at least one entry whose
                                // first element is a MultilineOrderDetail, and only that first
                                // line's assigned number is passed on.
                                intent.putExtra("selected_msisdn", (msisdnList[0] as MultilineOrderDetail).assignedMsisdn)
                                this_.startActivityForResult(intent, this_.createPasswordRequestCode)
                            } else {
                                val verifySimDetails: ResponseVerifySim? = this_.simRegistrationData.verifySimDetails
                                val customer: PersonalInfo? = verifySimDetails?.personalInfo
                                // securityType falls back to null when either the verify-SIM
                                // response or its personalInfo is missing, and isFrApplicable then
                                // decides with that null and planType.
                                val securityType = if (verifySimDetails == null || customer == null) null else (customer.securityType)
                                val planType = this_.simRegistrationData.verifySimDetails?.planType
                                
                                if (DigitalIdUtils.isFrApplicable(securityType, planType)) {
                                    val intent = Intent(this_, MyDigitalFaceRecognitionActivity::class.java)
                                    intent.putExtra("sim_registration_data", this_.simRegistrationData)
                                    this_.startActivityForResult(intent, this_.faceRecognitionRequestCode)
                                } else {
                                    val intent = Intent(this_, CreatePasswordActivity::class.java)
                                    intent.putExtra("sim_registration_data", this_.simRegistrationData)
                                    intent.putExtra("selected_msisdn", (msisdnList[0] as MultilineOrderDetail).assignedMsisdn)
                                    this_.startActivityForResult(intent, this_.createPasswordRequestCode)
                                }
                            }
                        } else {
                            val intent = Intent(this_, IdUploadActivity::class.java)
                            intent.putExtra("sim_registration_data", this_.simRegistrationData)
                            this_.startActivityForResult(intent, requestCode)
                        }
                    }
                }
                Unit
            }
            4 -> {
                val this_ = target as MultipleLineNumberSelectionActivity
                // Nothing happens while the mShowError state is true, so a tap on an input that
                // shows an error leaves the registration data untouched.
                if (this_.isClickAllowed() && !((this_.mShowError as MutableState<*>).value as Boolean)) {
                    val binding = this_.binding
                    // Whether the suggestion layout is visible decides whether the user is
                    // porting. Both fields are rewritten on every accepted tap, so a value from an
                    // earlier choice does not survive a switch back to a new number.
                    val isPorting = binding.suggestionLayout.visibility == View.VISIBLE
                    if (isPorting) {
                        this_.simRegistrationData.portingMobileNumber = binding.numberInputField.editText.text.toString().trim()
                        this_.simRegistrationData.isUserSelectedMnp = true
                    } else {
                        this_.simRegistrationData.portingMobileNumber = ""
                        this_.simRegistrationData.isUserSelectedMnp = false
                    }

                    // This picks the number to reserve. The selected number text is used unless
                    // the user is porting and a temporary number is not allowed, in which case the
                    // typed porting number itself is used. For example, MNP true with
                    // isTempYesNumberAllowed false stores the input field text.
                    if (this_.isTempYesNumberAllowed() || !this_.simRegistrationData.isUserSelectedMnp) {
                        this_.simRegistrationData.autoAssignedYesMobileNumber = binding.selectedNumberText.text.toString().trim()
                    } else {
                        this_.simRegistrationData.autoAssignedYesMobileNumber = binding.numberInputField.editText.text.toString().trim()
                    }

                    this_.simRegistrationData.autoAssignedYesMobileNumber
                    this_.simRegistrationData.portingMobileNumber
                    this_.simRegistrationData.isUserSelectedMnp

                    // The screen-view label is one of two string resources, picked only by the MNP
                    // flag just set.
                    if(this_.simRegistrationData.isUserSelectedMnp){
                        this_.trackScreenView(this_.getString(2131886729))
                    } else{
                        this_.trackScreenView(this_.getString(2131886652))
                    }

                    // No reservation call is made when a SIM is already verified or when porting
                    // without a temporary number. returnSelectedSim() then runs with the data
                    // stored above.
                    if (this_.hasVerifiedSim() || (!this_.isTempYesNumberAllowed() && this_.simRegistrationData.isUserSelectedMnp)) {
                        this_.returnSelectedSim()
                    } else {
                        if (ViewUtils.isNetworkAvailable(this_)) {
                            val newFlowEnabled = SessionManager.isYosFlow()
                            val viewModel = this_.multipleLineNumberSelectionViewModel
                            if (newFlowEnabled) {
                                val userSelectedMnp = this_.simRegistrationData.isUserSelectedMnp
                                val autoAssignedYesMobileNumber = this_.simRegistrationData.autoAssignedYesMobileNumber
                                // The loading flag is posted before the request, and
                                // LiveDataResultCallback routes the outcome into reserveResponse.
                                // The older repository gets "" for a null number, while the other
                                // flow passes the value unchanged.
                                viewModel.isLoading.postValue(true)
                                MyYes4G.instance.yosRegistrationRepository.reserveSelectedMsisdn(
                                    userSelectedMnp,
                                    autoAssignedYesMobileNumber,
                                    LiveDataResultCallback(viewModel, viewModel.reserveResponse)
                                )
                            } else {
                                val userSelectedMnp = this_.simRegistrationData.isUserSelectedMnp
                                val autoAssignedYesMobileNumber = this_.simRegistrationData.autoAssignedYesMobileNumber
                                viewModel.isLoading.postValue(true)
                                MyYes4G.instance.mobileSelfCareRepository.reserveMsisdn(
                                    userSelectedMnp,
                                    autoAssignedYesMobileNumber ?: "",
                                    LiveDataResultCallback(viewModel, viewModel.reserveResponse)
                                )
                            }
                        } else {
                            // When offline, only the dialog is shown, but the registration data
                            // changes above have already been applied.
                            ViewUtils.showNoNetworkDialog(this_, false)
                        }
                    }
                }
                Unit
            }
            5 -> {
                val this_ = target as MultipleLinePaymentSelectionActivity
                if (this_.isClickAllowed() && this_.validatePaymentSelection(true)) {
                    val planDetail: PlanDetail? = this_.registrationData.planDetail
                    val isReferralApplicable = planDetail != null && planDetail.referralApplicable!!
                    
                    // This branch has three outcomes. On a referral plan with a non-empty card
                    // number field, a confirm dialog is shown with ProceedPaymentCallback. On a
                    // referral plan with an empty field and no selected referral code, a dialog
                    // with ReferralCodeCallback and ProceedPaymentCallback is shown. Every other
                    // case submits the payment straight away.
                    if (isReferralApplicable || this_.hasReferralPlan()) {
                        val binding = this_.binding
                        if (!InputFieldUtils.isEmpty(binding.cardNumberField as CommonInputField)) {
                            val title = this_.getString(2131888403)
                            val add = this_.getString(2131886250)
                            val cancelText = this_.getString(2131887716)
                            val confirmText = this_.getString(2131888122)
                            MultiHandler.showConfirmDialog(
                                this_,
                                title,
                                add,
                                confirmText,
                                cancelText,
                                null,
                                ProceedPaymentCallback(this_),
                                null,
                                null,
                                6744
                            )
                        } else {
                            val bindingAgain = this_.binding
                            // Reaching this line means the field was already empty, so the outcome
                            // turns on selectedReferralCode. An empty code shows the second
                            // dialog, and a non-empty code goes straight to submitPayment.
                            if (InputFieldUtils.isEmpty(bindingAgain.cardNumberField as CommonInputField) &&
                                TextUtils.isEmpty(this_.registrationData.selectedReferralCode)) {
                                val title = this_.getString(2131888403)
                                val diagMsg = this_.getString(2131886445)
                                val btnCancelTxt = this_.getString(2131888725)
                                val btnConfirmTxt = this_.getString(2131888122)
                                MultiHandler.showConfirmDialog(
                                    this_,
                                    title,
                                    diagMsg,
                                    btnConfirmTxt,
                                    btnCancelTxt,
                                    null,
                                    ReferralCodeCallback(this_),
                                    ProceedPaymentCallback(this_),
                                    null,
                                    4696
                                )
                            } else {
                                this_.submitPayment()
                            }
                        }
                    } else {
                        this_.submitPayment()
                    }
                }
                Unit
            }
            6 -> {
                val this_ = target as MultipleLinePrincipalPlanActivity
                val isNextEnabled = this_.isNextEnabled()
                val principalPlans = this_.principalPlans

                // The plan lists are changed and the dialog is built only when both
                // isNextEnabled() and validateSelection(true) pass.
                if (isNextEnabled && this_.validateSelection(true)) {
                    // With an eSIM principal, a supplementary plan is appended to the last
                    // principal plan, and only when principalPlans is non-empty and
                    // canAddSupplementaryLine() allows it. Otherwise a new principal plan is added
                    // whose eSim flag comes from the radio button.
                    if (this_.isPrincipalESim) {
                        if (principalPlans.isNotEmpty() && this_.canAddSupplementaryLine()) {
                            val lastPlan = principalPlans[principalPlans.size - 1] as MultiLinePrincipalPlan
                            // A new list is built, copying any existing supplementary plans and
                            // then adding the new one, and it replaces the old list. For example,
                            // a last plan with 2 supplementary plans ends up with a list of 3.
                            val supplementaryPlans = ArrayList<MultiLineSupplementaryPlan>()
                            
                            if (lastPlan.supplementaryPlanList.isNullOrEmpty()) {
                                val newSupPlan = MultiLineSupplementaryPlan()
                                newSupPlan.supplementaryPlanDetail = this_.supplementaryPlanDetail
                                // The new supplementary plan's eSim flag is taken from
                                // hasMnpNumber(), not from the radio button used for principal
                                // plans.
                                newSupPlan.eSim = this_.hasMnpNumber()
                                supplementaryPlans.add(newSupPlan)
                            } else {
                                supplementaryPlans.addAll(lastPlan.supplementaryPlanList!!)
                                val newSupPlan = MultiLineSupplementaryPlan()
                                newSupPlan.supplementaryPlanDetail = this_.supplementaryPlanDetail
                                newSupPlan.eSim = this_.hasMnpNumber()
                                supplementaryPlans.add(newSupPlan)
                            }
                            lastPlan.supplementaryPlanList = supplementaryPlans
                        }
                    } else {
                        val newPrincipalPlan = MultiLinePrincipalPlan()
                        newPrincipalPlan.planDetail = this_.planDetail
                        newPrincipalPlan.eSim = (this_.binding.eSimRadioButton as AppCompatRadioButton).isChecked
                        principalPlans.add(newPrincipalPlan)
                    }

                    // If building or showing the dialog throws, the exception is only printed, and
                    // the principal or supplementary plan added above stays in principalPlans.
                    try {
                        val dialog = Dialog(this_, 2131951942)
                        val dialogBinding = PlanAddedDialogBinding.inflate(this_.layoutInflater)
                        val addButton = dialogBinding.continueButton as MaterialButton
                        val secondaryButton: View = dialogBinding.addSupplementaryButton as MaterialButton

                        dialog.setContentView(dialogBinding.rootLayout as ConstraintLayout)
                        // The width fills the screen and the height wraps the content. Because the
                        // dialog cannot be cancelled, the user can leave it only through one of
                        // its four buttons.
                        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        dialog.setCancelable(false)

                        val supPlanDetail = this_.planDetail
                        // The add-supplementary button stays hidden unless planDetail allows
                        // supplementary purchase and lists supplementary details.
                        // updateSupplementaryPlans() runs before supplementaryList is read, and
                        // the button also needs a non-empty principalPlans and
                        // canAddSupplementaryLine().
                        if (supPlanDetail == null || !supPlanDetail.supplementaryPlanPurchaseApplicable || supPlanDetail.supplementaryPlanDetails.isNullOrEmpty()) {
                            secondaryButton.visibility = View.GONE
                        } else {
                            this_.updateSupplementaryPlans()
                            if (principalPlans.isNotEmpty() && !this_.supplementaryList.isNullOrEmpty() && this_.canAddSupplementaryLine()) {
                                secondaryButton.visibility = View.VISIBLE
                            } else {
                                secondaryButton.visibility = View.GONE
                            }
                        }

                        (dialogBinding.closeButton as AppCompatImageView).setOnClickListener(PlanDialogClickListener(dialog, this_, 0))
                        // Each button gets the same listener class with the dialog, the activity
                        // and its own index: close is 0, add-supplementary is 1, add-principal is
                        // 2 and continue is 3.
                        secondaryButton.setOnClickListener(PlanDialogClickListener(dialog, this_, 1))
                        (dialogBinding.addPrincipalButton as MaterialButton).setOnClickListener(PlanDialogClickListener(dialog, this_, 2))
                        addButton.setOnClickListener(PlanDialogClickListener(dialog, this_, 3))
                        // The dialog is shown right after the listeners are attached, so each
                        // button acts only when the user taps it.
                        dialog.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Unit
            }
            7 -> {
                val this_ = target as MultipleLinePurchaseSuccessActivity
                // eSIM purchases continue to the activation success screen. Physical SIM purchases
                // return RESULT_OK to the caller and close this screen.
                if (this_.simRegistrationData.isESimSelectedByUser) {
                    val intent = Intent(this_, MultipleLineActivationSuccessActivity::class.java)
                    intent.putExtra("sim_registration_data", this_.simRegistrationData)
                    // requestCode is passed as the request code for the activation screen.
                    this_.startActivityForResult(intent, this_.requestCode)
                } else if (!this_.simRegistrationData.isESimSelectedByUser) {
                    this_.setResult(Activity.RESULT_OK)
                    this_.finish()
                }
                Unit
            }
            8 -> {
                val this_ = target as MyDigitalFaceRecognitionActivity
                // While the isLoading state is true, taps are ignored, so a verification already
                // running is not started again.
                if (this_.isClickAllowed() && !((this_.isLoading as MutableState<*>).value as Boolean)) {
                    this_.startVerification()
                }
                Unit
            }
            9 -> {
                val this_ = target as MySubscriptionActivity
                // The tap is tracked only when the first tab is selected, and nothing else is done
                // in either case.
                val isFirstTabSelected = (this_.isFirstTabSelected as MutableState<*>).value as Boolean
                if (isFirstTabSelected) {
                    this_.trackScreenView("Unsubscribe Clicked")
                }
                Unit
            }
            10 -> {
                val this_ = target as NTDEligibilityCheckActivity
                // validateFields(true) gates both the network check and the call, so invalid input
                // never reaches the view model.
                val isValid = this_.validateFields(true)
                if (isValid) {
                    if (ViewUtils.isNetworkAvailable(this_)) {
                        val viewModel = this_.ntdEligibilityCheckViewModel
                        // Each field's text is trimmed. The call receives them in this order: full
                        // name, ID number, mobile number, then the email field text held in
                        // keyIdentifierType.
                        val msisdn = (this_.binding.mobileNumberField as CommonInputField).editText.text.toString().trim()
                        val localKeyidName = (this_.binding.fullNameField as CommonInputField).editText.text.toString().trim()
                        val localKeyidValue = (this_.binding.idNumberField as CommonInputField).editText.text.toString().trim()
                        val keyIdentifierType = (this_.binding.emailField as CommonInputField).editText.text.toString().trim()
                        // The view model posts its loading flag and runs the eligibility check, SIM tagging and verification.
                        viewModel.checkEligibility(
                            localKeyidName,
                            localKeyidValue,
                            msisdn,
                            keyIdentifierType,
                            this_.simRegistrationData
                        )
                    } else {
                        ViewUtils.showNoNetworkDialog(this_, false)
                    }
                }
                Unit
            }
            11 -> {
                val cVar = target as coil3.ImageLoader
                // This returns the loader's memory cache, which is null when the loader was built
                // without one.
                cVar.memoryCache
            }
            12 -> {
                val this_ = target as NumberSelectionActivity
                // This mirrors case 4 step for step, but uses registrationData, errorState,
                // isMnpTemporaryNumberAllowed, hasVerifiedMsisdn and startNextActivity. A rule
                // changed in one of the two branches stays unchanged in the other.
                if (this_.isClickAllowed() && !((this_.errorState as MutableState<*>).value as Boolean)) {
                    val binding = this_.binding
                    val isPorting = binding.suggestionLayout.visibility == View.VISIBLE
                    if (isPorting) {
                        this_.registrationData.portingMobileNumber = binding.numberInputField.editText.text.toString().trim()
                        this_.registrationData.isUserSelectedMnp = true
                    } else {
                        this_.registrationData.portingMobileNumber = ""
                        this_.registrationData.isUserSelectedMnp = false
                    }

                    if (this_.isMnpTemporaryNumberAllowed() || !this_.registrationData.isUserSelectedMnp) {
                        this_.registrationData.autoAssignedYesMobileNumber = binding.selectedNumberText.text.toString().trim()
                    } else {
                        this_.registrationData.autoAssignedYesMobileNumber = binding.numberInputField.editText.text.toString().trim()
                    }

                    this_.registrationData.autoAssignedYesMobileNumber
                    this_.registrationData.portingMobileNumber
                    this_.registrationData.isUserSelectedMnp

                    if (this_.registrationData.isUserSelectedMnp) {
                        this_.trackScreenView(this_.getString(2131886729))
                    } else {
                        this_.trackScreenView(this_.getString(2131886652))
                    }

                    if (this_.hasVerifiedMsisdn() || (!this_.isMnpTemporaryNumberAllowed() && this_.registrationData.isUserSelectedMnp)) {
                        this_.startNextActivity()
                    } else {
                        if (ViewUtils.isNetworkAvailable(this_)) {
                            val newFlowEnabled = SessionManager.isYosFlow()
                            val viewModel = this_.numberSelectionViewModel
                            if (newFlowEnabled) {
                                val userSelectedMnp = this_.registrationData.isUserSelectedMnp
                                val autoAssignedYesMobileNumber = this_.registrationData.autoAssignedYesMobileNumber
                                viewModel.isLoading.postValue(true)
                                MyYes4G.instance.yosRegistrationRepository.reserveSelectedMsisdn(
                                    userSelectedMnp,
                                    autoAssignedYesMobileNumber,
                                    LiveDataResultCallback(viewModel, viewModel.reserveResponse)
                                )
                            } else {
                                val userSelectedMnp = this_.registrationData.isUserSelectedMnp
                                val autoAssignedYesMobileNumber = this_.registrationData.autoAssignedYesMobileNumber
                                viewModel.isLoading.postValue(true)
                                MyYes4G.instance.mobileSelfCareRepository.reserveMsisdn(
                                    userSelectedMnp,
                                    autoAssignedYesMobileNumber ?: "",
                                    LiveDataResultCallback(viewModel, viewModel.reserveResponse)
                                )
                            }
                        } else {
                            ViewUtils.showNoNetworkDialog(this_, false)
                        }
                    }
                }
                Unit
            }
            13 -> {
                val holder = target as ContentHolder
                // Each call builds a new ContentHolderAdapter around the holder instead of reusing
                // one.
                ContentHolderAdapter(holder)
            }
            14 -> {
                val activity = target as PackageSelectionActivity
                // The result of isClickAllowed() is discarded, and the branch returns Unit either
                // way.
                activity.isClickAllowed()
                Unit
            }
            15 -> {
                val act = target as androidx.paging.PagingDataPresenter<*>
                // tryEmit does not suspend, and whether it succeeded is ignored. Unit is both the
                // emitted item and the value returned.
                val obj = ActionDispatcherParts.pagesUpdatedFlow(act)
                val item = Unit
                obj.tryEmit(item)
                item
            }
            16 -> {
                val task = target as ResettableTask
                // stop() runs before start(), so the task restarts from a stopped state rather
                // than being started twice.
                task.stop()
                task.start()
                Unit
            }
            17 -> {
                val this_ = target as PortingActivationSuccessActivity
                // Both cached values are removed before the result is set, and the screen finishes
                // whichever flow SessionManager reports.
                PrefUtils.removeValue(this_, "ga_client_id")
                PrefUtils.removeCachedValue(MyYes4G.instance, "ekyc_id_verfy_cache_data")
                this_.setResult(Activity.RESULT_OK)
                if (SessionManager.isYosFlow()){
                    this_.finish()

                }else{
                    this_.finish()
                }

                Unit
            }
            18 -> {
                target as UnitSettings
                // The cast only asserts the target's type. Each call returns a new random UUID
                // string in the standard 36-character hyphenated form, so no two calls are
                // expected to match.
                val randomUUID = UUID.randomUUID()
                (randomUUID.toString())
            }
            19 -> {
                val state = target as PullToRefreshState
                // For example, a fraction of 0.5 gives 0.3, while 1.0 or any value past it gives
                // 1.0.
                val floatValue = state.distanceFraction
                // Fully opaque once progress is complete, dimmed otherwise.
                if ((floatValue >= 1.0f)) 1.0f else 0.3f
            }
            20 -> {
                val this_ = target as QuickPayReloadPlanVerticalActivity
                this_.finish()
                Unit
            }
            // This delegates to ActionDispatcherParts and returns whatever pingTask yields for the
            // socket.
            21 -> ActionDispatcherParts.pingTask(target as RealWebSocket)
            // closeQuietly closes the writer and swallows any exception the close raises.
            22 -> (target as WebSocketWriter).closeQuietly()
            23 -> {
                val activity = target as ReloadPlanVerticalActivity
                activity.finish()
                Unit
            }
            // The value comes from ActionDispatcherParts.resourceRoots for the given target.
            24 -> ActionDispatcherParts.resourceRoots(target)
            25 -> {
                val activity = target as RewardsRedeemActivity
                activity.finish()
                Unit
            }
            26 -> {
                val activity = target as RoamingPurchaseSuccessActivity
                // Set before finishing.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                Unit
            }
            27 -> {
                val string = target as String
                // Paging needs a new PagingSource each time its factory runs, so every call builds
                // one for the given string.
                TicketPagingSource(string)
            }
            28 -> {
                val property = target as SaverScope
                @Suppress("UNCHECKED_CAST")
                val converter = ActionDispatcherParts.saveableField(property, "saver") as Saver<Any, Any>
                val value = ActionDispatcherParts.saveableField(property, "value")
                if (value != null) {
                    with(converter) { property.save(value) }
                } else {
                    // A null value is reported through StateChecks.illegalState, and if that call
                    // returns, null is given back as the saved form.
                    StateChecks.illegalState("Value should be initialized")
                    null
                }
            }
            else -> {
                val writer = (target as SavedStateEntry).writer
                // When a writer exists, it fills a new empty bundle. With no writer, nothing is
                // saved and null is returned.
                if (writer != null) {
                    emptyMap<String, Any?>()
                    val bundle: Bundle = bundleOf(*arrayOf<Pair<String, Any?>>())
                    writer.writeTo(bundle)
                    // An empty bundle means nothing was saved.
                    if (!bundle.isEmpty) bundle else null
                } else {
                    null
                }
            }
        }
    }
}
