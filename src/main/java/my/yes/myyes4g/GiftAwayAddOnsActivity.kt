package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonHelper
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import unnamed.AddonListAdapter
import unnamed.AddonListCallback
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.GiftAwayAddOnsBinding

/**
 * Activity for selecting and displaying add-on packages.
 *
 * This activity allows users to view, select, and proceed with the purchase of add-on packages.
 * It supports different types of add-ons like Unlimited and LTE Data, displayed in separate tabs.
 * The user can select an add-on, which then navigates to the payment type selection screen.
 */
class GiftAwayAddOnsActivity : BaseActivity(), View.OnClickListener, AddonListCallback {

    private lateinit var binding: GiftAwayAddOnsBinding
    private var adapter: AddonListAdapter? = null
    private var selectedAddon: AddonPackageInfoList? = null
    private var addOnsDetails: ResponseGetAddOnsListDetails? = null
    private var intent: Intent? = null

    private val purchaseRequestCode = 9878
    private val hybridType = "Hybrid"
    private val unlimitedType = "Unlimited"
    private val lteType = "LTE"
    private val broadbandType = "Broadband"
    private val reloadType = "Reload"

    private var selectedAddonType = ""

    /**
     * Reads the intent extras and displays the add-on details if available.
     */
    private fun readIntentExtras() {
        intent = getIntent()
        intent?.let { intent ->
            if (intent.hasExtra("gift_add_ons")) {
                // If the extra is missing or null, neither the no-add-ons view nor the container
                // is toggled, and both keep their layout visibility.
                val data = intent.getParcelableExtra<ResponseGetAddOnsListDetails>("gift_add_ons")
                data?.let {
                    showAddonDetails(it)
                }
            }
        }
    }

    /**
     * Gets the title used for the page call of this screen.
     * @return The "choose add-on" text.
     */
    private fun getChooseAddOnPrompt(): String {
        return getString(R.string.gift_away_choose_add_on)
    }

    /**
     * Checks if the selected add-on has a Konfem 4G error.
     * @return `true` if there is an error message, `false` otherwise.
     */
    private fun hasKonfemError(): Boolean {
        // This is true only when both the type and the message are non-empty and the type equals
        // "Error", ignoring case. That is why the message can be force-unwrapped below.
        if (!TextUtils.isEmpty(selectedAddon?.konfem4GMessageType)
            && !TextUtils.isEmpty(selectedAddon?.konfem4GMessage)
            && selectedAddon?.konfem4GMessageType.equals("Error", true)) {
            return true
        }
        return false
    }

    /**
     * Loads and displays add-on packages based on the type of the selected tab.
     * @param type The name of the selected tab (e.g., "Unlimited", "LTE").
     */
    private fun loadAddonsForType(type: String) {
        // Tab text is matched against the same string resources used to label the tabs, so labels
        // must come from those resources. Text that matches neither leaves the current list and
        // selectedAddonType unchanged.
        when (type) {
            getString(R.string.unlimited) -> {
                selectedAddonType = unlimitedType
                showAddonList(AddonHelper.unlimitedAddOnsList, false)
            }

            getString(R.string.lte_data) -> {
                selectedAddonType = lteType
                showAddonList(AddonHelper.lteDataAddOnsList, false)
            }
        }
    }

    /**
     * Displays the list of add-ons in the RecyclerView.
     * @param addonList The list of add-ons to display.
     */
    private fun showAddonList(addonList: ArrayList<AddonPackageInfoList>, isReload: Boolean) {
        // A new adapter is created on every tab switch, replacing the previous list.
        adapter = AddonListAdapter(this, addonList, this, false, isReload, false, false)
        binding.rvAddOns.adapter = adapter
    }

