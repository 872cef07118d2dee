/*
 * Shows purchasable add-on packages in a vertical list grouped into tabs and lets the user pick
 * one, either buying a free add-on directly or passing the choice to a payment screen. onCreate
 * runs initViews, which creates BuyAddOnsViewModel, subscribes to its LiveData and then lets
 * handleIntentFlow either request the list through the view model or take one passed in the
 * intent. Both paths end in applyAddOnsDetails, which sorts the list into AddonHelper's shared
 * category lists; tab setup, repeat-purchase matching and adapter building then read those lists.
 * Tab changes and the discount switch rebuild the adapter through loadCategory, and picking an
 * add-on goes through onAddonSelected. A RESULT_OK from either payment screen under code 60 closes
 * this screen with RESULT_OK.
 */
package my.yes.myyes4g

import K9.ErrorEvent
import N9.AddOnsDetailsStore
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.BuyAddOnsViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonHelper
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import r9.AddonAdapter
import u9.AnalyticsTracker
import w9.AddonSelectionListener
import x9.ActivityAddOnsVerticalBinding
import z9.AlertDialogBuilder

class AddOnsVerticalActivity : BaseActivity(), View.OnClickListener, AddonSelectionListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set only by onAddonSelected; read afterwards by hasKonfem4GError, requestFreeAddonPurchase
     * and the payment intent extras.
     */
    private var selectedAddon: AddonPackageInfoList? = null
    private lateinit var binding: ActivityAddOnsVerticalBinding
    private var adapter: AddonAdapter? = null
    /**
     * Last list given to applyAddOnsDetails; while it is null, onAddonSelected does not open the
     * payment type screen.
     */
    private var addOnsDetails: ResponseGetAddOnsListDetails? = null
    /**
     * Used for both PaymentTypeSelectionActivity and PaymentSuccessActivity, so onActivityResult
     * treats an OK result from either one the same way.
     */
    private val paymentRequestCode = 60

    private lateinit var addOnsViewModel: BuyAddOnsViewModel
    /**
     * Holds one of the companion category labels, not the tab text; it stays "" until a tab has
     * been loaded, and is sent on as selected_type_of_addon.
     */
    private var selectedCategory = ""
    /**
     * Set in handleIntentFlow before the list request, so applyAddOnsDetails picks the databack
     * filter and each adapter is built with this flag.
     */
    private var isVoucherRedeemFlow = false
    /**
     * When true, the discount banner and tabs are hidden and only the roaming data list is shown.
     */
    private var isRoamingTopupFlow = false
    private var roamingCountryName: String? = ""

    /**
     * Called from initViews after addOnsViewModel is assigned and before handleIntentFlow, so
     * results of the first request already have observers; all observers are tied to this
     * activity's lifecycle.
     */
    private fun bindViewModelObservers() {
        addOnsViewModel.loadingState.observe(this) { isLoading ->
            handleLoading(isLoading)
        }

        addOnsViewModel.errorBody.observe(this) { errorBody ->
            handleErrorBody(errorBody)
        }

        addOnsViewModel.throwable.observe(this) { error ->
            handleError(error)
        }

        addOnsViewModel.errorEvent.observe(this) { event ->
            handleErrorEvent(event)
        }

        addOnsViewModel.purchaseSuccess.observe(this) { success ->
            handlePurchaseSuccess(success)
        }

        addOnsViewModel.purchaseFailure.observe(this) { failure ->
            handlePurchaseFailure(failure)
        }

        addOnsViewModel.addOnsList.observe(this) { addOnsDetails ->
            handleAddOnsList(addOnsDetails)
        }

        addOnsViewModel.paymentSuccess.observe(this) { successData ->
            handlePaymentSuccess(successData)
        }
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * A failed free purchase first records a failed purchase-end event; every error body then
     * opens a dialog whose button closes the screen.
     */
    private fun handleErrorBody(errorBody: ResponseErrorBody) {
        if (errorBody.isFreeAddonPurchaseFailed) {
            showPurchaseEndResult(false)
        }
        showErrorDialog(errorBody.displayErrorMessage)
    }

    private fun handleErrorEvent(event: ErrorEvent) {
        showMessage(event.message, AddOnsVerticalActivity::class.java.simpleName, event.extra)
    }

    /**
     * Only null is ignored; the Boolean's value is not read before calling onPurchaseSuccess.
     */
    private fun handlePurchaseSuccess(success: Boolean?) {
        success?.let { onPurchaseSuccess() }
    }

    private fun handlePurchaseFailure(failure: Boolean?) {
        failure?.let { onPurchaseFailure() }
    }

    /**
     * A list from the view model is both applied to the screen and stored through
     * AddOnsDetailsStore.
     */
    private fun handleAddOnsList(addOnsDetails: ResponseGetAddOnsListDetails?) {
        addOnsDetails?.let {
            applyAddOnsDetails(it)
            AddOnsDetailsStore.saveAddOnsList(this, it)
        }
    }

    /**
     * For a free add-on the success analytics are sent here; the success screen is started under
     * paymentRequestCode, so its OK result also closes this screen.
     */
    private fun handlePaymentSuccess(successData: ResponsePaymentSuccess?) {
        successData?.let {
            if(it.isFreeAddonPurchaseSuccess){
                showPurchaseEndResult(true)
            }
            startActivityForResult(
                Intent(this, PaymentSuccessActivity::class.java).putExtra("payment_success_data", it), paymentRequestCode
            )
        }
    }

    /**
     * Order matters: the view model must exist before observers are bound, and observers before
     * handleIntentFlow starts a request.
     */
    private fun initViews() {
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.titleText.visibility = View.VISIBLE
        binding.toolbar.logo.setImageResource(R.drawable.ic_name)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.titleText.text = getString(R.string.card_add_ons_title)

        binding.discountSwitch.setOnCheckedChangeListener(this)
        // Formatted from whatever AddonHelper holds before any list is applied here;
        // applyAddOnsDetails reformats it once a list arrives.
        binding.discountText.text = String.format(getString(R.string.str_get_upto_rm_off), AddonHelper.maxDiscountAmountFromAllAddons)
        binding.addonRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        addOnsViewModel = createViewModel()
        // Setup ViewModel observers
        bindViewModelObservers()
        handleIntentFlow()

        // Recomputed after handleIntentFlow so a list passed in the intent, already applied by
        // then, is reflected; the roaming flow always hides the banner.
        if (AddonHelper.maxDiscountAmountFromAllAddons > 0 && !isRoamingTopupFlow) {
            binding.discountBanner.visibility = View.VISIBLE
        } else {
            binding.discountBanner.visibility = View.GONE
        }
    }

    /**
     * Offline, only the no-internet dialog is shown and nothing is requested; online, the list
     * comes back through the addOnsList observer.
     */
    private fun requestBuyAddon(roamingPassCode: String?, isActive: Boolean?) {
        if (AppUtils.isNetworkAvailable(this)) {
            addOnsViewModel.buyAddon(roamingPassCode, isActive)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Only the selected add-on's name is sent; the outcome arrives through the observers bound in
     * bindViewModelObservers.
     */
    private fun requestFreeAddonPurchase() {
        if (AppUtils.isNetworkAvailable(this)) {
            addOnsViewModel.buyFreeAddon(selectedAddon?.addonName)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * ViewModelProvider scoped to this activity returns the same instance across configuration
     * changes.
     */
    private fun createViewModel(): BuyAddOnsViewModel {
        return ViewModelProvider(this).get(BuyAddOnsViewModel::class.java)
    }

    /**
     * Looks up the repeat_package_name extra in the data, voice, then hotspot lists; the first
     * add-on with an equal name gets its tab selected and is passed to onAddonSelected, which
     * starts the purchase at once. Without that extra, only the category tab from the intent is
     * selected. Any exception is printed and swallowed.
     */
    private fun selectRepeatPurchaseAddon() {
        intent?.let { intent ->
            try {

                if (intent.hasExtra("repeat_package_name") && !TextUtils.isEmpty(intent.getStringExtra("repeat_package_name"))) {

                    // Data is searched first, so a name present in both the data and voice lists
                    // is taken from the data tab.
                    AddonHelper.dataAddOnsList?.let {
                        if (it.isNotEmpty()) {
                            for (mAddon in it) {
                                if (mAddon.addonName.equals(intent.getStringExtra("repeat_package_name"))) {
                                    AppLogger.log("Add-On found from Unlimited")
                                    selectTabByTitle(getString(R.string.data_tab_title))
                                    onAddonSelected(mAddon)
                                    return
                                }
                            }
                        }
                    }
                    AddonHelper.voiceAddOnsList?.let {
                        if (it.isNotEmpty()) {
                            for (mAddon in it) {
                                if (mAddon.addonName.equals(intent.getStringExtra("repeat_package_name"))) {
                                    AppLogger.log("Add-On found from LTE")
                                    selectTabByTitle(getString(R.string.voice_tab_title))
                                    onAddonSelected(mAddon)
                                    return
                                }
                            }
                        }
                    }

                    AddonHelper.hotspotAddOnsList?.let {
                        if (it.isNotEmpty()) {
                            for (mAddon in it) {
                                if (mAddon.addonName.equals(intent.getStringExtra("repeat_package_name"))) {
                                    AppLogger.log("Add-On found from LTE")
                                    selectTabByTitle(getString(R.string.hotspot_tab_title))
                                    onAddonSelected(mAddon)
                                    return
                                }
                            }
                        }
                    }
                } else if (intent.hasExtra("selected_add_ons_category_name") && !TextUtils.isEmpty(intent.getStringExtra("selected_add_ons_category_name"))) {
                    // Reached only when no repeat name is given; it switches tabs and selects no
                    // add-on.
                    selectTabByTitle(intent.getStringExtra("selected_add_ons_category_name"))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Any account type other than POSTPAID, compared ignoring case, is tracked under the prepaid
     * screen names.
     */
    private fun showPurchaseEndResult(isSuccess: Boolean) {
        val paramKey = getString(R.string.ct_addon_package_payment_end)
        AnalyticsTracker.trackPurchaseEnd(paramKey, isSuccess)

        if (isSuccess) {
            if (userSession.currentUser().accountType.equals("POSTPAID", ignoreCase = true)) trackScreen(
                getString(R.string.buy_addon_success_postpaid_screen), userSession.currentUser().yesId
            )
            else trackScreen(getString(R.string.buy_addon_success_prepaid_screen), userSession.currentUser().yesId)
        } else {
            if (userSession.currentUser().accountType.equals("POSTPAID", ignoreCase = true)) trackScreen(
                getString(R.string.buy_addon_failed_postpaid_screen), userSession.currentUser().yesId
            )
            else trackScreen(getString(R.string.buy_addon_failed_prepaid_screen), userSession.currentUser().yesId)
        }
    }

    /**
     * Returns two entries: a true flag under the voice or data key, plus the name. Hotspot add-ons
     * are built with isVoiceAddon false, so they count as data here.
     */
    private fun buildTrackingParams(isVoiceAddon: Boolean, addonName: String): Map<String, Any> {
        return if (isVoiceAddon) mapOf(
            getString(R.string.voice_add_on_param_key) to true, getString(R.string.add_on_name_param_key) to addonName
        )
        else mapOf(
            getString(R.string.data_add_on_param_key) to true, getString(R.string.add_on_name_param_key) to addonName
        )
    }

    /**
     * The when takes the first matching branch in the order roaming, buy-now, repeat, voucher; for
     * example, an intent flagged for both roaming and voucher runs only the roaming branch and
     * leaves isVoucherRedeemFlow false. The first four branches fetch the list asynchronously,
     * while the else branch applies an intent-supplied list at once.
     */
    private fun handleIntentFlow() {
        intent?.let { intentData ->
            when {
                // Roaming Add-on Top-up Flow
                intentData.hasExtra("roaming_addon_topup_flow") && intentData.getBooleanExtra("roaming_addon_topup_flow", false) -> {
                    isRoamingTopupFlow = true
                    roamingCountryName = intentData.getStringExtra("roaming_country_name")
                    binding.toolbar.titleText.text = getString(R.string.roaming_top_up)
                    val roamingPassCode = intentData.getStringExtra("roaming_pass_name")
                    val isRoamingPassActive = intentData.getBooleanExtra("roaming_pass_enabled", false)
                    // The roaming pass code and its active flag are passed through to buyAddon;
                    // the other fetching branches send nulls.
                    requestBuyAddon(roamingPassCode, isRoamingPassActive)
                }

                // Buy Now API Flow
                intentData.hasExtra("is_need_to_call_buy_now_api") && intentData.getBooleanExtra("is_need_to_call_buy_now_api", false) -> {
                    requestBuyAddon(null, null)
                }

                // Repeat Purchase Flow
                intentData.hasExtra("is_repeat_purchase") && intentData.getBooleanExtra("is_repeat_purchase", false) -> {
                    // The add-on to repeat is chosen later, by selectRepeatPurchaseAddon, once the
                    // fetched list has been applied.
                    requestBuyAddon(null, null)
                }

                // Voucher Redeem Flow
                intentData.hasExtra("is_voucher_redeem_flow") && intentData.getBooleanExtra("is_voucher_redeem_flow", false) -> {
                    isVoucherRedeemFlow = true
                    requestBuyAddon(null, null)
                }

                else -> {
                    // Existing Add-ons List Flow
                    if (intentData.hasExtra("add_ons_list")) {
                        // With no fetch request, this parcelable list is the only data source; if
                        // it is absent or null, the screen keeps its initial layout.
                        val addOnsDetailsFromIntent: ResponseGetAddOnsListDetails? = intentData.getParcelableExtra("add_ons_list")
                        addOnsDetailsFromIntent?.let {
                            applyAddOnsDetails(it)
                        }
                    }
                    // Check for category name
                    if (intentData.hasExtra("selected_add_ons_category_name") && !TextUtils.isEmpty(intentData.getStringExtra("selected_add_ons_category_name"))) {
                        // Runs after applyAddOnsDetails so the tabs already exist to be matched.
                        selectTabByTitle(intentData.getStringExtra("selected_add_ons_category_name"))
                    }
                }
            }
        }
    }

    private fun getScreenTitle(): String {
        return if (userSession.currentUser().accountType.equals("POSTPAID", ignoreCase = true)) getString(R.string.screen_postpaid_addons)
        else getString(R.string.screen_prepaid_addons)
    }

    /**
     * TabLayout.getTabAt returns null for the -1 position that means no selection; the template
     * then yields the text "null", which loadCategory matches to nothing.
     */
    private fun getSelectedTabCategory(): String {
        return try {
            val tab = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)
            "${tab?.text}"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * True only when both the type and the message are non-empty and the type equals "Error"
     * ignoring case; a type of "Warning" gives false, and selection goes on to payment.
     */
    private fun hasKonfem4GError(): Boolean {
        return if (!TextUtils.isEmpty(selectedAddon?.konfem4GMessageType) && !TextUtils.isEmpty(selectedAddon?.konfem4GMessage)) {
            selectedAddon?.konfem4GMessageType.equals("Error", ignoreCase = true)
        } else false
    }

    /**
     * Matches localized tab titles, stores the matching category label and rebuilds the adapter;
     * an unknown title changes nothing.
     */
    private fun loadCategory(selectedCategory: String) {
        when (selectedCategory) {
            getString(R.string.data_tab_title) -> {
                this.selectedCategory = getDataCategory()
                setAddonAdapter(AddonHelper.dataAddOnsList, false)
            }
            getString(R.string.voice_tab_title) -> {
                this.selectedCategory = getVoiceCategory()
                // Voice is the only category whose adapter is built with isVoiceAddon true.
                setAddonAdapter(AddonHelper.voiceAddOnsList, true)
            }
            getString(R.string.hotspot_tab_title) -> {
                this.selectedCategory = getHotspotCategory()
                setAddonAdapter(AddonHelper.hotspotAddOnsList, false)
            }
        }
    }

    /**
     * A new adapter is made on every call, capturing the switch state and voucher flag at that
     * moment; this is why toggling the switch reloads the category.
     */
    private fun setAddonAdapter(addonPackageInfoList: ArrayList<AddonPackageInfoList>?, isVoiceAddon: Boolean) {
        adapter = AddonAdapter(this, addonPackageInfoList, this, binding.discountSwitch.isChecked, isVoiceAddon, isVoucherRedeemFlow, true)
        binding.addonRecyclerView.adapter = adapter
    }

    /**
     * Adds a tab only for each non-empty list, in the fixed order data, voice, hotspot. TabLayout
     * selects the first added tab itself, before the listener is attached, so that tab's font and
     * contents are set explicitly below.
     */
    private fun setupTabs() {
        AddonHelper.dataAddOnsList?.let {
            if (it.isNotEmpty()) {
                binding.tabLayout.addTab(
                    binding.tabLayout.newTab().setText(R.string.data_tab_title)
                )
            }
        }

        AddonHelper.voiceAddOnsList?.let {
            if (it.isNotEmpty()) {
                binding.tabLayout.addTab(
                    binding.tabLayout.newTab().setText(getString(R.string.voice_tab_title))
                )
            }
        }

        AddonHelper.hotspotAddOnsList?.let {
            if (it.isNotEmpty()) {
                binding.tabLayout.addTab(
                    binding.tabLayout.newTab().setText(getString(R.string.hotspot_tab_title))
                )
            }
        }
        setupTabListener()

        // Two or fewer tabs share the width equally; three keep the layout's default mode.
        if (binding.tabLayout.tabCount <= 2) {
            binding.tabLayout.setTabMode(TabLayout.MODE_FIXED)
            binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
            if (binding.tabLayout.tabCount == 1) binding.tabLayout.visibility = View.VISIBLE
        } else binding.tabLayout.visibility = View.VISIBLE

        if (binding.tabLayout.tabCount > 0) {
            // tabCount is above zero here, so tab 0 exists; its title loads the first category
            // without waiting for a selection callback.
            binding.tabLayout.getTabAt(0).let {
                loadCategory("" + it?.text)
            }
        }
    }

    private fun setupTabListener() {
        // The first tab is styled as selected by hand because its selection happened before the
        // listener existed.
        if (binding.tabLayout.tabCount > 0) GeneralUtils.setTabTextColor(binding.tabLayout.getTabAt(0), ResourcesCompat.getFont(this, R.font.tab_selected_font))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                GeneralUtils.setTabTextColor(tab, ResourcesCompat.getFont(this@AddOnsVerticalActivity, R.font.tab_selected_font))
                // Every tab switch rebuilds the list for the tapped title; reselecting the current
                // tab does nothing.
                loadCategory(tab.text.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                GeneralUtils.setTabTextColor(tab, ResourcesCompat.getFont(this@AddOnsVerticalActivity, R.font.tab_unselected_font))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Walks the TabLayout views: child 0 is cast to the tab strip, and child 1 of each tab view is
     * read as its title text, compared ignoring case. The loop stops on a match or after index
     * tabsCount; ViewGroup.getChildAt returns null for that last out-of-range index, so it is
     * skipped. For example, tabs Data and Voice with title "voice" match at i = 1.
     */
    private fun selectTabByTitle(tabTitle: String?) {
        if (!TextUtils.isEmpty(tabTitle)) {
            val tabStrip = binding.tabLayout.getChildAt(0) as LinearLayout
            val tabsCount = tabStrip.childCount
            var i = 0
            while (i >= 0) {
                if (tabStrip.getChildAt(i) != null) {
                    val tabView = tabStrip.getChildAt(i)
                    if ((tabView as LinearLayout).getChildAt(1) != null) {
                        val textView = tabView.getChildAt(1) as AppCompatTextView
                        AppLogger.log("TAbView Title --- " + textView.text)
                        if (textView.text.toString().equals(tabTitle, ignoreCase = true)) {
                            val tabOut = binding.tabLayout.getTabAt(i)
                            // Selecting the tab fires onTabSelected, which loads that category's
                            // list.
                            tabOut?.select()
                            break
                        }
                    }
                }

                if (i == tabsCount) break
                i++
            }
        }
    }

    /**
     * Keeps the details for the payment intent and refills AddonHelper's category lists, using the
     * databack variant in the voucher flow. The discount text is only rewritten while the switch
     * is off, since the on state shows a fixed message. The method then shows the empty state, a
     * single roaming list without tabs, or the tabs followed by the repeat-purchase match.
     */
    private fun applyAddOnsDetails(addOnsDetails: ResponseGetAddOnsListDetails) {
        this.addOnsDetails = addOnsDetails
        if (isVoucherRedeemFlow) AddonHelper.filterAddOnsAccordingCategoryForDataback(addOnsDetails)
        else AddonHelper.filterAddOnsAccordingCategory(addOnsDetails)
        if (!binding.discountSwitch.isChecked) {
            binding.discountText.text = String.format(getString(R.string.str_get_upto_rm_off), AddonHelper.maxDiscountAmountFromAllAddons)
        }
        binding.discountBanner.visibility = if (AddonHelper.maxDiscountAmountFromAllAddons > 0 && !isRoamingTopupFlow) View.VISIBLE else View.GONE

        if (AddonHelper.isAddonAvailable) {
            binding.emptyState.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            if (isRoamingTopupFlow) {
                if (!AddonHelper.roamingDataAddOnsList.isNullOrEmpty()) {
                    binding.tabLayout.visibility = View.GONE
                    setAddonAdapter(AddonHelper.roamingDataAddOnsList, false)
                    // Roaming mode is applied after the adapter is created, passing the country
                    // name taken from the intent.
                    adapter?.setRoamingMode(true, roamingCountryName)
                } else {
                    binding.emptyState.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.GONE
                }
            } else {
                binding.tabLayout.visibility = View.VISIBLE
                setupTabs()
                selectRepeatPurchaseAddon()
            }
        } else {
            binding.emptyState.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        }
    }

    /**
     * Used for every error body; closing the dialog finishes the activity, so the user cannot stay
     * on a screen without data.
     */
    private fun showErrorDialog(message: String) {
        val builder = AlertDialogBuilder(this)
        builder.setTitle(getString(R.string.data_fetch_error))
        builder.setMessage(message)
        builder.setButtonText(getString(R.string.close))
        builder.setOnButtonClick {
            finish()
        }

        builder.show()
    }

    /**
     * After logging and analytics, exactly one path runs: a free add-on is bought directly, a
     * Konfem 4G error shows its message and stops, and otherwise the payment type screen opens
     * with the full context. The free check comes first, so a free add-on is bought even if it
     * carries an error message. hasKonfem4GError has already required that message to be
     * non-empty.
     */
    override fun onAddonSelected(addonPackageInfo: AddonPackageInfoList) {
        AppLogger.log("Selected Addon :: ${addonPackageInfo.addonName}")
        selectedAddon = addonPackageInfo
        if (isVoucherRedeemFlow) trackScreen(getString(R.string.vouchers_plan_detail_redeem_screen), userSession.currentUser().yesId)
        val paramKey = getString(R.string.ct_addon_package)
        AnalyticsTracker.trackAddonSelected(paramKey, buildTrackingParams(addonPackageInfo.isVoiceAddon, "${addonPackageInfo.displayAddonName}"))

        if (addonPackageInfo.freeAddon) requestFreeAddonPurchase()
        else if (hasKonfem4GError()) showKonfemError(selectedAddon?.konfem4GMessage!!)
        else if (addOnsDetails != null && selectedAddon != null) {
            startActivityForResult(
                Intent(this, PaymentTypeSelectionActivity::class.java).putExtra("is_add_ons_purchase", true).putExtra("selected_type_of_addon", selectedCategory)
                    .putExtra("add_ons_list", addOnsDetails).putExtra("selected_addon_for_purchase", selectedAddon).putExtra("is_voucher_redeem_flow", isVoucherRedeemFlow)
                    .putExtra("roaming_addon_topup_flow", isRoamingTopupFlow).putExtra("roaming_country_name", roamingCountryName), paymentRequestCode
            )
        }
    }

    /**
     * An OK result under code 60 is passed up as RESULT_OK and this screen closes; any other
     * result leaves it open for a new choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data)
        // Make sure the request was successful
        if (requestCode == paymentRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The voucher flow logs its plan detail screen name when leaving by back press.
        if (isVoucherRedeemFlow) trackScreen(getString(R.string.vouchers_plan_detail_screen), userSession.currentUser().yesId)
    }

    /**
     * On shows the discount message and on icon, off shows the up-to amount again; either way the
     * current tab is rebuilt so the adapter gets the new switch state.
     */
    override fun onCheckedChanged(switch: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.discountText.text = getString(R.string.see_add_ons_with_discounts)
            binding.subtitleText.text = getString(R.string.discounted_price_messages)
            binding.switchIcon.setImageResource(R.drawable.toggle_ing)
        } else {
            binding.discountText.text = String.format(getString(R.string.str_get_upto_rm_off), AddonHelper.maxDiscountAmountFromAllAddons)
            binding.subtitleText.text = getString(R.string.regular_price_messages)
            binding.switchIcon.setImageResource(R.drawable.toggle_ed)
        }

        loadCategory(getSelectedTabCategory())
    }

    override fun onClick(v: View?) {
        // Only the toolbar back button is handled; other views fall through with no action.
        when (v) {
            binding.toolbar.backButton -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews, since every view step goes through it.
        binding = ActivityAddOnsVerticalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val paramKey = getString(R.string.ct_addon_event)
        AnalyticsTracker.trackAddonEvent(paramKey)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.setupHeader(this, binding.toolbar.container)
        // The screen is logged on every resume under the postpaid or prepaid name.
        trackScreen(getScreenTitle(), userSession.currentUser().yesId)
    }

    /**
     * Category labels sent to the payment screen; they are fixed strings, independent of the
     * localized tab titles used for matching.
     */
    companion object {
        private const val CATEGORY_DATA = "Data"
        private const val CATEGORY_VOICE = "Voice"
        private const val CATEGORY_HOTSPOT = "Hotspot"

        fun getDataCategory(): String {
            return CATEGORY_DATA
        }

        fun getVoiceCategory(): String {
            return CATEGORY_VOICE
        }

        fun getHotspotCategory(): String {
            return CATEGORY_HOTSPOT
        }
    }
}
