/*
 * Shows the user's add-on packages as a list, either tabbed by category (data, voice, hotspot) or
 * as roaming data alone, and starts the purchase of the package the user picks. onCreate binds the
 * views by hand, gets BuyAddOnsViewModel and observes its LiveData, then reads the intent extras.
 * Depending on those extras, it either requests the list through callBuyNowApi or hands a list
 * carried in the intent to handleAddOnsList. handleAddOnsList sorts the packages into category
 * lists held on AddonHelper rather than in this activity, builds one tab per non-empty category,
 * and selectCategoryTab fills the RecyclerView with that category's adapter. A tapped package
 * returns through onAddonListReceived, which adds a free package directly, shows an error message,
 * or opens PaymentTypeSelectionActivity. When that screen returns RESULT_OK, this screen closes
 * with the same result.
 */
package my.yes.myyes4g.activity.addon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.activity.addCallback
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import java.util.Objects
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonHelper
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import unnamed.AddonListAdapter
import unnamed.AddonListCallback
import unnamed.BaseActivity
import unnamed.AddOnsListBinding
import unnamed.AddonPurchaseCallback
import unnamed.AddonRequestCallback
import unnamed.Analytics
import unnamed.BuyAddOnsViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.IndexedCallback
import unnamed.LayoutBinding2
import unnamed.RowViewBinding
import unnamed.StringUtils
import unnamed.TabSelectedListener
import unnamed.TextFormatter2
import unnamed.SessionManager
import unnamed.ViewFinder
import unnamed.WideObserverAdapter

/**
 * Acts as its own back-button click listener, unlimited-switch listener and adapter callback, so
 * every user action on the list comes back to a method of this class.
 */