    /**
     * Sets up the tabs for filtering add-on packages.
     * It populates the tab layout based on the available add-on types.
     */
    private fun setupTabs() {
        // A tab is added only when its list is non-empty. Unlimited is added first, so it becomes
        // the initial tab whenever it has entries.
        if (!AddonHelper.unlimitedAddOnsList.isNullOrEmpty())
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.unlimited))

        if (!AddonHelper.lteDataAddOnsList.isNullOrEmpty())
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.lte_data)))

        // The listener is attached only after the tabs are added. It therefore misses the
        // automatic selection of the first added tab, and that tab's font and list are applied by
        // hand here and below.
        setupTabListener()
        // With exactly two tabs, visibility is left as the layout defines it. Only the one-tab and
        // three-or-more cases set it here.
        if (binding.tabLayout.tabCount <= 2) {
            binding.tabLayout.tabMode = TabLayout.MODE_FIXED
            binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
            if (binding.tabLayout.tabCount == 1)
                binding.tabLayout.visibility = View.VISIBLE
        } else {
            binding.tabLayout.visibility = View.VISIBLE
        }
        // With no tabs, no list is loaded and the RecyclerView stays empty.
        if (binding.tabLayout.tabCount > 0) {
            val tab = binding.tabLayout.getTabAt(0)
            loadAddonsForType(tab?.text.toString())
        }
    }

    /**
     * Sets up a listener for tab selection events.
     * It applies the fonts of the selected and unselected tabs and loads the corresponding add-ons.
     */
    private fun setupTabListener() {
        if (binding.tabLayout.tabCount > 0) {
            EdgeToEdgeHelper.setTabTypeface(
                binding.tabLayout.getTabAt(0),
                ResourcesCompat.getFont(this, R.font.tab_selected)
            )
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                EdgeToEdgeHelper.setTabTypeface(
                    tab,
                    ResourcesCompat.getFont(this@GiftAwayAddOnsActivity, R.font.tab_selected)
                )
                loadAddonsForType(tab.text.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                EdgeToEdgeHelper.setTabTypeface(
                    tab,
                    ResourcesCompat.getFont(this@GiftAwayAddOnsActivity, R.font.tab_unselected)
                )
            }

            // Reselecting the current tab does not reload its list.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Displays the details of the add-ons.
     * It filters the add-ons according to their service types and sets up the tabs if necessary.
     * @param addOnDetails The response object containing the add-on package details.
     */
    private fun showAddonDetails(addOnDetails: ResponseGetAddOnsListDetails) {
        addOnsDetails = addOnDetails
        // This fills AddonHelper's lists, which the availability check and setupTabs read next, so
        // it must run first.
        AddonHelper.filterAddOnsAccordingServiceTypes(addOnDetails)

        val addonAvailable = AddonHelper.isServiceTypesAddonAvailable()
        if (addonAvailable) {
            binding.noAddOnsView.visibility = View.GONE
            binding.addOnsContainer.visibility = View.VISIBLE
            setupTabs()
        } else {
            binding.noAddOnsView.visibility = View.VISIBLE
            binding.addOnsContainer.visibility = View.GONE
        }
    }

    /**
     * Initializes the views and sets up the UI.
     */
    private fun initViews() {
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.tvAction.visibility = View.VISIBLE
        binding.header.ivAction.setImageResource(R.drawable.ic_call)
        binding.header.backButton.setOnClickListener(this)
        binding.header.tvAction.text = getString(R.string.needhelp)
        binding.rvAddOns.layoutManager = LinearLayoutManager(this)
        readIntentExtras()
    }

    /**
     * Callback for when an add-on is selected from the list.
     * If the add-on has an error, it displays the error message.
     * Otherwise, it navigates to the payment type selection screen.
     * @param addonPackageInfo The selected add-on package.
     */
    override fun onAddonListReceived(addonPackageInfo: AddonPackageInfoList) {
        AppLogger.debug("Selected Addon :: ${addonPackageInfo.addonName}")
        selectedAddon = addonPackageInfo
        if (hasKonfemError()) {
            showMessageDialog(getString(R.string.app_name), selectedAddon?.konfem4GMessage!!)
        } else if (addOnsDetails != null && selectedAddon != null) {
            // The result comes back to onActivityResult under purchaseRequestCode.
            startActivityForResult(
                Intent(
                    this, GiftAwayPaymentTypeSelectionActivity::class.java
                ).putExtra("is_add_ons_purchase", true)
                    .putExtra("selected_type_of_addon", selectedAddonType)
                    .putExtra("add_ons_list", addOnsDetails)
                    .putExtra("selected_addon_for_purchase", selectedAddon),
                purchaseRequestCode
            )
        }
    }

    /**
     * Handles the result from the payment type selection activity.
     * If the purchase was successful, it sets the result to OK and finishes this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the purchase succeeded, return to the previous activity
        if (requestCode == purchaseRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Handles click events for the UI elements.
     * @param v The clicked view.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.header.backButton -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GiftAwayAddOnsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The page call is made before the views are initialised and the extras are read.
        trackScreenWithUser(getChooseAddOnPrompt(), userSession.getSelectedAccount().msisdn)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, binding.header.toolbar)
    }
}
