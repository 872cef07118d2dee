/*
 * A bottom sheet where the user picks between upgrading the plan only or the plan with a device
 * for the current account. onCreateView binds the layout by hand; onActivityCreated fills in the
 * account number and package, wires clicks, and gets an activity-scoped PlanUpgradeTypeViewModel
 * whose seven LiveData streams are observed through UpgradeCallback codes 0 to 6. A card click
 * records an analytics event and then runs a task on the host activity, or, for plan with device
 * without full rollout, shows a server-configured alert. The companion's onAccountInfoChanged
 * sends the account stored in planUpgrade to the repository's recontract eligibility check, so
 * buildSubtitle must have stored it first.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList

class PlanUpgradeTypePopup : BaseBottomSheetFragment(), View.OnClickListener {

    /**
     * Null outside the view's lifetime: set in onCreateView only when every child view is found
     * and cleared in onDestroyView, which is why each use goes through a safe call.
     */
    var binding: ActivityDeviceExtraAccessoriesBinding? = null
    /**
     * Host activity, set in onActivityCreated; onAccountInfoChanged dereferences it with !!, so
     * calling that before this is set throws.
     */
    @JvmField
    var listener: BaseActivity? = null
    /**
     * Assigned in onActivityCreated only after the qualified-name check passes; if that check
     * returns early, onDestroyView and onAccountInfoChanged throw
     * UninitializedPropertyAccessException when they read it.
     */
    lateinit var planUpgradeTypePopupViewModel: PlanUpgradeTypeViewModel

    /**
     * True when the plan with device card was tapped last, false for plan only.
     */
    @JvmField
    var planPlusDeviceSelected = false

    /**
     * Holds the account the upgrade is for: buildSubtitle writes its accountInfoList and
     * onAccountInfoChanged reads msisdn, dummy flag and account type from it.
     */
    @JvmField
    val planUpgrade = PlanUpgradeAndConversion()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.activity_device_extra_accessories, container, false)

        // Id of the view that is checked next; reported if it is missing
        var missingId = 2131362069
        // Each lookup runs only if the one before succeeded, and missingId is moved to the next id
        // just before each lookup, so on failure it names the first view that is absent.
        val firstCard = ViewFinder.findChildViewById(root, 2131362069) as MaterialCardView?
        if (firstCard != null) {
            missingId = 2131362070
            val secondCard = ViewFinder.findChildViewById(root, 2131362070) as MaterialCardView?
            if (secondCard != null) {
                missingId = 2131362324
                val swapIcon = ViewFinder.findChildViewById(root, 2131362324) as AppCompatImageView?
                if (swapIcon != null) {
                    // The root is cast to LinearLayout only once three children are found; any
                    // other root type throws here.
                    val rootView = root as LinearLayout
                    missingId = 2131363860
                    val firstTextView = ViewFinder.findChildViewById(root, 2131363860) as AppCompatTextView?
                    if (firstTextView != null) {
                        missingId = 2131363997
                        val secondTextView = ViewFinder.findChildViewById(root, 2131363997) as AppCompatTextView?
                        if (secondTextView != null) {
                            missingId = 2131364109
                            val thirdTextView = ViewFinder.findChildViewById(root, 2131364109) as AppCompatTextView?
                            if (thirdTextView != null) {
                                missingId = 2131364325
                                val accountCard = ViewFinder.findChildViewById(root, 2131364325) as MaterialCardView?
                                if (accountCard != null) {
                                    binding = ActivityDeviceExtraAccessoriesBinding(
                                        rootView,
                                        firstCard,
                                        secondCard,
                                        swapIcon,
                                        firstTextView,
                                        secondTextView,
                                        thirdTextView,
                                        accountCard
                                    )
                                    return rootView
                                }
                            }
                        }
                    }
                }
            }
        }

        // When any view is absent its resource name is reported and null is returned, leaving
        // binding null so the later safe calls all do nothing.
        ErrorLogger.report(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
        return null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet is set to open fully expanded rather than peeking.
        val fullScreenBottomSheetDialog =
            ExpandedBottomSheetDialog(requireContext(), R.style.BaseBottomSheetDialog)

        fullScreenBottomSheetDialog.behavior.setState(
            BottomSheetBehavior.STATE_EXPANDED
        )

        return fullScreenBottomSheetDialog
    }

    /**
     * Besides returning HTML, records accountInfo in planUpgrade; for package name X the result is
     * the eligibility text, then " : ", then X in bold tags, which Html.fromHtml renders with X
     * bold.
     */
    fun buildSubtitle(accountInfo: AccountInfoList): String {

        planUpgrade.accountInfoList = accountInfo

        return buildString {
            append(getString(R.string.checkPlanUpgradeEligibility))
            append(" : ")
            append("<b>")
            append(accountInfo.packageName)
            append("</b>")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host is not a BaseActivity; a null activity leaves listener null
        // and skips all the account setup below.
        listener = activity as BaseActivity?

        binding?.msisdnText?.let { it.isSelected = true }
        binding?.packageText?.let { it.isSelected = true }

        // Both cards go to this fragment's onClick, which tells them apart by comparing the
        // clicked view.
        binding?.planWithDeviceCard?.setOnClickListener(this)
        binding?.planOnlyCard?.setOnClickListener(this)

        listener?.let { activity ->
            val userSession = activity.userSession

            binding?.titleText?.text =
                StringFormatter.formatWithFonts(
                    activity,
                    getString(R.string.select_number),
                    2131296261,
                    2131296261,
                    getString(2131888711)
                )

            val accountList = userSession?.accounts

            // The account selector is only useful when there is more than one account
            if (!accountList.isNullOrEmpty() &&
                accountList.size > 1
            ) {
                binding?.swapIcon?.visibility = View.VISIBLE
                binding?.accountSelectorCard?.isEnabled = true
            } else {
                binding?.swapIcon?.visibility = View.GONE
                binding?.accountSelectorCard?.isEnabled = false
            }

            // The !! throws if there is no session, even though the account check above tolerated
            // a null one.
            binding?.msisdnText?.text =
                userSession!!.getAccountInfo().msisdn.toString()

            binding?.packageText?.text =
                Html.fromHtml(
                    buildSubtitle(MyYes4G.instance.gson.let { it.fromJson(it.toJson(userSession!!.getAccountInfo()), AccountInfoList::class.java) }),
                    Html.FROM_HTML_MODE_LEGACY
                )

            binding?.accountSelectorCard?.setOnClickListener(
                ActionClickListener(7, activity, this)
            )
        }

        // Scoped to the activity's store, so the view model is shared with the host and outlives
        // this popup.
        val fragmentActivity = requireActivity()
        val vmStore = fragmentActivity.viewModelStore
        val factory = fragmentActivity.defaultViewModelProviderFactory
        val extras = fragmentActivity.defaultViewModelCreationExtras

        val viewModelProvider =
            ViewModelProvider(vmStore, factory, extras)

        val qualifiedName = PlanUpgradeTypeViewModel::class.qualifiedName

        if (qualifiedName == null) {
            ErrorLogger.reportError("Local and anonymous classes can not be ViewModels")
            return
        }

        // Follows the format ViewModelProvider uses for its default key, so a lookup by class
        // alone on the same store finds this instance.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName"

        planUpgradeTypePopupViewModel =
            viewModelProvider.get(key, PlanUpgradeTypeViewModel::class.java)

        try {
            // Reset runs before any observer attaches; LiveData hands a new observer its current
            // value at once, so anything left in the shared view model would otherwise be
            // delivered straight away.
            planUpgradeTypePopupViewModel.reset()

            // Bound to viewLifecycleOwner so observation stops with the view; every stream uses
            // adapter code 25 and a distinct UpgradeCallback code, from 0 for loading to 6 for
            // achievementResponse.
            planUpgradeTypePopupViewModel.loading.observe(
                viewLifecycleOwner,
                WideObserverAdapter(
                    25,
                    UpgradeCallback(this, 0)
                )
            )

            planUpgradeTypePopupViewModel.errorBody.observe(
                viewLifecycleOwner,
                WideObserverAdapter(
                    25,
                    UpgradeCallback(this, 1)
                )
            )

            planUpgradeTypePopupViewModel.exception.observe(
                viewLifecycleOwner,
                WideObserverAdapter(
                    25,
                    UpgradeCallback(this, 2)
                )
            )

            planUpgradeTypePopupViewModel.errorInfo.observe(
                viewLifecycleOwner,
                WideObserverAdapter(
                    25,
                    UpgradeCallback(this, 3)
                )
            )

            planUpgradeTypePopupViewModel.noResults.observe(
                viewLifecycleOwner,
                WideObserverAdapter(
                    25,
                    UpgradeCallback(this, 4)
                )
            )

            planUpgradeTypePopupViewModel.pendingResult.observe(
                viewLifecycleOwner,
                WideObserverAdapter(
                    25,
                    UpgradeCallback(this, 5)
                )
            )

            planUpgradeTypePopupViewModel.achievementResponse.observe(
                viewLifecycleOwner,
                WideObserverAdapter(
                    25,
                    UpgradeCallback(this, 6)
                )
            )
        } catch (exception: Exception) {
            // A failure while registering is only printed; the popup stays open without the
            // observers not yet added.
            exception.printStackTrace()
        }

    }

    override fun onClick(v: View?) {

        if (v == binding?.planOnlyCard) {

            // The flag and analytics event are set before the listener check, so they happen even
            // when no host activity is known.
            planPlusDeviceSelected = false

            Analytics.pushSimpleEvent(
                "myyes-upgrade-planonly"
            )

            val activity = listener ?: return

            ActivityTaskRunner.runTask(
                activity,
                10,
                CallbackDispatcher(this, 6)
            )

        } else if (v == binding?.planWithDeviceCard) {

            planPlusDeviceSelected = true

            Analytics.pushSimpleEvent(
                "myyes-upgrade-plan&device"
            )

            val activity = listener ?: return

            val rollout = AppConfig
                .serverStatus
                ?.planUpgradeAndConversionFeature
                ?.planPlusDevice
                ?.earlyAccessRollout

            // Only "full_rollout", ignoring case, counts; null, empty or any other value shows the
            // disabled alert instead.
            val isFullRollout = !rollout.isNullOrEmpty() &&
                    rollout.equals("full_rollout", ignoreCase = true)

            if (isFullRollout) {

                ActivityTaskRunner.runTask(
                    activity,
                    11,
                    NotificationParams(this, 19)
                )

            } else {

                val alertDialog = AlertDialogBuilder(activity).apply {

                    title = getString(R.string.enable_device_title)

                    val messageList = AppConfig
                        .serverStatus
                        ?.planUpgradeAndConversionFeature
                        ?.planPlusDevice
                        ?.disabledAlertMessage

                    // First non-empty message in the app's current language
                    message = messageList?.firstOrNull { alertMessage ->
                        val language =
                            if (PrefComparisons.matches(
                                    MyYes4G.instance,
                                    MyYes4G.instance,
                                    "default_language",
                                    "ms",
                                    true
                                )
                            ) {
                                "bm"
                            } else if (PrefComparisons.matches(
                                    MyYes4G.instance,
                                    MyYes4G.instance,
                                    "default_language",
                                    "zh",
                                    true
                                )
                            ) {
                                "ch"
                            } else {
                                "en"
                            }

                        // The language preference "ms" maps to code "bm", "zh" to "ch", and
                        // anything else to "en"; with no list or no match the message is empty.
                        alertMessage.langCode.equals(language, true) &&
                                !alertMessage.message.isNullOrEmpty()
                    }?.message ?: ""

                    // With both turned off, the dialog closes only through its OK button.
                    cancelable = false
                    cancelOnTouchOutside = false
                    positiveText = getString(R.string.letter_okay)
                }

                alertDialog.show()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no references to views that are being
        // destroyed.
        binding = null
        super.onDestroyView()
        // Reset again on teardown, since the activity-scoped view model outlives this popup.
        planUpgradeTypePopupViewModel.reset()
    }

    companion object {

        /**
         * Static and given the fragment explicitly; needs listener set and the view model
         * initialised, which onActivityCreated does.
         */
        @JvmStatic
        fun onAccountInfoChanged(
            fragment: PlanUpgradeTypePopup,
            isFreeDeviceEligible: Boolean?
        ) {

            val planUpgrade = fragment.planUpgrade

            // Without a network connection no request is made and the host shows its no-internet
            // dialog instead.
            if (EdgeToEdgeHelper.isNetworkAvailable(fragment.listener!!)) {

                val viewModel = fragment.planUpgradeTypePopupViewModel
                val msisdn = planUpgrade.accountInfoList?.msisdn
                val isDummyMsisdn = planUpgrade.accountInfoList?.isDummyMsisdn
                val accountType = planUpgrade.accountInfoList?.accountType

                // Loading is marked true before the request starts; the result is handed to
                // CallbackDispatcher with the view model and code 7.
                viewModel.loading.setValue(true)

                MyYes4G.instance.mobileSelfCareRepository.checkRecontractEligibility(
                    msisdn,
                    null,
                    isFreeDeviceEligible,
                    isDummyMsisdn,
                    accountType,
                    CallbackDispatcher(viewModel, 7)
                )
                return
            }

            fragment.listener?.showNoInternetDialog()
        }
    }
}