class AddOnsVerticalActivity : BaseActivity(), View.OnClickListener, AddonListCallback,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned only in onCreate, and only after every required view has been found.
     */
    lateinit var binding: AddOnsListBinding

    /**
     * Replaced with a new instance on every category or switch change by setAddOnsAdapter, and
     * null until the first list is shown.
     */
    var addOnsAdapter: AddonListAdapter? = null

    /**
     * Obtained in onCreate. callBuyNowApi and the free-add-on path set its loading flag before
     * calling the repository.
     */
    lateinit var buyAddOnsViewModel: BuyAddOnsViewModel

    /**
     * Holds the last list given to handleAddOnsList. The whole list is passed on to the payment
     * screen, and the paid purchase path starts only when this is non-null.
     */
    var addOnsListDetails: ResponseGetAddOnsListDetails? = null
    var selectedAddOn: AddonPackageInfoList? = null

    /**
     * Holds "Data", "Voice" or "Hotspot" as set by selectCategoryTab, and stays empty in the
     * roaming flow, where the adapter is set without a tab. It is sent to analytics and to the
     * payment screen.
     */
    var selectedAddOnType: String = ""
    /**
     * Set in onCreate from the intent before the list request. It makes handleAddOnsList use the
     * databack filter and is also passed to the adapter and the payment screen.
     */
    var isVoucherRedeemFlow = false
    /**
     * When true, the list shows only roaming data add-ons, with the tabs and the switch card
     * hidden.
     */
    var isRoamingTopupFlow = false
    /**
     * Read from the intent in the roaming flow, used as the adapter's header text and forwarded to
     * the request and to the payment screen.
     */
    var roamingCountryName: String? = ""

    /**
     * The request code given to startActivityForResult. onActivityResult compares against it, so
     * both must use this same value.
     */
    val purchaseRequestCode = 60

    /**
     * Requests the add-on list only when a network is available. It sets loading first, then
     * passes a callback that wraps the view model, so the reply reaches this screen through the
     * LiveData observed in onCreate. Non-roaming callers pass null for all three roaming
     * arguments. Without a network, it shows the no-internet dialog and leaves loading unchanged.
     */
    fun callBuyNowApi(
        roamingPassName: String?,
        roamingPassEnabled: Boolean?,
        roamingCountryName: String?
    ) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            buyAddOnsViewModel.loading.setValue(true)
            MyYes4G.instance.mobileSelfCareRepository.getAddOnsList(
                "2.0",
                roamingPassName, roamingPassEnabled, roamingCountryName,
                AddonRequestCallback(this.buyAddOnsViewModel, 6)
            )
            return
        }
        showNoInternetDialog()
    }

    /**
     * Records the purchase outcome twice: first as a simple success or failure event, then as a
     * screen track chosen by account type. Only an account type equal to "POSTPAID" (case ignored)
     * gets the postpaid screen. Any other type, including unknown ones, is tracked as prepaid, so
     * there are four possible screen names.
     */
    fun showPurchaseResult(isSuccess: Boolean) {
        val userSession: SessionManager = this.userSession
        if (isSuccess) {
            Analytics.pushSimpleEvent("myyes-addon-purchase-success")
            if (StringUtils.equalsIgnoreCase(
                    userSession.getSelectedAccount().accountType,
                    "POSTPAID",
                    true
                )
            ) {
                trackScreenWithUser(
                    getString(R.string.status_add_ons_purchase_success_postpaid),
                    userSession.getSelectedAccount().msisdn
                )
                return
            }
            trackScreenWithUser(
                getString(R.string.status_add_ons_purchase_success_prepaid),
                userSession.getSelectedAccount().msisdn
            )
            return
        }
        Analytics.pushSimpleEvent("myyes-addon-purchase-failed")
        if (StringUtils.equalsIgnoreCase(
                userSession.getSelectedAccount().accountType,
                "POSTPAID",
                true
            )
        ) {
            trackScreenWithUser(
                getString(R.string.status_add_ons_purchase_failed_postpaid),
                userSession.getSelectedAccount().msisdn
            )
            return
        }
        trackScreenWithUser(
            getString(R.string.status_add_ons_purchase_failed_prepaid),
            userSession.getSelectedAccount().msisdn
        )
    }

    /**
     * Maps a tab label to a category and shows that category's list. Labels are compared exactly
     * with the string resources, unlike selectTabByName, which ignores case. Only the voice list
     * gets isVoiceAddon = true. A label that matches none of the three, such as the text "null"
     * from a missing tab, leaves both selectedAddOnType and the current adapter unchanged.
     */
    fun selectCategoryTab(tabText: String) {
        if (tabText == getString(R.string.txt_data)) {
            this.selectedAddOnType = "Data"
            setAddOnsAdapter(AddonHelper.dataAddOnsList, false)
            return
        }
        if (tabText == getString(R.string.txt_voice)) {
            this.selectedAddOnType = "Voice"
            setAddOnsAdapter(AddonHelper.voiceAddOnsList, true)
            return
        }
        if (tabText == getString(R.string.txt_hotspot)) {
            this.selectedAddOnType = "Hotspot"
            setAddOnsAdapter(AddonHelper.hotspotAddOnsList, false)
        }
    }

    /**
     * Builds a new adapter on every call and reads the unlimited switch at that moment. Because of
     * this, a switch change only reaches the list when this method runs again, which
     * onCheckedChanged does.
     */
    fun setAddOnsAdapter(
        addonPackageInfoList: ArrayList<AddonPackageInfoList>,
        isVoiceAddon: Boolean
    ) {
        val swUnlimited = (binding.switchUnlimited as SwitchCompat).isChecked
        this.addOnsAdapter = AddonListAdapter(
            this,
            addonPackageInfoList,
            this,
            swUnlimited,
            isVoiceAddon,
            isVoucherRedeemFlow,
            true
        )
        (binding.recyclerAddons as RecyclerView).setAdapter(this.addOnsAdapter)
    }

    /**
     * Finds a tab by its visible label, ignoring case. It walks the TabLayout's first child, which
     * is the strip of tab views, and reads the text view at index 1 of each tab view. The first
     * match is selected. A null or empty name, or no match, leaves the selection as it is. The
     * casts assume each tab view is a LinearLayout whose second child is an AppCompatTextView.
     */
    fun selectTabByName(tabName: String?) {
        if (!TextUtils.isEmpty(tabName)) {
            val viewGroup = (binding.tabLayout as TabLayout).getChildAt(0) as LinearLayout
            val childCount: Int = viewGroup.childCount
            var i = 0
            if (childCount >= 0) {
                // i runs from 0 up to childCount inclusive. getChildAt returns null past the last
                // child, so the final pass only reaches the exit check.
                while (true) {
                    if (viewGroup.getChildAt(i) != null) {
                        // Each tab view holds its label as the second child
                        val tabView = viewGroup.getChildAt(i) as LinearLayout
                        if (tabView.getChildAt(1) != null) {
                            val appCompatTextView = tabView.getChildAt(1) as AppCompatTextView
                            Objects.toString(appCompatTextView.text)
                            if (StringUtils.equalsIgnoreCase(appCompatTextView.text.toString(), tabName, true)) {
                                (binding.tabLayout as TabLayout).getTabAt(i)?.select()
                                return
                            }
                        }
                    }
                    if (i == childCount) {
                        return
                    }
                    i++
                }
            }
        }
    }

    /**
     * Stores the list, splits it into AddonHelper's category lists, and refreshes the switch hint
     * and the switch card. It then shows one of three layouts: a no-add-ons message, the roaming
     * list without tabs, or category tabs with the first tab's list, followed by optional
     * preselection from the intent.
     */
    fun handleAddOnsList(addOnsListDetails2: ResponseGetAddOnsListDetails) {
        this.addOnsListDetails = addOnsListDetails2
        // In the voucher redeem flow, the list is filtered with the databack variant. Every later
        // step reads the category lists that this filtering fills.
        if (this.isVoucherRedeemFlow) {
            AddonHelper.filterAddOnsAccordingCategoryForDataback(addOnsListDetails2)
        } else {
            AddonHelper.filterAddOnsAccordingCategory(addOnsListDetails2)
        }
        // The savings hint with the largest discount is shown only while the switch is off. When
        // the switch is on, the unlimited hint set by onCheckedChanged stays.
        if (!(binding.switchUnlimited as SwitchCompat).isChecked) {
            TextFormatter2.setFormattedText(
                arrayOf<Any>(AddonHelper.getMaxDiscountAmountFromAllAddons()),
                1,
                getString(R.string.txt_switch_save_hint),
                binding.textSwitchHint
            )
        }
        (binding.cardSwitch as MaterialCardView).setVisibility(if (AddonHelper.getMaxDiscountAmountFromAllAddons() > 0 && !this.isRoamingTopupFlow) View.VISIBLE else View.GONE)
        // When no add-on is available at all, the empty-state text replaces the whole list layout.
        if (AddonHelper.isAddonAvailable()) {
            (binding.textNoAddons as AppCompatTextView).setVisibility(View.GONE)
            (binding.layoutAddons as LinearLayout).setVisibility(View.VISIBLE)
            // The roaming flow ignores the data, voice and hotspot lists and shows roaming data
            // packages directly. If that list is empty, it falls back to the empty-state text.
            if (this.isRoamingTopupFlow) {
                if (AddonHelper.roamingDataAddOnsList.isNullOrEmpty()) {
                    (binding.textNoAddons as AppCompatTextView).setVisibility(View.VISIBLE)
                    (binding.layoutAddons as LinearLayout).setVisibility(View.GONE)
                    return
                }
                (binding.tabLayout as TabLayout).setVisibility(View.GONE)
                setAddOnsAdapter(AddonHelper.roamingDataAddOnsList, false)
                val addOnsAdapter2 = this.addOnsAdapter
                if (addOnsAdapter2 != null) {
                    // Unlimited mode and the header are set on the adapter after it is built, so
                    // notifyDataSetChanged is needed for the rows to show them.
                    addOnsAdapter2.isUnlimitedMode = true
                    addOnsAdapter2.headerText = this.roamingCountryName.toString()
                    addOnsAdapter2.notifyDataSetChanged()
                    return
                }
            } else {
                (binding.tabLayout as TabLayout).setVisibility(View.VISIBLE)
                // Tabs are added in a fixed order (Data, Voice, Hotspot), one for each non-empty
                // list. For example, with no data packages but both voice and hotspot present,
                // there are two tabs and the first is Voice.
                if (!AddonHelper.dataAddOnsList.isNullOrEmpty()) {
                    val tabLayout2 = binding.tabLayout as TabLayout
                    val tab = tabLayout2.newTab()
                    tab.setText(R.string.txt_data)
                    tabLayout2.addTab(tab)
                }
                if (!AddonHelper.voiceAddOnsList.isNullOrEmpty()) {
                    val tabLayout3 = binding.tabLayout as TabLayout
                    val tab = tabLayout3.newTab()
                    tab.setText(getString(R.string.txt_voice))
                    tabLayout3.addTab(tab)
                }
                if (!AddonHelper.hotspotAddOnsList.isNullOrEmpty()) {
                    val tabLayout4 = binding.tabLayout as TabLayout
                    val tab = tabLayout4.newTab()
                    tab.setText(getString(R.string.txt_hotspot))
                    tabLayout4.addTab(tab)
                }
                // Only the first tab's text gets the primary dark colour at build time.
                if ((binding.tabLayout as TabLayout).getTabCount() > 0) {
                    EdgeToEdgeHelper.setTabTextColor(
                        (binding.tabLayout as TabLayout).getTabAt(0),
                        ContextCompat.getColor(
                            this,
                            R.color.colorPrimaryDark
                        )
                    )
                }
                (binding.tabLayout as TabLayout).addOnTabSelectedListener(TabSelectedListener(this, 0))
                // With one or two tabs, the tabs are fixed and stretched to fill the width. With
                // three, the layout keeps its own mode and gravity.
                val tabCount = (binding.tabLayout as TabLayout).getTabCount()
                if (tabCount <= 2) {
                    (binding.tabLayout as TabLayout).setTabMode(TabLayout.MODE_FIXED)
                    (binding.tabLayout as TabLayout).setTabGravity(TabLayout.GRAVITY_FILL)
                    if ((binding.tabLayout as TabLayout).getTabCount() == 1) {
                        (binding.tabLayout as TabLayout).setVisibility(View.VISIBLE)
                    }
                } else {
                    (binding.tabLayout as TabLayout).setVisibility(View.VISIBLE)
                }
                // TabLayout selects the first tab when it is added, but the listener is registered
                // after the tabs, so it never saw that selection. The first category's list is
                // therefore shown here directly.
                if ((binding.tabLayout as TabLayout).getTabCount() > 0) {
                    val firstTab = (binding.tabLayout as TabLayout).getTabAt(0)
                    selectCategoryTab(firstTab?.text.toString())
                }
                // For a repeat purchase, the named package is searched in the data, then voice,
                // then hotspot lists. The first match selects its tab and goes straight into
                // onAddonListReceived, as if the user had tapped it, which can start a purchase
                // immediately. Without a repeat name, a category name extra only preselects that
                // tab. Any exception is printed, and the list stays on the first tab.
                val intent = getIntent()
                if (intent != null) {
                    try {
                        if (intent.hasExtra("repeat_package_name")
                            && !TextUtils.isEmpty(intent.getStringExtra("repeat_package_name"))
                        ) {
                            val selectedAddOnName = intent.getStringExtra("repeat_package_name")
                            if (!AddonHelper.dataAddOnsList.isNullOrEmpty()) {
                                val addOnIterator = AddonHelper.dataAddOnsList.iterator()
                                while (addOnIterator.hasNext()) {
                                    val addonPackageInfoListSelected = addOnIterator.next() as AddonPackageInfoList
                                    if (StringUtils.equalsIgnoreCase(
                                            addonPackageInfoListSelected.addonName,
                                            selectedAddOnName,
                                            false
                                        )
                                    ) {
                                        selectTabByName(getString(R.string.txt_data))
                                        onAddonListReceived(addonPackageInfoListSelected)
                                        return
                                    }
                                }
                            }
                            if (!AddonHelper.voiceAddOnsList.isNullOrEmpty()) {
                                val it2 = AddonHelper.voiceAddOnsList.iterator()
                                while (it2.hasNext()) {
                                    val addonPackageInfoListSelected2 = it2.next() as AddonPackageInfoList
                                    if (StringUtils.equalsIgnoreCase(
                                            addonPackageInfoListSelected2.addonName,
                                            selectedAddOnName,
                                            false
                                        )
                                    ) {
                                        selectTabByName(getString(R.string.txt_voice))
                                        onAddonListReceived(addonPackageInfoListSelected2)
                                        return
                                    }
                                }
                            }
                            if (!AddonHelper.hotspotAddOnsList.isNullOrEmpty()) {
                                val it3 = AddonHelper.hotspotAddOnsList.iterator()
                                while (it3.hasNext()) {
                                    val addonPackageInfoListSelected3 = it3.next() as AddonPackageInfoList
                                    if (StringUtils.equalsIgnoreCase(
                                            addonPackageInfoListSelected3.addonName,
                                            selectedAddOnName,
                                            false
                                        )
                                    ) {
                                        selectTabByName(getString(R.string.txt_hotspot))
                                        onAddonListReceived(addonPackageInfoListSelected3)
                                        return
                                    }
                                }
                            }
                        } else if (intent.hasExtra("selected_add_ons_category_name")
                            && !TextUtils.isEmpty(intent.getStringExtra("selected_add_ons_category_name"))
                        ) {
                            selectTabByName(intent.getStringExtra("selected_add_ons_category_name"))
                        }
                    } catch (e5: Exception) {
                        e5.printStackTrace()
                    }
                }
            }
        } else {
            (binding.textNoAddons as AppCompatTextView).setVisibility(View.VISIBLE)
            // Empty state: the add-on list layout is hidden and only the no-add-ons text is left.
            val llDataAddons2 = binding.layoutAddons as LinearLayout
            llDataAddons2.setVisibility(View.GONE)
        }
    }

    /**
     * Stores the tapped package, then logs a view event whose type is "Call" for voice packages
     * and the current tab type otherwise. It then takes one of three paths. A free package is
     * added without payment, with its result coming back through the view model. A package whose
     * konfem4G message type is "Error" (case ignored) and whose message is non-empty only shows
     * that message. Any other package opens the payment screen.
     */
    override fun onAddonListReceived(addonPackageInfoList: AddonPackageInfoList) {
        this.selectedAddOn = addonPackageInfoList
        if (this.isVoucherRedeemFlow) {
            // In the voucher redeem flow, every tap is also recorded as a screen track.
            trackScreenWithUser(
                getString(R.string.status_user_redirection_to_addonlist_voucher),
                this.userSession.getSelectedAccount().msisdn
            )
        }
        val voiceAddon = addonPackageInfoList.isVoiceAddon
        val displayAddonName = addonPackageInfoList.displayAddonName.toString()
        val addonAnalyticsMap = if (voiceAddon) {
            mapOf(
                "addon_type" to "Call",
                "addon_package_name" to displayAddonName
            )
        } else {
            mapOf(
                "addon_type" to selectedAddOnType,
                "addon_package_name" to displayAddonName
            )
        }
        Analytics.pushEvent("myyes-addon-view", addonAnalyticsMap)
        if (addonPackageInfoList.freeAddon) {
            // The free path needs a network. Without one, it shows the no-internet dialog and does
            // not set loading.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val addonName = selectedAddOn?.addonName
                val addonOfferCode: String? = selectedAddOn?.addonOfferCode
                buyAddOnsViewModel.loading.setValue(true)
                MyYes4G.instance.mobileSelfCareRepository.addAddonWithoutPayment(
                    addonName,
                    addonOfferCode,
                    AddonPurchaseCallback(buyAddOnsViewModel, 6))
                return
            }
            showNoInternetDialog()
        } else if (!TextUtils.isEmpty(selectedAddOn?.konfem4GMessageType) &&
            !TextUtils.isEmpty(selectedAddOn?.konfem4GMessage) && StringUtils.equalsIgnoreCase(
                selectedAddOn?.konfem4GMessageType, "Error", true)) {
            showInfoDialog(
                selectedAddOn?.konfem4GMessage!!
            )
        } else {
            // The paid path starts only once a list has been handled. Without a list, a tap does
            // nothing more than the analytics event above.
            if (addOnsListDetails != null && selectedAddOn != null) {
                startActivityForResult(
                    Intent(
                        this,
                        PaymentTypeSelectionActivity::class.java
                    )
                        .putExtra("is_add_ons_purchase", true)
                        .putExtra("selected_type_of_addon", selectedAddOnType)
                        .putExtra("add_ons_list", addOnsListDetails)
                        .putExtra("selected_addon_for_purchase", selectedAddOn)
                        .putExtra("is_voucher_redeem_flow", isVoucherRedeemFlow)
                        .putExtra("roaming_addon_topup_flow", isRoamingTopupFlow)
                        .putExtra("roaming_country_name", roamingCountryName),
                    purchaseRequestCode
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful payment closes this screen, passing the success on to its
        // caller. A cancel leaves the list open.
        if (requestCode == purchaseRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Switches the hint, the mode label and the icon between unlimited and flexible, with the
     * savings hint recomputed from the largest discount. It then rebuilds the adapter for the
     * selected tab by passing that tab's text to selectCategoryTab, so the new switch state
     * reaches the list.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            (binding.textSwitchHint as AppCompatTextView).setText(getString(R.string.txt_switch_unlimited_hint))
            (binding.textSwitchMode as AppCompatTextView).setText(getString(R.string.txt_recommended))
            (binding.imageSwitchMode as AppCompatImageView).setImageResource(R.drawable.ic_select_recommended)
        } else {
            TextFormatter2.setFormattedText(
                arrayOf<Any>(AddonHelper.getMaxDiscountAmountFromAllAddons()),
                1,
                getString(R.string.txt_switch_save_hint),
                binding.textSwitchHint
            )
            (binding.textSwitchMode as AppCompatTextView).setText(getString(R.string.txt_flexible))
            (binding.imageSwitchMode as AppCompatImageView).setImageResource(R.drawable.ic_select_flexible)
        }
        // When no tab is selected, the position is -1, getTabAt returns null, and the text becomes
        // "null". That label, like the empty fallback, matches no category in selectCategoryTab.
        var selectedAddOnName: String = ""
        try {
            (binding.tabLayout as TabLayout).let { it ->
                selectedAddOnName = "${it.getTabAt(it.getSelectedTabPosition())?.text}"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            selectedAddOnName = ""
        }
        selectCategoryTab(selectedAddOnName)
    }

    /**
     * Only the toolbar's back row is handled here. Clicks on any other view are ignored.
     */
    override fun onClick(view: View?) {
        if (view == ((binding.toolbar as RowViewBinding).layoutBack as LinearLayout)) {
            finish()
        }
    }


    /**
     * Looks up each required view in a fixed order. missingViewId is updated before each lookup,
     * so if a lookup fails, the report names the first resource that is absent. The nested checks
     * mean that binding, content view, view model and observers are set up only when every lookup
     * succeeds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558433, null, false)
        // Id reported when a required view is missing from the layout
        var missingViewId = 2131361888
        val layoutAddons = ViewFinder.findChildViewById(view, 2131361888) as LinearLayout?
        if (layoutAddons != null) {
            missingViewId = 2131361892
            val cardSwitch = ViewFinder.findChildViewById(view, 2131361892) as MaterialCardView?
            if (cardSwitch != null) {
                missingViewId = 2131362242
                val includedView = ViewFinder.findChildViewById<View>(view, 2131362242)
                if (includedView != null) {
                    LayoutBinding2.bind(includedView)
                    missingViewId = 2131362663
                    val imageSwitchMode = ViewFinder.findChildViewById(view, 2131362663) as AppCompatImageView?
                    if (imageSwitchMode != null) {
                        val rootLayout = view as LinearLayout
                        missingViewId = 2131363241
                        val recyclerAddons = ViewFinder.findChildViewById(view, 2131363241) as RecyclerView?
                        if (recyclerAddons != null) {
                            missingViewId = 2131363515
                            val switchUnlimited = ViewFinder.findChildViewById(view, 2131363515) as SwitchCompat?
                            if (switchUnlimited != null) {
                                missingViewId = 2131363527
                                val tabLayout = ViewFinder.findChildViewById(view, 2131363527) as TabLayout?
                                if (tabLayout != null) {
                                    missingViewId = 2131363609
                                    val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609)
                                    if (toolbarView != null) {
                                        val toolbarBinding = RowViewBinding.bind(toolbarView)
                                        missingViewId = 2131363694
                                        val textSwitchHint = ViewFinder.findChildViewById(view, 2131363694) as AppCompatTextView?
                                        if (textSwitchHint != null) {
                                            missingViewId = 2131363695
                                            val textSwitchMode = ViewFinder.findChildViewById(view, 2131363695) as AppCompatTextView?
                                            if (textSwitchMode != null) {
                                                missingViewId = 2131363931
                                                val textNoAddons = ViewFinder.findChildViewById(view, 2131363931) as AppCompatTextView?
                                                if (textNoAddons != null) {
                                                    binding = AddOnsListBinding(
                                                        rootLayout, layoutAddons, cardSwitch, imageSwitchMode,
                                                        recyclerAddons, switchUnlimited, tabLayout, toolbarBinding,
                                                        textSwitchHint, textSwitchMode, textNoAddons
                                                    )
                                                    // The content view is set only after the binding
                                                    // holds every view, so the toolbar and switch setup
                                                    // below can use the binding's fields.
                                                    setContentView(rootLayout)
                                                    ((binding.toolbar as RowViewBinding).layoutBack as LinearLayout).setVisibility(View.VISIBLE)
                                                    ((binding.toolbar as RowViewBinding).textTitle as AppCompatTextView).setVisibility(View.VISIBLE)
                                                    ((binding.toolbar as RowViewBinding).imageLogo as AppCompatImageView).setImageResource(R.drawable.img_myyes_logo)
                                                    ((binding.toolbar as RowViewBinding).layoutBack as LinearLayout).setOnClickListener(this)
                                                    ((binding.toolbar as RowViewBinding).textTitle as AppCompatTextView).setText(getString(R.string.title_add_ons))
                                                    (binding.switchUnlimited as SwitchCompat).setOnCheckedChangeListener(this)
                                                    // Sets the savings hint from whatever lists
                                                    // AddonHelper holds at this point, before this
                                                    // screen has handled any list. handleAddOnsList sets
                                                    // it again from the new list.
                                                    TextFormatter2.setFormattedText(
                                                        arrayOf<Any>(AddonHelper.getMaxDiscountAmountFromAllAddons()),
                                                        1,
                                                        getString(R.string.txt_switch_save_hint),
                                                        binding.textSwitchHint
                                                    )
                                                    (binding.recyclerAddons as RecyclerView).setLayoutManager(LinearLayoutManager(this))
                                                    // The key built from the qualified class name is the
                                                    // same one ViewModelProvider uses by default, so the
                                                    // view model is scoped to this activity's store and
                                                    // is kept across configuration changes.
                                                    val viewModelResolver = ViewModelProvider(
                                                        viewModelStore,
                                                        defaultViewModelProviderFactory,
                                                        defaultViewModelCreationExtras
                                                    )
                                                    val modelClass = BuyAddOnsViewModel::class
                                                    val qualifiedName: String? = modelClass.qualifiedName
                                                    if (qualifiedName != null) {
                                                        this.buyAddOnsViewModel = viewModelResolver.get(
                                                            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                                                            modelClass.java
                                                        ) as BuyAddOnsViewModel
                                                        // All eight observers are tied to this activity as
                                                        // lifecycle owner, so they receive updates only
                                                        // while it is active and are removed when it is
                                                        // destroyed.
                                                        this.buyAddOnsViewModel.loading.observe(
                                                            this,
                                                            WideObserverAdapter(3, IndexedCallback(this, 1))
                                                        )
                                                        this.buyAddOnsViewModel.errorBody.observe(
                                                            this,
                                                            WideObserverAdapter(3, IndexedCallback(this, 2))
                                                        )
                                                        this.buyAddOnsViewModel.exception.observe(
                                                            this,
                                                            WideObserverAdapter(3, IndexedCallback(this, 3))
                                                        )
                                                        this.buyAddOnsViewModel.errorInfo.observe(
                                                            this,
                                                            WideObserverAdapter(3, IndexedCallback(this, 4))
                                                        )
                                                        this.buyAddOnsViewModel.sessionExpired.observe(
                                                            this,
                                                            WideObserverAdapter(3, IndexedCallback(this, 5))
                                                        )
                                                        this.buyAddOnsViewModel.noInternet.observe(
                                                            this,
                                                            WideObserverAdapter(3, IndexedCallback(this, 6))
                                                        )
                                                        this.buyAddOnsViewModel.addOnsList.observe(
                                                            this,
                                                            WideObserverAdapter(3, IndexedCallback(this, 7))
                                                        )
                                                        this.buyAddOnsViewModel.addonPurchaseSuccess.observe(
                                                            this,
                                                            WideObserverAdapter(3, IndexedCallback(this, 8))
                                                        )
                                                        // The extras are checked in priority order: roaming,
                                                        // buy-now, repeat purchase, voucher, and then a list
                                                        // passed in the intent. Only the first flag that is
                                                        // true acts. For example, with both the roaming and
                                                        // voucher flags true, only the roaming request runs
                                                        // and isVoucherRedeemFlow stays false.
                                                        val intent: Intent? = getIntent()
                                                        if (intent != null
                                                            && intent.hasExtra("roaming_addon_topup_flow")
                                                            && intent.getBooleanExtra("roaming_addon_topup_flow", false)
                                                        ) {
                                                            this.isRoamingTopupFlow = true
                                                            this.roamingCountryName = intent.getStringExtra("roaming_country_name")
                                                            ((binding.toolbar as RowViewBinding).textTitle as AppCompatTextView).setText(
                                                                getString(
                                                                    R.string.title_title_unlimited_roaming_activity
                                                                )
                                                            )
                                                            // The roaming request carries the pass name, the
                                                            // enabled flag and the country. When the enabled
                                                            // extra is absent, it defaults to false.
                                                            callBuyNowApi(
                                                                intent.getStringExtra("roaming_pass_name"),
                                                                intent.getBooleanExtra("roaming_pass_enabled", false),
                                                                this.roamingCountryName
                                                            )
                                                        } else if (intent != null
                                                            && intent.hasExtra("is_need_to_call_buy_now_api")
                                                            && intent.getBooleanExtra("is_need_to_call_buy_now_api", false)
                                                        ) {
                                                            // Buy-now and repeat purchase both fetch the plain
                                                            // list. The repeat name is used later, in
                                                            // handleAddOnsList.
                                                            callBuyNowApi(null, null as Boolean?, null)
                                                        } else if (intent != null
                                                            && intent.hasExtra("is_repeat_purchase")
                                                            && intent.getBooleanExtra("is_repeat_purchase", false)
                                                        ) {
                                                            callBuyNowApi(null, null as Boolean?, null)
                                                        } else if (intent != null
                                                            && intent.hasExtra("is_voucher_redeem_flow")
                                                            && intent.getBooleanExtra("is_voucher_redeem_flow", false)
                                                        ) {
                                                            // The flag is set before the request, so
                                                            // handleAddOnsList filters the reply with the
                                                            // databack variant.
                                                            this.isVoucherRedeemFlow = true
                                                            callBuyNowApi(null, null as Boolean?, null)
                                                        } else {
                                                            // A list passed in the intent is handled at once,
                                                            // with no network call and no loading state.
                                                            if (intent != null && intent.hasExtra("add_ons_list")) {
                                                                val addOnsListDetails2: ResponseGetAddOnsListDetails? =
                                                                    intent.getParcelableExtra("add_ons_list")
                                                                if (addOnsListDetails2 != null) {
                                                                    handleAddOnsList(addOnsListDetails2)
                                                                }
                                                            }
                                                            if (intent != null
                                                                && intent.hasExtra("selected_add_ons_category_name")
                                                                && !TextUtils.isEmpty(intent.getStringExtra("selected_add_ons_category_name"))
                                                            ) {
                                                                // This runs after handleAddOnsList has built the
                                                                // tabs, so a matching category tab can be found and
                                                                // selected.
                                                                selectTabByName(intent.getStringExtra("selected_add_ons_category_name"))
                                                            }
                                                        }
                                                        // The switch card is visible only when some add-on
                                                        // has a discount and the flow is not roaming.
                                                        // handleAddOnsList decides it again for each list.
                                                        if (AddonHelper.getMaxDiscountAmountFromAllAddons() > 0 && !this.isRoamingTopupFlow) {
                                                            (binding.cardSwitch as MaterialCardView).setVisibility(View.VISIBLE)
                                                        } else {
                                                            (binding.cardSwitch as MaterialCardView).setVisibility(View.GONE)
                                                        }
                                                        // While this activity is active, back presses go to
                                                        // this callback instead of the default behaviour.
                                                        onBackPressedDispatcher.addCallback(this) {
                                                            IndexedCallback(this@AddOnsVerticalActivity, 0)(null)
                                                        }
                                                        return
                                                    }
                                                    // Reached only when the view model class has no
                                                    // qualified name. In that case, no observers are
                                                    // registered and no list is requested.
                                                    ErrorLogger.report("Local and anonymous classes can not be ViewModels")
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view lookup fails. onCreate then ends without setting the
        // content view or the binding.
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    /**
     * Each time the screen resumes, it applies insets to the toolbar and tracks the list screen,
     * postpaid only when the account type equals "POSTPAID" (case ignored) and prepaid otherwise.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, (binding.toolbar as RowViewBinding).layoutToolbar as View)
        val userSession: SessionManager = this.userSession
        trackScreenWithUser(
            if (StringUtils.equalsIgnoreCase(
                    userSession.getSelectedAccount().accountType,
                    "POSTPAID",
                    true
                )
            ) getString(R.string.status_add_ons_list_postpaid) else getString(R.string.status_add_ons_list_prepaid),
            userSession.getSelectedAccount().msisdn
        )
    }

    companion object {
        val initialCode = 0
    }
}
