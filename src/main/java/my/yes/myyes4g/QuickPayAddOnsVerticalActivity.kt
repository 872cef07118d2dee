/*
 * Shows the add-on packages a receiver can buy and passes the chosen one on to payment. initViews
 * sets up the header, filter switch and list, creates the view model, subscribes to its LiveData,
 * then reads the receiver from the launching intent, which starts the add-ons request. AddonHelper
 * splits the response into data, voice and hotspot lists. One tab is added for each non-empty
 * list, and selecting a tab or toggling the switch rebuilds the adapter from the matching list.
 * Choosing an add-on starts a free purchase, shows a konfem message or opens the payment-type
 * screen; a RESULT_OK from a follow-up screen closes this one with RESULT_OK.
 */
package my.yes.myyes4g

import adapters.AddOnsAdapter
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import databinding.ActivityQuickPayAddOnsVerticalBinding
import dialogs.AlertDialogBuilder
import listeners.AddonSelectionListener
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.QuickPayAddOnsViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonHelper
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import pairs.PairHelper

/**
 * The activity is its own back-button click listener, the adapter's selection listener and the
 * filter switch listener, so all three callbacks share the fields below.
 */
class QuickPayAddOnsVerticalActivity : BaseActivity(), View.OnClickListener, AddonSelectionListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: ActivityQuickPayAddOnsVerticalBinding
    private var addOnsAdapter: AddOnsAdapter? = null
    /**
     * Empty until selectCategory matches a tab; it then holds one of AddOnsVerticalActivity's type
     * constants and is forwarded to the payment screen.
     */
    private var selectedAddOnsType: String = ""
    private lateinit var quickPayAddOnsViewModel: QuickPayAddOnsViewModel
    /**
     * Holds the last add-ons response; onAddonSelected opens the payment screen only once this is
     * non-null.
     */
    private var addOnsListDetails: ResponseGetAddOnsListDetails? = null
    private var selectedAddonPackage: AddonPackageInfoList? = null
    /**
     * Decides between the databack filter and the normal category filter, and is passed to the
     * adapter and the payment screen.
     */
    private var isVoucherRedeemFlow: Boolean = false

    /**
     * Both the payment-type screen and the success screen use this code, so onActivityResult
     * handles an OK from either the same way.
     */
    private val requestCode = 60

    /**
     * Stays a default instance unless readReceiverFromIntent replaces it; it is sent with the
     * add-ons request and forwarded to payment.
     */
    private var receiverDetails: ResponseVerifyYesIdOfReceiver = ResponseVerifyYesIdOfReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuickPayAddOnsVerticalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        // set header details
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.titleText.visibility = View.VISIBLE
        binding.header.logoImage.setImageResource(R.drawable.ic_header_logo_v1)
        binding.header.backButton.setOnClickListener(this)
        binding.header.titleText.text = getString(R.string.select_an_add_on)

        binding.filterSwitch.setOnCheckedChangeListener(this)
        binding.discountText.text = String.format(getString(R.string.str_get_upto_rm_off), AddonHelper.maxDiscountAmountFromAllAddons)
        if (AddonHelper.maxDiscountAmountFromAllAddons > 0) {
            binding.discountLayout.visibility = View.GONE
        } else {
            binding.discountLayout.visibility = View.GONE
        }

        binding.addOnsRecycler.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        // The view model must exist before observers attach, and observers attach before
        // readReceiverFromIntent starts the request.
        quickPayAddOnsViewModel = createViewModel()
        observeViewModel()
        readReceiverFromIntent()
    }

    private fun createViewModel(): QuickPayAddOnsViewModel {
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        return ViewModelProvider(this).get(QuickPayAddOnsViewModel::class.java)
    }

    private fun observeViewModel() {
        // observe loading
        quickPayAddOnsViewModel.loadingState().observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        // observe error response
        quickPayAddOnsViewModel.errorResponse().observe(this) {  errorEvent ->
            if (errorEvent.isFreeAddonPurchaseFailed) {
                handleFreeAddonResult(false)
            }
            showErrorDialog(errorEvent.displayErrorMessage)
        }

        // observe failure
        quickPayAddOnsViewModel.failure().observe(this) {
            handleFailure(it)
        }

        // The pair's second element goes first and its first element last, with this class's
        // simple name in between.
        quickPayAddOnsViewModel.errorEvent().observe(this) {
            handleErrorEvent(
                it.second,
                QuickPayAddOnsVerticalActivity::class.java.simpleName,
                it.first
            )
        }

        quickPayAddOnsViewModel.internetFailure().observe(this) {
            if (it != null) {
                showNoInternetMessage()
            }
        }

        quickPayAddOnsViewModel.sessionFailure().observe(this) {
            if (it != null) {
                showSessionExpired()
            }
        }

        // observe response
        quickPayAddOnsViewModel.addOnsListResponse().observe(this) {
            if (it != null) {
                showAddOnsList(
                    responseDetails = it
                )
            }
        }

        // observe payment success
        quickPayAddOnsViewModel.paymentSuccessResponse().observe(this) {
            if (it != null) {
                if (it.isFreeAddonPurchaseSuccess) {
                    handleFreeAddonResult(true)
                }
                // The success response travels as an extra; because the shared request code is
                // used, an OK result from the success screen also closes this one.
                startActivityForResult(Intent(this@QuickPayAddOnsVerticalActivity, PaymentSuccessActivity::class.java).putExtra("payment_success_data", it), requestCode)
            }
        }
    }

    private fun readReceiverFromIntent() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("receiver_account_details")) {
                try {
                    // If the extra is null or another Parcelable type, the cast throws and the
                    // catch swallows it, so receiverDetails keeps its default and no request is
                    // sent.
                    receiverDetails = intent.getParcelableExtra<Parcelable>("receiver_account_details") as ResponseVerifyYesIdOfReceiver
                    requestReceiverVerification()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun requestReceiverVerification() {
        if (AppUtils.isNetworkAvailable(this)) {
            // The second argument is the negation of isPayForOthers().
            quickPayAddOnsViewModel.fetchAddOnsList(receiverDetails, !isPayForOthers())
        } else {
            AppUtils.showNoInternetDialog(this@QuickPayAddOnsVerticalActivity, false)
        }
    }

    private fun handleFreeAddonResult(isSuccess: Boolean) {
    }

    /**
     * Returns the selected tab's text. With no tab selected, getTabAt returns null and
     * StringBuilder appends the text "null", which selectCategory matches to nothing, so the list
     * is left unchanged.
     */
    private fun getSelectedTabText(): String {
        return try {
            val selectedTabPosition = binding.tabLayout.selectedTabPosition
            val selectedTab = binding.tabLayout.getTabAt(selectedTabPosition)
            StringBuilder().append(selectedTab?.text).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun hasKonfemErrorMessage(): Boolean {
        // True only when type and message are both non-empty and the type equals "Error" ignoring
        // case, so "ERROR" matches. A null package makes isNullOrEmpty true, so the result is
        // false.
        return !selectedAddonPackage?.konfem4GMessageType.isNullOrEmpty() &&
                !selectedAddonPackage?.konfem4GMessage.isNullOrEmpty() &&
                selectedAddonPackage?.konfem4GMessageType.equals(
                    "Error",
                    ignoreCase = true
                )
    }

    private fun selectCategory(selected: String) {
        // Matches on localized resource strings, so tab text must equal them exactly. Unmatched
        // text leaves both the type and the adapter as they were.
        when (selected) {
            getString(R.string.data) -> {
                selectedAddOnsType = AddOnsVerticalActivity.dataAddOnType
                setupAddOnsAdapter(AddonHelper.dataAddOnsList, false)
            }

            getString(R.string.voice) -> {
                selectedAddOnsType = AddOnsVerticalActivity.voiceAddOnType
                // Only the voice category passes true for the voice flag.
                setupAddOnsAdapter(AddonHelper.voiceAddOnsList, true)
            }

            getString(R.string.hotspot) -> {
                selectedAddOnsType = AddOnsVerticalActivity.hotspotAddOnType
                setupAddOnsAdapter(AddonHelper.hotspotAddOnsList, false)
            }
        }
    }

    private fun setupAddOnsAdapter(addOnsList: ArrayList<AddonPackageInfoList>?, isVoiceCategory: Boolean) {
        // A new adapter is built on every call and reads the switch state at that moment, so a
        // toggle has to go through here to take effect.
        addOnsAdapter = AddOnsAdapter(
            this,
            addOnsList,
            this,
            binding.filterSwitch.isChecked,
            isVoiceCategory,
            isVoucherRedeemFlow,
            false
        )
        binding.addOnsRecycler.setAdapter(addOnsAdapter)
    }

    private fun setupTabs() {
        val dataAddOns = AddonHelper.dataAddOnsList
        // Tabs are added only for non-empty categories, in the order data, voice, hotspot.
        if (dataAddOns != null && !dataAddOns.isEmpty()) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.data))
        }
        val voiceAddOns = AddonHelper.voiceAddOnsList
        if (voiceAddOns != null && !voiceAddOns.isEmpty()) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.voice)))
        }
        val hotspotAddOns = AddonHelper.hotspotAddOnsList
        if (hotspotAddOns != null && !hotspotAddOns.isEmpty()) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.hotspot)))
        }
        // TabLayout selects the first tab as it is added, before this listener exists, so that
        // selection fires no callback. Hence the explicit bolding and selectCategory for tab 0.
        setupTabListener()

        // With one or two tabs, the tabs are fixed and fill the width; with three, the layout's
        // own mode is kept.
        if (binding.tabLayout.tabCount <= 2) {
            binding.tabLayout.setTabMode(TabLayout.MODE_FIXED)
            binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
            if (binding.tabLayout.tabCount == 1) {
                binding.tabLayout.setVisibility(View.VISIBLE)
            }
        } else {
            binding.tabLayout.setVisibility(View.VISIBLE)
        }

        // Loads the first tab's list directly, because its selection happened before the listener
        // was attached.
        if (binding.tabLayout.tabCount > 0) {
            val tab = binding.tabLayout.getTabAt(0)
            val text = tab?.text
            selectCategory(text.toString())
        }
    }

    private fun setupTabListener() {
        if (binding.tabLayout.tabCount > 0) {
            GeneralUtils.setTabTypeface(
                binding.tabLayout.getTabAt(0),
                ResourcesCompat.getFont(this, R.font.font_bold)
            )
        }
        // The selected tab becomes bold and unselected tabs regular, so the typeface follows the
        // selection.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                GeneralUtils.setTabTypeface(
                    tab,
                    ResourcesCompat.getFont(this@QuickPayAddOnsVerticalActivity, R.font.font_bold)
                )
                selectCategory(tab.text.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                GeneralUtils.setTabTypeface(
                    tab,
                    ResourcesCompat.getFont(this@QuickPayAddOnsVerticalActivity, R.font.font_regular)
                )
            }

            // Reselecting a tab leaves the current list as it is.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    // Receive the response
    private fun showAddOnsList(responseDetails: ResponseGetAddOnsListDetails) {
        // Kept so onAddonSelected can forward the full response to the payment screen.
        addOnsListDetails = responseDetails
        if (isVoucherRedeemFlow) {
            AddonHelper.filterAddOnsAccordingCategoryForDataback(responseDetails)
        } else {
            AddonHelper.filterAddOnsAccordingCategory(responseDetails)
        }

        // isAddonAvailable, read after filtering, decides between the empty view and the tabbed
        // content.
        if (AddonHelper.isAddonAvailable()) {
            binding.noAddOnsView.setVisibility(View.GONE)
            binding.addOnsContentView.setVisibility(View.VISIBLE)
            setupTabs()
        } else {
            binding.noAddOnsView.setVisibility(View.VISIBLE)
            binding.addOnsContentView.setVisibility(View.GONE)
        }
    }

    private fun showErrorDialog(errorMessage: String?) {
        val alertDialogBuilder = AlertDialogBuilder(
            this
        )
        alertDialogBuilder.setTitle(getString(R.string.error))
        alertDialogBuilder.setMessage(errorMessage)
        alertDialogBuilder.setPositiveButtonText(getString(R.string.ok))
        // Pressing OK closes the screen, so every error dialog ends this flow.
        alertDialogBuilder.setPositiveButtonListener { finish() }
        alertDialogBuilder.show()
    }

    override fun onAddonSelected(data: AddonPackageInfoList) {
        AppLogger.log("Selected Addon :: " + data.addonName)
        // Must be assigned before hasKonfemErrorMessage, which reads this field rather than the
        // parameter.
        selectedAddonPackage = data
        // The event name depends on whether this is a payment for others; both events carry the
        // same add-on name attribute.
        if (isPayForOthers()) {
            AnalyticsTracker.trackEvent(
                getString(R.string.ct_pay_for_other_addon), listOf(
                    PairHelper.of(
                        getString(R.string.ct_addon_name),
                        data.displayAddonName.toString()
                    )
                )
            )
        } else {
            AnalyticsTracker.trackEvent(
                getString(R.string.ct_quick_pay_addon), listOf(
                    PairHelper.of(
                        getString(R.string.ct_addon_name),
                        data.displayAddonName.toString()
                    )
                )
            )
        }

        // Priority: a free add-on is bought at once, then a konfem error is shown, and only then
        // is the payment screen opened, which needs both a response and a selection.
        if (data.freeAddon) {
            submitFreeAddonPurchase()
        } else if (hasKonfemErrorMessage()) {
            // hasKonfemErrorMessage has already confirmed the message is non-empty, so the
            // non-null assertion holds here.
            showMessage(selectedAddonPackage?.konfem4GMessage!!)
        } else if (addOnsListDetails != null && selectedAddonPackage != null) {
            startActivityForResult(Intent(this, QuickPayPaymentTypeSelectionActivity::class.java).putExtra(
                "receiver_account_details",
                receiverDetails
            ).putExtra(
                "is_add_ons_purchase",
                true
            ).putExtra(
                "selected_type_of_addon",
                selectedAddOnsType
            ).putExtra(
                "add_ons_list",
                addOnsListDetails
            ).putExtra(
                "selected_addon_for_purchase",
                selectedAddonPackage
            ).putExtra(
                "is_voucher_redeem_flow",
                isVoucherRedeemFlow
            ), requestCode)
        }
    }

    private fun submitFreeAddonPurchase() {
        if (AppUtils.isNetworkAvailable(this)) {
            // Only the add-on name is sent; the outcome arrives through the paymentSuccessResponse
            // or errorResponse observers.
            quickPayAddOnsViewModel.purchaseFreeAddon(selectedAddonPackage?.addonName)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        // Only RESULT_OK for request code 60 passes the result back; a cancel leaves the user on
        // the list.
        if (reqCode == requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Swaps the label texts and icon, then rebuilds the current tab's list so the adapter picks up
     * the new switch state.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.discountText.setText(getString(R.string.show_all))
            binding.switchLabelText.setText(getString(R.string.txt_turn_off_show_all))
            binding.switchIcon.setImageResource(R.drawable.tik2)
        } else {
            binding.discountText.setText(String.format(getString(R.string.str_get_upto_rm_off), AddonHelper.maxDiscountAmountFromAllAddons))
            binding.switchLabelText.setText(getString(R.string.txt_turn_on_show_all))
            binding.switchIcon.setImageResource(R.drawable.tik3)
        }
        selectCategory(getSelectedTabText())
    }

    override fun onClick(view: View) {
        val v = view
        // Compares by identity against the header back button, the only view registered with this
        // listener.
        if (v === binding.header.backButton) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation.
        GeneralUtils.adjustHeader(
            this@QuickPayAddOnsVerticalActivity,
            binding.header.headerContainer
        )
    }

    companion object {
        private const val DATA_TAB = "Data"
        private const val VOICE_TAB = "Voice"
        private const val HOTSPOT_TAB = "Hotspot"
    }
}
