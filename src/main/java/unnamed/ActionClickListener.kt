/*
 * Turns one View click into one of thirteen behaviours, picked by the integer actionType fixed at
 * construction, so a single listener class serves many screens. The primary and secondary
 * arguments carry whatever the chosen branch needs, and that branch casts them inside onClick. An
 * argument of the wrong type for its actionType therefore fails only at click time, when the cast
 * throws. Most branches first dismiss a dialog, popup or snackbar and then hand control to the
 * owning activity, its view model or a wrapped callback. No state is kept between clicks beyond
 * the three constructor values.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.HttpAuthHandler
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity
import my.yes.myyes4g.activity.mnp.CheckPortingStatusDetailsActivity
import my.yes.myyes4g.activity.mnp.linkedAccounts
import my.yes.myyes4g.activity.payforothers.QuickPayActivity
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity
import my.yes.myyes4g.activity.yesroam.RoamingRateDetailsActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import unnamed.CommonUtils.isNetworkConnected
import unnamed.CommonUtils.showAlertDialog
import unnamed.CommonUtils.showLimitedSnackbar

/**
 * Branches 3, 4 and 5 accept a null primary, and branch 11 accepts a null secondary. Every other
 * branch casts to a non-null type, so a null argument there throws when the button is clicked.
 */
