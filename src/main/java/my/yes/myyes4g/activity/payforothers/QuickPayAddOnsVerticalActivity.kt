/*
 * Lets the user pick an add-on to buy for another subscriber. onCreate reads the receiver from the
 * intent and asks the repository for that receiver's add-ons, setting loading on a shared view
 * model whose eight LiveData fields the activity observes. showAddOns stores a fetched response,
 * has AddonHelper split it by category and builds one tab for each category that has add-ons.
 * Selecting a tab or flipping the discount switch rebuilds the list adapter for that category.
 * Tapping an add-on either requests a free add-on directly, shows a blocking message, or opens the
 * payment type screen, whose successful result closes this screen too.
 */
package my.yes.myyes4g.activity.payforothers

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonHelper
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import unnamed.CallbackAdapter2
import unnamed.AddOnsListBinding
import unnamed.CallbackDispatcher
import unnamed.Analytics
import unnamed.AddOnsObserver
import unnamed.FunctionObserverAdapter
import android.app.Activity
import unnamed.AddonListAdapter
import unnamed.AddonListCallback
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.QuickPayAddOnsSharedViewModel
import unnamed.TextFormatter2

class QuickPayAddOnsVerticalActivity : BaseActivity(), View.OnClickListener, AddonListCallback,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: AddOnsListBinding

    private lateinit var quickPayAddOnsViewModel: QuickPayAddOnsSharedViewModel
    /**
     * Set only by showAddOns, so it stays null until a list arrives, and the paid add-on path does
     * nothing while it is null.
     */
    private var addOnsListDetails: ResponseGetAddOnsListDetails? = null
    /**
     * Set before any branch in onAddonListReceived, so the free add-on request and the payment
     * intent both read the same tapped add-on.
     */
    private var selectedAddon: AddonPackageInfoList? = null
    /**
     * Matched in onActivityResult to recognise the payment screen's result.
     */
    internal val paymentRequestCode = 60
    /**
     * Category key passed to the payment screen, one of "Data", "Voice" or "Hotspot"; it stays
     * empty until a tab is selected, and an unmatched label leaves the previous value.
     */
    private var selectedAddonType = ""
    /**
     * Starts as an empty instance and is replaced from the intent extra in onCreate before any
     * request is made.
     */
    private var receiverDetails: ResponseVerifyYesIdOfReceiver = ResponseVerifyYesIdOfReceiver()

    /**
     * Turns loading on through the view model, then requests the receiver's add-on list; the
     * result comes back through the dispatcher into the view model, not as a return value. Without
     * network only the dialog is shown and loading is left untouched.
     */
    private fun verifyReceiver() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val viewModel = quickPayAddOnsViewModel
            val receiver = receiverDetails
            viewModel.loading.value = true
            MyYes4G.instance.quickPayRepository
                .getAddOnsListDetails(receiver, CallbackDispatcher(viewModel, 15))
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Compares the label against localized resource strings, so tab text must come from the same
     * resources, as it does in showAddOns. An empty or unknown label matches nothing and leaves
     * the current adapter in place.
     */
    private fun selectAddOnType(addOnsType: String) {
        if (addOnsType == getString(R.string.data)) {
            selectedAddonType = "Data"
            showAddOnsList(AddonHelper.dataAddOnsList, false)
        } else if (addOnsType == getString(R.string.minutes)) {
            selectedAddonType = "Voice"
            // Only the voice list is built with discounted prices shown.
            showAddOnsList(AddonHelper.voiceAddOnsList, true)
        } else if (addOnsType == getString(R.string.hotspot_text)) {
            selectedAddonType = "Hotspot"
            showAddOnsList(AddonHelper.hotspotAddOnsList, false)
        }
    }

    private fun showAddOnsList(addOnPackageInfoList: ArrayList<AddonPackageInfoList>, showDiscountedPrice: Boolean) {
        // The switch state is fixed into the adapter when it is built, so a toggle needs a new
        // adapter; onCheckedChanged gets one by re-selecting the current tab.
        val isChecked = binding.addOnSwitch.isChecked
        val addOnListAdapter = AddonListAdapter(
            this,
            addOnPackageInfoList,
            this, isChecked, showDiscountedPrice, false, false
        )
        binding.addOnsList.adapter = addOnListAdapter
    }

    /**
     * Called back by the adapter when a row is chosen; the analytics event is sent for every
     * choice, even one that ends in a dialog.
     */
    override fun onAddonListReceived(addonPackageInfoList: AddonPackageInfoList) {
        val addonName = addonPackageInfoList.addonName
        this.selectedAddon = addonPackageInfoList
        Analytics.pushEvent(
            "myyes-payforothers-addon",
            mapOf(
                "addon_package_name" to addonPackageInfoList.displayAddonName.toString()
            )
        )
        // Free add-ons skip the payment screen and are added by the repository directly.
        if (addonPackageInfoList.freeAddon) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val viewModel = quickPayAddOnsViewModel
                val selectedAddonName = selectedAddon?.addonName
                val selectedOfferCode = selectedAddon?.addonOfferCode
                viewModel.loading.value = true
                MyYes4G.instance.mobileSelfCareRepository
                    .addAddonWithoutPayment(selectedAddonName, selectedOfferCode, CallbackAdapter2(viewModel, 1))
            } else {
                showNoInternetDialog()
            }
        } else {
            // The purchase stops only when the type and message are both non-empty and the type
            // equals "Error" ignoring case; any other type falls through to payment.
            if (!TextUtils.isEmpty(selectedAddon?.konfem4GMessageType)) {
                if (!TextUtils.isEmpty(selectedAddon?.konfem4GMessage)) {
                    if (selectedAddon?.konfem4GMessageType.equals("Error", ignoreCase = true)) {
                        val konfem4GMessage = selectedAddon?.konfem4GMessage
                        showInfoDialog(konfem4GMessage!!)
                        return
                    }
                }
            }

            // Paid addon, open payment type selection page
            if (addOnsListDetails != null && selectedAddon != null) {
                // The payment screen gets the receiver, the whole fetched list, the chosen add-on
                // and its category key, and is told this is not a voucher flow.
                val intent = Intent(this, QuickPayPaymentTypeSelectionActivity::class.java)
                    .putExtra("receiver_account_details", receiverDetails)
                    .putExtra("is_add_ons_purchase", true)
                    .putExtra("selected_type_of_addon", this.selectedAddonType)
                    .putExtra("add_ons_list", addOnsListDetails)
                    .putExtra("selected_addon_for_purchase", selectedAddon)
                    .putExtra("is_voucher_redeem_flow", false)
                startActivityForResult(intent, paymentRequestCode)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("GestureBackNavigation")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful payment closes this screen, handing RESULT_OK on to whatever started
        // it; a cancelled payment keeps the user on the list.
        if (requestCode == paymentRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * When on, the banner shows fixed text with a green icon; when off, the largest discount is
     * formatted into the "up to" text with a red icon.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.discountText.text = getString(R.string.discount_applied)
            binding.noticeText.text = getString(R.string.display_only)
            binding.iconImage.setImageResource(R.drawable.ic_info_green)
        } else {
            TextFormatter2.setFormattedText(
                arrayOf(AddonHelper.getMaxDiscountAmountFromAllAddons()),
                1,
                getString(R.string.up_to_off),
                binding.discountText
            )
            binding.noticeText.text = getString(R.string.display_only_price_after_discount)
            binding.iconImage.setImageResource(R.drawable.ic_info_red)
        }

        // Re-selects the current tab's category so the list is rebuilt with the new switch state.
        // With no tab selected the text is null, and StringBuilder appends it as "null", which
        // matches no label, so nothing is rebuilt.
        var selectedAddOnType = ""
        try {
            val selectedTabPosition = binding.tabLayout.selectedTabPosition
            val selectedTab: TabLayout.Tab? = binding.tabLayout.getTabAt(selectedTabPosition)
            val selectedText = selectedTab?.text
            selectedAddOnType = StringBuilder().append("").append(selectedText).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            selectedAddOnType = ""
        }
        selectAddOnType(selectedAddOnType)
    }

    override fun onClick(view: View) {
        // Only the back layout is registered with this listener, in onCreate.
        if (view == binding.row.backLayout) {
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding is stored in the field before any listener is set, since every callback
        // reads it.
        val binding = QuickPayAddOnsViews.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.row.backLayout.visibility = View.VISIBLE
        binding.row.titleText.visibility = View.VISIBLE
        binding.row.toolbarIcon.setImageResource(R.drawable.ic_notice)
        binding.row.backLayout.setOnClickListener(this)
        binding.row.titleText.text = getString(R.string.add_ons)
        binding.addOnSwitch.setOnCheckedChangeListener(this)
        binding.discountText.text = String.format(
            getString(R.string.up_to_off),
            AddonHelper.getMaxDiscountAmountFromAllAddons()
        )
        // The discount card shows only for a positive maximum; a maximum of 0 hides it.
        if (AddonHelper.getMaxDiscountAmountFromAllAddons() > 0) {
            binding.discountCard.visibility = View.VISIBLE
        } else {
            binding.discountCard.visibility = View.GONE
        }
        binding.addOnsList.setLayoutManager(LinearLayoutManager(this))
        // Scoped to this activity; each LiveData field gets its own AddOnsObserver index, 0 to 7,
        // wrapped in FunctionObserverAdapter.
        quickPayAddOnsViewModel = ViewModelProvider(this).get(QuickPayAddOnsSharedViewModel::class.java)
        quickPayAddOnsViewModel.loading.observe(this, FunctionObserverAdapter(2, AddOnsObserver(this, 0)))
        quickPayAddOnsViewModel.addOnsList.observe(this, FunctionObserverAdapter(2, AddOnsObserver(this, 1)))
        quickPayAddOnsViewModel.addOnsError.observe(this, FunctionObserverAdapter(2, AddOnsObserver(this, 2)))
        quickPayAddOnsViewModel.purchaseResult.observe(this, FunctionObserverAdapter(2, AddOnsObserver(this, 3)))
        quickPayAddOnsViewModel.purchaseError.observe(this, FunctionObserverAdapter(2, AddOnsObserver(this, 4)))
        quickPayAddOnsViewModel.purchaseLoading.observe(this, FunctionObserverAdapter(2, AddOnsObserver(this, 5)))
        quickPayAddOnsViewModel.addOnsResponse.observe(this, FunctionObserverAdapter(2, AddOnsObserver(this, 6)))
        quickPayAddOnsViewModel.addOnsFailure.observe(this, FunctionObserverAdapter(2, AddOnsObserver(this, 7)))
        // A request is made only when the receiver extra exists. A missing parcel fails at the
        // null assertion, is caught and printed, and no request is sent.
        if (intent != null && intent.hasExtra("receiver_account_details")) {
            try {
                receiverDetails = intent.getParcelableExtra("receiver_account_details")!!
                verifyReceiver()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The receiver's add-ons by type, one tab a type that has any; a tab shows its type's list.
    internal fun showAddOns(details: ResponseGetAddOnsListDetails) {
        addOnsListDetails = details
        AddonHelper.filterAddOnsAccordingCategory(details)
        // Tabs are rebuilt from scratch on every call, and old tab listeners are cleared first so
        // repeated responses do not stack listeners.
        binding.tabLayout.removeAllTabs()
        for ((label, list) in listOf(getString(R.string.data) to AddonHelper.dataAddOnsList, getString(R.string.minutes) to AddonHelper.voiceAddOnsList,
                getString(R.string.hotspot_text) to AddonHelper.hotspotAddOnsList)) {
            // A category with no add-ons gets no tab.
            if (list.isNotEmpty()) binding.tabLayout.addTab(binding.tabLayout.newTab().setText(label))
        }
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = selectAddOnType(tab.text.toString())
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Tabs were added before the listener was attached, so the first tab's selection never
        // reached selectAddOnType; it is applied here by hand. With no tabs, the list is not
        // replaced.
        binding.tabLayout.getTabAt(0)?.let { selectAddOnType(it.text.toString()) }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, using the toolbar row's status bar view.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.row.statusBarView)
    }
}
