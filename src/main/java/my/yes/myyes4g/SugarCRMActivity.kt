/*
 * Runs a support screen that shows three pages in a ViewPager with matching tabs: either FAQ pages
 * or contact-us, enquiries and tickets pages, chosen by launch intent extras. onCreate calls
 * setupViews, which calls handleIntent. That leads to setupFaqMode or initContent, and both end in
 * setupTabs, which adds the tabs and fills the shared fragments list. The tab listener,
 * indexOfFragment and selectFragmentByName all read that list by position. Live pages are looked
 * up through the pager's "android:switcher:<pagerId>:<position>" fragment tags, so they can be
 * refreshed after account changes, service-type loads and activity results. Service types come
 * from the network or a local cache, go into AppConfig.serviceTypes, and are re-applied to the
 * contact-us page one second later.
 */
package my.yes.myyes4g

import adapters.AccountAdapter
import adapters.BannerPagerAdapter
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import config.AppConfig
import databinding.ActivityCrmBinding
import databinding.PopupAccountBinding
import dialogs.AlertDialogBuilder
import fragments.FaqContactFragment
import fragments.FaqDetailFragment
import fragments.FaqListFragment
import fragments.TicketsFragment
import my.yes.myyes4g.fragment.CRMContactUsFragment
import my.yes.myyes4g.fragment.EnquiresFragment
import my.yes.myyes4g.model.YesCareEnteredDataCache
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles its own toolbar clicks through onClick; only the back button and the account selector
 * are registered.
 */
class SugarCRMActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityCrmBinding
    /**
     * Holds savedInstanceState so initContent can restore the account name saved under
     * "current_selected_yes_id".
     */
    private var bundle: Bundle? = null
    /**
     * Set to true only in the non-FAQ branch of setupTabs; onBackPressed checks it to decide
     * whether to call confirmExit.
     */
    private var showExitConfirmation: Boolean = false

    private var pagerAdapter: BannerPagerAdapter? = null
    /**
     * Page list shared by the whole activity; its order matches the tab order because
     * createFragments and setupTabs add pages in the same sequence, so a tab position indexes
     * straight into it.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Filled by loadEnteredDataCache; when present it takes priority in buildSrBundle and in
     * choosing the toolbar account name.
     */
    private var enteredDataCache: YesCareEnteredDataCache? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCrmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bundle = savedInstanceState

        setupViews()
    }

    private fun setupViews() {
        binding.toolbar.btnBack.visibility = View.VISIBLE
        binding.toolbar.leftIconLayout.visibility = View.VISIBLE
        binding.toolbar.ivToolbarLeft.setImageResource(R.drawable.ic_headset_crm)
        binding.toolbar.ivToolbarRight.setImageResource(R.drawable.ic_chat)

        binding.toolbar.btnBack.setOnClickListener(this)
        binding.toolbar.accountSelector.setOnClickListener(this)

        // Must run after the listeners above, since it builds the tabs and pages that the rest of
        // the screen depends on.
        handleIntent()
    }

    private fun handleIntent() {
        val intent = intent
        if (intent != null) {
            // The extra must be present and true for FAQ mode; a missing intent or a false flag
            // leads to the contact-us, enquiries and tickets pages.
            if (intent.hasExtra("is_from_faq") &&
                intent.getBooleanExtra("is_from_faq", false)
            ) {
                setupFaqMode()
            } else {
                initContent()
                if (intent.hasExtra("is_closed_ticket_without_feedback") &&
                    intent.getBooleanExtra("is_closed_ticket_without_feedback", false)
                ) {
                    // Shows the enquiries tab badge and then clears the global pending-feedback
                    // flag.
                    setTabBadge(indexOfFragment(EnquiresFragment::class.java.simpleName), true)
                    AppConfig.hasPendingFeedback = false
                }
            }
        } else {
            initContent()
        }

        // Runs after the tabs exist, so tabCount is above zero and the first tab can get its font.
        setupTabListeners()

        if (intent != null &&
            intent.hasExtra("is_yes_care_check_status_screen") &&
            intent.getBooleanExtra("is_yes_care_check_status_screen", false)
        ) {
            // Only the non-FAQ page list has an EnquiresFragment; in FAQ mode selectFragmentByName
            // finds no match and the current page stays the same.
            selectFragmentByName(EnquiresFragment::class.java.simpleName)
        }
    }

    /**
     * Service-request arguments for the contact-us page: taken from the entered-data
     * cache if one was loaded, otherwise from the launching intent.
     */
    private fun buildSrBundle(): Bundle {
        val intent = getIntent()
        return Bundle().apply {
            val cache = enteredDataCache
            // The cache wins as a whole, so intent fields are never mixed into it; with neither a
            // cache nor an intent, the bundle stays empty.
            if (cache != null) {
                putString("scrm_sr_type",            cache.categoryName)
                putString("scrm_sr_sub_type",        cache.subCategoryValueName)
                putString("scrm_sr_description",     cache.message)
                putString("scrm_sr_address",         cache.locationAddress)
                putString("scrm_sr_latitude",        cache.latitude)
                putString("scrm_sr_longitude",       cache.longitude)
            } else if (intent != null) {
                // getStringExtra returns null for a missing extra, so every key is still put in,
                // with a null value.
                putString("scrm_sr_type",            intent.getStringExtra("scrm_sr_type"))
                putString("scrm_sr_sub_type",        intent.getStringExtra("scrm_sr_sub_type"))
                putString("scrm_sr_description",     intent.getStringExtra("scrm_sr_description"))
                putString("scrm_sr_address",         intent.getStringExtra("scrm_sr_address"))
                putString("scrm_sr_latitude",        intent.getStringExtra("scrm_sr_latitude"))
                putString("scrm_sr_longitude",       intent.getStringExtra("scrm_sr_longitude"))
            }
        }
    }

    /**
     * Rebuilds the page list: the FAQ pages, or contact-us, enquiries and tickets.
     * Called by setupTabs() before the ViewPager adapter is set.
     */
    private fun createFragments(isFaq: Boolean): ArrayList<Fragment> {
        // Clearing first keeps positions 0 to 2 tied to the three pages; the method returns the
        // field itself, not a new list.
        fragments.clear()
        if (isFaq) {
            fragments.add(FaqListFragment())
            fragments.add(FaqDetailFragment())
            fragments.add(FaqContactFragment())
        } else {
            fragments.add(CRMContactUsFragment.newInstance(buildSrBundle()))
            fragments.add(EnquiresFragment())
            fragments.add(TicketsFragment())
        }
        return fragments
    }

    /**
     * After one second, re-applies the bundle data on the live CRMContactUsFragment.
     */
    private fun refreshContactUsDelayed() {
        // The one-second delay gives the pager time to attach its pages before the tag lookup
        // runs.
        binding.tabLayout.postDelayed(object : Runnable {
            override fun run() {
                binding.tabLayout.removeCallbacks(this)
                try {
                    // Tag under which FragmentPagerAdapter stores its pages.
                    val contactUsTag = "android:switcher:${binding.pagerCrm.id}:${indexOfFragment(
                        CRMContactUsFragment::class.java.simpleName)}"
                    val fragment = supportFragmentManager.findFragmentByTag(contactUsTag)
                    if (fragment is CRMContactUsFragment) {
                        fragment.applyBundleArguments()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 1000)
    }

    private fun loadEnteredDataCache() {
        // The stored JSON is parsed only when the preference is non-empty; otherwise
        // enteredDataCache keeps its earlier value.
        if (!TextUtils.isEmpty(PrefUtils.getPref(MyYes4G.getInstance(), "yes_care_entered_data_cache")))
            enteredDataCache = gson.fromJson(PrefUtils.getPref(MyYes4G.getInstance(), "yes_care_entered_data_cache"), YesCareEnteredDataCache::class.java)
    }

    private fun loadServiceTypes() {
        // Three paths lead here: a network reply, a failed request, or no network. Only the reply
        // path refreshes the page even when the body is null or empty; saveServiceTypes ignores
        // such a list, so the old types stay.
        if (AppUtils.isNetworkAvailable(this)) {
            apiService.getServiceTypes().enqueue(object : Callback<List<Any>> {
                override fun onResponse(call: Call<List<Any>>, response: Response<List<Any>>) {
                    try {
                        val list = response.body()
                        saveServiceTypes(list)
                        refreshContactUsDelayed()
                    } catch (e: Exception) {
                        // Errors are reported under the contact-us fragment's class name.
                        reportError(e, CRMContactUsFragment::class.java.simpleName, "")
                    }
                }

                override fun onFailure(call: Call<List<Any>>, t: Throwable) {
                    // Request failed: fall back to the locally stored service types.
                    val cachedList = GeneralUtils.loadCachedServiceTypes(this@SugarCRMActivity, gson)
                    if (cachedList != null && !cachedList.isEmpty()) {
                        saveServiceTypes(cachedList)
                        refreshContactUsDelayed()
                    }
                }
            })
        } else {
            // Offline: fall back to the locally stored service types.
            val offlineList = GeneralUtils.loadCachedServiceTypes(this, gson)
            if (offlineList != null && !offlineList.isEmpty()) {
                saveServiceTypes(offlineList)
                refreshContactUsDelayed()
            }
        }
    }

    private fun setupFaqMode() {
        binding.toolbar.tvSubtitle.visibility = View.VISIBLE
        binding.toolbar.tvSubtitle.text = getString(R.string.frequently_asked_question)
        binding.toolbar.accountSelector.visibility = View.GONE
        // The selector is hidden and also disabled, so its arrow disappears and it ignores clicks.
        disableAccountSelector()
        setupTabs(true)
    }

    private fun initContent() {
        loadEnteredDataCache()
        // The account name is chosen in this order: restored state first, then the cached yesId
        // when it is non-empty, then the current account.
        if (bundle != null) {
            binding.toolbar.tvAccountName.text = sharedLoginUserInfo.formatYesId(this, bundle!!.getString("current_selected_yes_id"), false)
        } else if (enteredDataCache != null && !TextUtils.isEmpty(enteredDataCache!!.yesId)) {
            binding.toolbar.tvAccountName.text = sharedLoginUserInfo.formatYesId(this, enteredDataCache!!.yesId, false)
        } else {
            binding.toolbar.tvAccountName.text = sharedLoginUserInfo.formatYesId(this, sharedLoginUserInfo.currentAccount.yesId, false)
        }
        binding.toolbar.tvAccountName.isSelected = true
        binding.toolbar.ivArrow.rotation = 270f
        binding.toolbar.accountSelector.visibility = View.VISIBLE
        binding.toolbar.tvSubtitle.visibility = View.GONE
        // Enables the selector only when the account hierarchy has more than one entry.
        updateAccountSelector()

        // Tabs and pages must exist before loadServiceTypes, because its delayed refresh looks up
        // the contact-us page by tag.
        setupTabs(false)
        loadServiceTypes()
    }

    private fun setupTabs(isFaq: Boolean) {
        if (isFaq) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.frequently_asked_question))
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.topic_guideline))
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.contact_us))
        } else {
            // Exit confirmation applies only to the contact-us set of pages.
            showExitConfirmation = true
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.title_yes_care))
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.title_enquiries))
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.title_my_tickets))
        }

        // Rebuild the fragments and attach them to the ViewPager.
        val pager = binding.pagerCrm
        pagerAdapter = BannerPagerAdapter(supportFragmentManager, createFragments(isFaq))
        pager.adapter = pagerAdapter
        // A limit above the three pages keeps every page alive, so findFragmentByTag can reach
        // pages that are not on screen.
        pager.offscreenPageLimit = 5

        // Both branches above add three tabs, so with the current code the else branch is the one
        // that runs; the fixed/fill layout applies only to two tabs or fewer.
        if (binding.tabLayout.tabCount <= 2) {
            binding.tabLayout.tabMode = TabLayout.MODE_FIXED
            binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
            if (binding.tabLayout.tabCount == 1) binding.tabLayout.visibility = View.VISIBLE
        } else {
            binding.tabLayout.visibility = View.VISIBLE
        }
    }

    private fun setupTabListeners() {
        // The first tab gets the same font that onTabSelected gives selected tabs, so the first
        // page starts styled as selected.
        if (binding.tabLayout.tabCount > 0) GeneralUtils.setTabFont(
            binding.tabLayout.getTabAt(0),
            ResourcesCompat.getFont(this, 2131296256)
        )
        // Together with onTabSelected below, this keeps the pager and the tabs in sync both ways:
        // swiping moves the tab, and tapping moves the page.
        binding.pagerCrm.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.pagerCrm.currentItem = tab.position
                // The tab position is used as an index into fragments, which relies on both lists
                // having the same order.
                val tag = fragments[tab.position].javaClass.simpleName
                if (tag.equals(CRMContactUsFragment::class.java.simpleName, ignoreCase = true)) {
                    // All three non-FAQ pages enable the selector when there are several accounts;
                    // with one account they leave it as it is. FAQ pages fall through to the
                    // disable branch.
                    if ((sharedLoginUserInfo.accountHierarchy?.size ?: 0) > 1) enableAccountSelector()
                } else if (tag.equals(EnquiresFragment::class.java.simpleName, ignoreCase = true)) {
                    binding.tabLayout.setTabTextColors(
                        ContextCompat.getColor(this@SugarCRMActivity, R.color.colorTabTextPrimary),
                        ContextCompat.getColor(this@SugarCRMActivity, R.color.accent_color)
                    )
                    if ((sharedLoginUserInfo.accountHierarchy?.size ?: 0) > 1) enableAccountSelector()
                    // Opening the enquiries tab hides the badge that handleIntent may have shown.
                    setTabBadge(indexOfFragment(EnquiresFragment::class.java.simpleName), false)
                } else if (tag.equals(TicketsFragment::class.java.simpleName, ignoreCase = true)) {
                    if ((sharedLoginUserInfo.accountHierarchy?.size ?: 0) > 1) enableAccountSelector()
                } else {
                    disableAccountSelector()
                }
                GeneralUtils.setTabFont(tab, ResourcesCompat.getFont(this@SugarCRMActivity, 2131296256))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // An unselected tab switches to a different font from the selected one.
                GeneralUtils.setTabFont(tab, ResourcesCompat.getFont(this@SugarCRMActivity, 2131296260))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun showAccountPopup() {
        val popWindow = PopupWindow(this)
        val popViewBinding = PopupAccountBinding.inflate(layoutInflater)
        popWindow.contentView = popViewBinding.root
        popWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popWindow.width = WindowManager.LayoutParams.MATCH_PARENT
        popWindow.isOutsideTouchable = true
        popWindow.isFocusable = true
        // A transparent background lets the popup's own layout set its look.
        popWindow.setBackgroundDrawable(ColorDrawable(0))

        popWindow.showAsDropDown(binding.toolbar.accountSelector)
        // Dimming runs after showAsDropDown because the popup's root view has window layout params
        // only once it is attached.
        dimBackground(popWindow)
        popViewBinding.popupHeader.visibility = View.VISIBLE
        popViewBinding.rvAccounts.layoutManager = LinearLayoutManager(this)
        popViewBinding.rvAccounts.adapter = AccountAdapter(this, sharedLoginUserInfo.accountHierarchy,
            object : AccountAdapter.OnAccountSelectedListener {
                override fun onAccountSelected(selectedAccountYesId: String) {
                    popWindow.dismiss()
                    binding.tabLayout.setTabTextColors(
                        ContextCompat.getColor(this@SugarCRMActivity, R.color.colorTabTextPrimary),
                        ContextCompat.getColor(this@SugarCRMActivity, R.color.accent_color)
                    )
                    binding.toolbar.tvAccountName.text = sharedLoginUserInfo.formatYesId(this@SugarCRMActivity, selectedAccountYesId, false)
                    val fragmentManager = supportFragmentManager
                    // Finds the page currently on screen; its type, read from fragments, decides
                    // which page action runs below.
                    val fragment = fragmentManager.findFragmentByTag("android:switcher:${R.id.pagerCrm}:${binding.pagerCrm.currentItem}")
                    val tag = fragments[binding.pagerCrm.currentItem].javaClass.simpleName
                    // Contact-us calls handleSubmitClick and fetchAccountInfo with success and
                    // loading both true; enquiries and tickets refresh themselves and fetch
                    // account info with both flags false.
                    if (tag.equals(CRMContactUsFragment::class.java.simpleName, ignoreCase = true) && fragment != null) {
                        (fragment as CRMContactUsFragment).handleSubmitClick()
                        updateContactUsFragment(true, true)
                    } else if (tag.equals(EnquiresFragment::class.java.simpleName, ignoreCase = true) && fragment != null) {
                        (fragment as EnquiresFragment).refresh(true)
                        updateContactUsFragment(false, false)
                    } else if (tag.equals(TicketsFragment::class.java.simpleName, ignoreCase = true) && fragment != null) {
                        (fragment as TicketsFragment).showContent()
                        updateContactUsFragment(false, false)
                    }
                    // The tickets page is refreshed after any account change, whatever page is
                    // showing.
                    refreshTicketsFragment()
                    GeneralUtils.setTabFont(binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition), ResourcesCompat.getFont(this@SugarCRMActivity, 2131296256))
                }
            })
    }

    private fun dimBackground(popupWindow: PopupWindow) {
        try {
            val container = popupWindow.contentView.rootView
            val context = popupWindow.contentView.context
            val wm = context.getSystemService(WINDOW_SERVICE) as WindowManager
            // The cast throws if the root is not a window-level view; the catch then leaves the
            // popup without dimming.
            val p = container.layoutParams as WindowManager.LayoutParams
            p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // Dims the content behind the popup to 30 percent.
            p.dimAmount = 0.3f
            wm.updateViewLayout(container, p)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshTicketsFragment() {
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag("android:switcher:${binding.pagerCrm.id}:${indexOfFragment(TicketsFragment::class.java.simpleName)}")
        // The is-check skips pages that are not alive or do not match, such as position 0 in FAQ
        // mode.
        if (fragment is TicketsFragment) (fragment as TicketsFragment).refresh()
    }

    private fun updateAccountSelector() {
        if ((sharedLoginUserInfo.accountHierarchy?.size ?: 0) > 1) enableAccountSelector() else disableAccountSelector()
    }

    private fun updateContactUsFragment(showSuccess: Boolean, showLoading: Boolean) {
        val fragmentManager = supportFragmentManager
        // Falls back to position 0 when no contact-us page exists; the type check below then stops
        // the call.
        val pagePosition = indexOfFragment(CRMContactUsFragment::class.java.simpleName)
        val contactUsFragment = fragmentManager.findFragmentByTag("android:switcher:${binding.pagerCrm.id}:$pagePosition")
        if (contactUsFragment is CRMContactUsFragment) {
            (contactUsFragment as CRMContactUsFragment).fetchAccountInfo(showSuccess, showLoading)
        }
    }

    /**
     * Shows or hides a badge in the accent color on the enquiries tab; getOrCreateBadge creates
     * the badge on first use.
     */
    private fun setTabBadge(fragmentIndex: Int, isVisible: Boolean) {
        try {
            val tab = binding.tabLayout.getTabAt(indexOfFragment(EnquiresFragment::class.java.simpleName))
            val badgeDrawable: BadgeDrawable? = tab?.orCreateBadge
            badgeDrawable?.isVisible = isVisible
            badgeDrawable?.backgroundColor = ContextCompat.getColor(this@SugarCRMActivity, R.color.accent_color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Public, so code holding this activity can set the tickets tab badge and its count.
     */
    fun setTicketsBadge(isVisible: Boolean, badgeNumber: Int) {
        try {
            val tab = binding.tabLayout.getTabAt(indexOfFragment(TicketsFragment::class.java.simpleName))
            val badgeDrawable: BadgeDrawable? = tab?.orCreateBadge
            badgeDrawable?.isVisible = isVisible
            badgeDrawable?.number = badgeNumber
            badgeDrawable?.backgroundColor = ContextCompat.getColor(this@SugarCRMActivity, R.color.accent_color)
            badgeDrawable?.maxCharacterCount = -1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Toolbar padding is applied again on every resume.
        GeneralUtils.applyToolbarPadding(this, binding.toolbar.toolbarRoot)
    }

    /**
     * Public, along with enableAccountSelector, so code outside this class can also switch the
     * selector.
     */
    fun disableAccountSelector() {
        binding.toolbar.accountSelector.isEnabled = false
        binding.toolbar.ivArrow.visibility = View.GONE
    }

    fun enableAccountSelector() {
        binding.toolbar.accountSelector.isEnabled = true
        binding.toolbar.ivArrow.visibility = View.VISIBLE
    }

    /**
     * Matches class simple names without regard to case and returns the first hit. A miss returns
     * 0, the same as a hit at position 0; for example, "TicketsFragment" gives 2 in the contact-us
     * set and 0 in FAQ mode.
     */
    fun indexOfFragment(clazz: String?): Int {
        for (i in fragments.indices) {
            if (fragments[i].javaClass.simpleName.equals(clazz, ignoreCase = true)) return i
        }
        return 0
    }

    fun getToolbarRightIcon(): AppCompatImageView {
        return binding.toolbar.ivToolbarRight
    }

    fun getToolbarRightIconLayout(): LinearLayout {
        return binding.toolbar.toolbarRightIconLayout
    }

    fun getPager(): ViewPager {
        return binding.pagerCrm
    }

    /**
     * Leaves the current page unchanged when no page's class name matches.
     */
    fun selectFragmentByName(tag: String?) {
        for (i in fragments.indices) {
            if (fragments[i].javaClass.simpleName.equals(tag, ignoreCase = true)) {
                binding.pagerCrm.currentItem = i
                break
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Saves the login user's yesId, which initContent reads back when the activity is
        // recreated.
        outState.putString("current_selected_yes_id", sharedLoginUserInfo.loginUserInfo.yesId)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag("android:switcher:${R.id.pagerCrm}:${binding.pagerCrm.currentItem}")
        when (requestCode) {
            // Request 1111 is forwarded only when the current page is the contact-us fragment; any
            // other page makes the safe cast give null.
            1111 -> if (fragment != null) (fragment as? CRMContactUsFragment)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        if (showExitConfirmation) confirmExit() else super.onBackPressed()
    }

    private fun confirmExit() {
        val fragmentPageIndex = indexOfFragment(CRMContactUsFragment::class.java.simpleName)
        val crmContactUsFragment = supportFragmentManager.findFragmentByTag("android:switcher:${binding.pagerCrm.id}:$fragmentPageIndex")
        // The dialog appears only when the contact-us page is alive and hasUserInput is true;
        // otherwise back works as normal.
        if (crmContactUsFragment is CRMContactUsFragment && (crmContactUsFragment as CRMContactUsFragment).hasUserInput()) {
            val builder = AlertDialogBuilder(this)
            builder.setTitle(getString(R.string.title_exit))
            builder.setMessage(getString(R.string.exit_story_alert))
            builder.setCancelable(true)
            builder.setShowCancel(false)
            builder.setPositiveText(getString(R.string.yes_lbl))
            builder.setNegativeText(getString(R.string.cancel_lbl))
            // Both buttons leave the screen. The positive one clears all preferences, including
            // the entered-data cache, while the negative one first saves the input through
            // saveEnteredDataCache.
            builder.setPositiveAction {
                PrefUtils.clearPrefs(MyYes4G.getInstance())
                super@SugarCRMActivity.onBackPressed()
            }
            builder.setNegativeAction {
                (crmContactUsFragment as CRMContactUsFragment).saveEnteredDataCache()
                super@SugarCRMActivity.onBackPressed()
            }
            builder.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // Back goes through onBackPressed, so the toolbar button gets the same exit confirmation
        // as the system back key.
        if (v == binding.toolbar.btnBack) {
            onBackPressed()
        } else if (v == binding.toolbar.accountSelector) {
            showAccountPopup()
        }
    }

    fun saveServiceTypes(serviceTypes: List<Any>?) {
        // A null or empty list is ignored, and the existing AppConfig.serviceTypes stay in place.
        if (serviceTypes != null && !serviceTypes.isEmpty()) {
            AppConfig.serviceTypes.clear()
            AppConfig.serviceTypes = ArrayList()
            AppConfig.serviceTypes.addAll(serviceTypes)
        }
    }

    companion object
}