class ActionClickListener(
    private val actionType: Int,
    private val primary: Any?,
    private val secondary: Any?
) : View.OnClickListener {
    /**
     * The clicked view v is read only by branch 9, which takes its tag, and by the default branch,
     * which forwards it.
     */
    override fun onClick(v: View?) {
        when (actionType) {
            // Saves a custom referral code typed into an input field. primary must be the binding
            // and secondary the rewards activity.
            0 -> {
                val binding = primary as PlaceholderBinding
                val activity = secondary as AjakAndEarnRewardsActivity

                // If the button in firstView is disabled, the click does nothing at all.
                if ((binding.firstView as MaterialButton).isEnabled) {
                    val field = binding.secondView as CommonInputField

                    // Keep the entered value on the activity
                    activity.pendingText = field.editText.text.toString().trim()

                    // Reads the same trimmed text that was just stored in pendingText, so both
                    // values are equal.
                    val phoneNumber = field.editText.text.toString().trim()

                    // When offline, only an alert dialog appears and no request is sent.
                    if (isNetworkConnected(activity)) {
                        // isLoading is set to true before the repository call. The
                        // AjakAndEarnRefreshCallback, built with the view model and mode 2,
                        // receives the result.
                        activity.ajakAndEarnViewModel.isLoading.value = true

                        MyYes4G.instance.accountRepository.saveAjakCustomReferralCode(
                            phoneNumber,
                            AjakAndEarnRefreshCallback(
                                activity.ajakAndEarnViewModel,
                                2
                            )
                        )
                    } else {
                        showAlertDialog(activity, false)
                    }
                }
            }

            // Recomputes the holder's display from its count, its label and the supplier. The
            // supplier is invoked at click time, so its current value is used rather than one
            // captured earlier.
            1 -> {
                val holder = primary as InboxMessageViewHolder
                val supplier = secondary as () -> Float
                InboxMessageViewHolder.update(holder.count, holder.label, supplier.invoke())
            }

            // Closes the porting-status dialog, then opens an email composer prefilled with the
            // port-in details.
            2 -> {
                val dialogE = primary as Dialog
                val activity3 = secondary as CheckPortingStatusDetailsActivity

                dialogE.dismiss()
                try {
                    val intent2 = Intent(Intent.ACTION_SENDTO)
                    // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps.
                    intent2.setData(Uri.parse("mailto:"))

                    // Recipient comes from the MNP feature config
                    val recipientEmail =
                        AppConfig.serverStatus.mnpFeature?.requestYesNumberEmail
                    // If mnpFeature or its address is null, the recipient array holds a single
                    // null entry.
                    intent2.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipientEmail))
                    intent2.putExtra(Intent.EXTRA_SUBJECT, "Request of New Acme Number")
                    // Each porting field may be null. The string template then writes the literal
                    // text null into the body.
                    val orderNumber =
                        activity3.portStatusDetails?.yosDisplayOrderNumber
                    val portingId =
                        activity3.portStatusDetails?.numberPortId
                    val portInNumber =
                        activity3.portStatusDetails?.portInNumber
                    val portInRefId =
                        activity3.portStatusDetails?.referenceId
                    val emailBody =
                        "Dear Acme Support Team,\n\n" +
                                "Attached is the customer request for a New Acme Number after failed MNP.\n\n" +
                                "Order Number: ${orderNumber}\n" +
                                "Porting ID: ${portingId}\n" +
                                "Port-In Number: ${portInNumber}\n" +
                                "Port-IN Reference ID: ${portInRefId}"
                    intent2.putExtra(
                        Intent.EXTRA_TEXT,
                        emailBody
                    )
                    // Start only if an app can handle the intent
                    if (intent2.resolveActivity(activity3.packageManager) != null) {
                        activity3.startActivity(intent2)
                    }
                } catch (e: Exception) {
                    // Handle any exceptions if the intent fails to start
                    e.printStackTrace()
                    // The snackbar appears only when building or starting the intent throws an
                    // exception.
                    showLimitedSnackbar(
                        activity3.binding.rootLayout,
                        activity3.getString(2131886414)
                    )
                }
            }

            // Runs the optional action, then dismisses the dialog. The dismiss happens even when
            // the action is null.
            3 -> {
                val dialogCancelAction = primary as DialogAction?
                val dialog7 = secondary as Dialog
                dialogCancelAction?.execute()
                dialog7.dismiss()
            }

            // Same pattern as branch 3, but it calls onFailure on the optional action before
            // closing the dialog.
            4 -> {
                val dialogAction = primary as DialogCancelAction?
                val dialog6 = secondary as Dialog
                dialogAction?.onFailure()
                dialog6.dismiss()
            }

            // Same pattern again, calling onSuccess before the dialog is dismissed.
            5 -> {
                val dialogCancelAction2 = primary as DialogConfirmAction?
                val dialog5 = secondary as Dialog
                dialogCancelAction2?.onSuccess()
                dialog5.dismiss()
            }

            // Dismisses the dialog before finishing the eSIM progress activity, so the dialog does
            // not outlive its activity.
            6 -> {
                val dialog4 = primary as Dialog
                val activity2 = secondary as EsimInstallationProgressActivity
                dialog4.dismiss()
                activity2.finish()
            }

            // Opens a full-width dialog that lists the linked accounts for a plan upgrade. The
            // activity arrives as primary and the popup fragment as secondary.
            7 -> {
                val binding = primary as BaseActivity
                val planUpgradeType = secondary as PlanUpgradeTypePopup
                if (binding.isClickAllowed()) {
                    val fragmentBinding = planUpgradeType.binding
                    // These header views are captured before the dialog is built and handed to the
                    // item click listener, so a selection can reach them.
                    val fragmentHeading: View? = fragmentBinding?.titleText
                    val fragmentTitle: View? = fragmentBinding?.subtitleText

                    // The dialog is built only while the fragment is added, because it inflates
                    // through the fragment's layoutInflater.
                    if (planUpgradeType.isAdded) {
                        val dialog = Dialog(
                            binding,
                            2131951942
                        )
                        val dialogBinding =
                            ItemViewBinding.inflateRecycler(
                                planUpgradeType.layoutInflater
                            )
                        val recyclerView = dialogBinding.viewTwo as RecyclerView
                        val title: TextView = dialogBinding.viewFive as TextView
                        val subTitle: TextView = dialogBinding.viewFour as TextView
                        val customerName: TextView =
                            dialogBinding.viewThree as TextView
                        dialog.setContentView(dialogBinding.rootView)
                        var window = dialog.window
                        // The window is set to match the parent's width and wrap its content
                        // height. If the dialog has no window, this step is skipped.
                        if (window != null) {
                            window.setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                        // The !! throws if the inflated layout lacks either of these ids.
                        dialogBinding.rootView.findViewById<View>(2131364325)!!.visibility =
                            View.VISIBLE
                        dialogBinding.rootView.findViewById<View>(2131363486)!!.visibility =
                            View.VISIBLE
                        var textWithName = binding.getString(2131887972)
                        // The customer name is read from preferences under "customer_name" and
                        // capitalized, then appended to the greeting with two spaces between them.
                        val formattedText = PlanListText.capitalizeWords(
                            PrefUtils.readString(MyYes4G.instance, "customer_name")
                        )
                        ViewUtils.setTextWithSuffix(
                            textWithName,
                            "  ",
                            formattedText,
                            customerName
                        )
                        title.text =
                            planUpgradeType.binding?.titleText?.text
                        subTitle.text =
                            planUpgradeType.planUpgrade.accountInfoList?.packageName
                        // Marking the TextViews as selected lets a marquee ellipsize scroll their
                        // long text.
                        subTitle.isSelected = true
                        title.isSelected = true
                        customerName.isSelected = true
                        (dialogBinding.viewOne as View).setOnClickListener(
                            DialogDismissListener4(
                                dialog,
                                27
                            )
                        )
                        // The list uses the activity as the context for its layout manager and
                        // adapter.
                        recyclerView.layoutManager = LinearLayoutManager(binding)
                        // linkedAccounts!! throws if the session holds no linked account list.
                        recyclerView.adapter = MultiViewTypeAdapter(
                            binding, binding.userSession.linkedAccounts!!,
                            DialogAccountItemClickListener(
                                dialog,
                                fragmentHeading,
                                planUpgradeType,
                                binding,
                                fragmentTitle,
                                18
                            )
                        )
                        dialog.show()
                    }
                }
            }

            // Closes the popup, switches the pay-for type to the contact book, and prepares the
            // input with a string resource and the flag true.
            8 -> {
                val popupWindow = primary as PopupWindow
                val activity4 = secondary as QuickPayActivity
                popupWindow.dismiss()
                activity4.payForType =
                    QuickPayActivity.PayForOtherType.CONTACT_BOOK
                activity4.prepareInput(activity4.getString(2131887715), true)
            }
            // Selects a roaming pass tab. The view's tag must be a non-null Int, or the cast
            // throws.
            9 -> {

                val activity5 = primary as RoamingRateDetailsActivity
                val roamingPass = secondary as ArrayList<PreBookRoamingPassDetails>
                val selectedTab = v?.tag as Int
                // The index is stored in pendingIndex and also passed directly, together with the
                // pass list from secondary.
                activity5.pendingIndex = selectedTab
                activity5.selectPassForValidity(selectedTab, roamingPass)
            }

            // Submits a manually typed SIM serial number for registration.
            10 -> {

                val activity6 = primary as SimCardManualEntryActivity
                val entryBinding = secondary as ItemSimCardManualEntryBinding

                if (activity6.isClickAllowed()) {
                    // The keyboard is hidden only when it is currently accepting text.
                    if (activity6.isKeyboardAcceptingText()) {
                        val imm = activity6
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(entryBinding.textInput.editText.windowToken, 0)
                    }
                    val simRegistrationData = activity6.simRegistrationData
                    // The trimmed serial is written before the network check, so it is kept even
                    // when offline.
                    simRegistrationData.simSerialNumber =
                        entryBinding.textInput.editText.text.toString().trim()
                    if (isNetworkConnected(activity6)) {
                        // The feature flag decides between submitSim and verifySim. viewModel!!
                        // throws if the view model is unset.
                        if (SessionManager.isFeatureEnabled()) {
                            activity6.viewModel!!
                                .submitSim(simRegistrationData)
                        } else {
                            activity6.viewModel!!
                                .verifySim(simRegistrationData)
                        }
                    } else {
                        showAlertDialog(activity6, false)
                    }
                }
            }
            // Closes the dialog and, if a handler was supplied, cancels the pending HTTP
            // authentication request.
            11 ->{
                val dialog = primary as Dialog
                val actionSecondary = secondary as HttpAuthHandler?

                dialog.dismiss()
                actionSecondary?.cancel()
            }
            else -> {
                // Any actionType outside 0 to 11, negatives included, lands here. primary must be
                // a Snackbar and secondary the listener it wraps.
                val action = primary as Snackbar
                val listener = secondary as View.OnClickListener
                // The wrapped listener runs first, then the snackbar is dismissed (material keeps its
                // action-dismiss event, 1, protected: dismiss() sends the manual one).
                listener.onClick(v)
                action.dismiss()
            }
        }
    }
}
