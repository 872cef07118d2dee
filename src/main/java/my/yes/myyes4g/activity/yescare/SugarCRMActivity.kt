/*
 * Builds a support screen of three pager tabs under a header that shows an account id. onCreate
 * inflates the layout and looks up the pager, tab strip and header by id, returning early if any
 * is missing. It then either builds FAQ tabs or calls loadUserHeader. loadUserHeader restores a
 * cached form from shared preferences, picks the id to display, builds the contact tabs and then
 * requests categories or falls back to a stored copy. Tab helpers assume tabFragments is in pager
 * order, and fragments are found by a tag built from the pager id and a tab index. Back presses go
 * through onBackRequested, and tapping the header card opens a dimmed dropdown of accounts.
 */
package my.yes.myyes4g.activity.yescare

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import retrofit2.Callback
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.util.Objects
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.model.YesCareEnteredDataCache
import my.yes.myyes4g.activity.mnp.accountInfoList
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.DelegatingCallback
import unnamed.AboutFragment
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.MultiViewTypeAdapter
import unnamed.ActivityCrmBinding
import unnamed.ActivityDeviceExtraAccessoriesBinding
import unnamed.BaseActivity
import unnamed.ContentFragment
import unnamed.DeferredActionRunnable
import unnamed.EdgeToEdgeHelper
import unnamed.EnquiriesFragment
import unnamed.ErrorLogger
import unnamed.MultiActionHandler
import unnamed.OptionsFragment
import unnamed.RowViewBinding
import unnamed.VariantHolder
import unnamed.ScreenCallback
import unnamed.TabPagerAdapter
import unnamed.TabSelectedListener
import unnamed.ViewFinder
import unnamed.YesCareTicketFragment

class SugarCRMActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate only after all three required views are found. If onCreate returns
     * early it stays uninitialised, and any method reading it then throws.
     */
    lateinit var binding: ActivityCrmBinding

    /**
     * Set to true only by setupTabs(false). onBackRequested checks the contact form for unsaved
     * input only while this is true.
     */
    var closedMode = false

    /**
     * Filled by loadUserHeader from shared preferences. When non-null it wins over intent extras
     * for the contact fragment's arguments, and over the selected account for the header id,
     * though savedState wins over it there.
     */
    var cachedData: YesCareEnteredDataCache? = null

    /**
     * The Bundle given to onCreate. It is non-null after recreation, and loadUserHeader then shows
     * the id that onSaveInstanceState stored.
     */
    var savedState: Bundle? = null

    /**
     * Pager pages in tab order: entry i is tab i and pager item i. findTabIndex, selectTabByName
     * and the tag lookups all depend on that match.
     */
    val tabFragments = ArrayList<Fragment>()

    companion object {

        // Returned by findTabIndex when no fragment matches, so "not found" resolves to the first
        // tab.
        const val DEFAULT_TAB_INDEX = 0

        // The tag joins the pager id and the index from findTabIndex. If the fragment under that
        // tag is not a CRMContactUsFragment, nothing happens. For example, in FAQ mode the lookup
        // falls back to index 0, which holds a ContentFragment.
        @JvmStatic
        fun setContactUsFragmentFlag(instance: SugarCRMActivity, hasSystemTicketId: Boolean) {
            val fragment = instance.supportFragmentManager.findFragmentByTag(
                "android:switcher:" + (instance.binding.viewPager as ViewPager).id + ":" + instance.findTabIndex(CRMContactUsFragment::class.java.simpleName)
            )
            if (fragment is CRMContactUsFragment) {
                fragment.fetchNetworkStatus(hasSystemTicketId)
            }
        }



        // Null or empty input leaves AppConfig.categories as it was. Only a non-empty list
        // replaces it.
        @JvmStatic
        fun cacheTabList(tabList: List<*>?) {
            if (tabList != null && tabList.isNotEmpty()) {
                // Clearing empties the old list object itself, so any other holder of that same
                // object also sees it empty.
                AppConfig.categories.clear()
                // The list is copied into a new ArrayList, so later changes to the caller's list
                // do not reach AppConfig.categories.
                @Suppress("UNCHECKED_CAST")
                AppConfig.categories = ArrayList(tabList as List<ResponseCategory>)
            }
        }
    }


    /**
     * The first case-insensitive match on the simple class name wins. With no match the current
     * page stays, unlike findTabIndex, which falls back to 0.
     */
    fun selectTabByName(className: String?) {
        for (i in tabFragments.indices) {
            if (tabFragments[i]::class.java.simpleName.equals(className, ignoreCase = true)) {
                (binding.viewPager as ViewPager).currentItem = i
                break
            }
        }
    }

    /**
     * Targets the tab of EnquiriesFragment. If that class is not in tabFragments the index falls
     * back to 0, so the badge lands on the first tab. Any exception is printed and swallowed.
     */
    fun setTabBadgeVisible(visible: Boolean) {
        try {
            var badge: BadgeDrawable? = null
            val index = findTabIndex(EnquiriesFragment::class.java.simpleName)
            // TabLayout.getTabAt returns null for an index out of range, and then no badge is
            // touched.
            val tab = (binding.tabLayout as TabLayout).getTabAt(index)
            if (tab != null) {
                // getOrCreateBadge attaches a badge on first use and returns that same badge
                // afterwards.
                badge = tab.orCreateBadge
            }
            if (badge != null) {
                badge.isVisible = visible
            }
            if (badge != null) {
                badge.backgroundColor = ContextCompat.getColor(this, R.color.badge_background_color)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same lookup as setTabBadgeVisible, but for YesCareTicketFragment. It also sets the count, so
     * count 5 shows 5, and forces white badge text.
     */
    fun updateTabBadge(count: Int, visible: Boolean) {
        try {
            var badge: BadgeDrawable? = null
            val index = findTabIndex(YesCareTicketFragment::class.java.simpleName)
            val tab = (binding.tabLayout as TabLayout).getTabAt(index)
            if (tab != null) {
                badge = tab.orCreateBadge
            }
            if (badge != null) {
                badge.isVisible = visible
            }
            if (badge != null) {
                // Negative counts clamp to zero, so -3 shows as 0.
                val number = maxOf(0, count)
                // Writes the number only when it differs from the one shown, so repeated calls
                // with the same count change nothing.
                if (badge.number != number) {
                    badge.number = number
                }
            }
            if (badge != null) {
                badge.backgroundColor = ContextCompat.getColor(this, R.color.badge_background_color)
            }
            // -1 is 0xFFFFFFFF, opaque white as an ARGB int.
            if (badge != null && badge.badgeTextColor != -1) {
                badge.badgeTextColor = -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns off clicks on the header card and hides its arrow, so the account dropdown in onClick
     * cannot open.
     */
    fun disableSubmitButton() {
        ((binding.header as RowViewBinding).cardRoot as LinearLayout).setEnabled(false)
        ((binding.header as RowViewBinding).arrowImage as AppCompatImageView).setVisibility(View.GONE)
    }

    /**
     * Re-enables the header card and shows its arrow. loadUserHeader calls this only when there
     * are at least two accounts.
     */
    fun enableSubmitButton() {
        ((binding.header as RowViewBinding).cardRoot as LinearLayout).setEnabled(true)
        ((binding.header as RowViewBinding).arrowImage as AppCompatImageView).setVisibility(View.VISIBLE)
    }


    /* Tabs */


    fun findTabIndex(className: String?): Int {
        // Case-insensitive match on each fragment's simple class name. A miss returns 0, which is
        // also a valid index, so callers cannot tell "not found" from "first tab".
        for (i in tabFragments.indices) {
            if (tabFragments[i]::class.java.simpleName.equals(
                    className,
                    ignoreCase = true
                )
            ) {
                return i
            }
        }
        return DEFAULT_TAB_INDEX
    }

    fun getBottomBar(): LinearLayout {
        return (binding.header as RowViewBinding).bottomBarLayout as LinearLayout
    }

    fun getViewPager(): ViewPager {
        return binding.viewPager as ViewPager
    }

    /**
     * Titles and fragments are appended in the same order so that tab i shows fragment i. The FAQ
     * branch leaves closedMode unchanged.
     */
    fun setupTabs(isFaq: Boolean) {
        if (isFaq) {
            (binding.tabLayout as TabLayout).addTab(
                (binding.tabLayout as TabLayout).newTab().setText(R.string.faq_title)
            )
            (binding.tabLayout as TabLayout).addTab(
                (binding.tabLayout as TabLayout).newTab().setText(R.string.contact_us)
            )
            (binding.tabLayout as TabLayout).addTab(
                (binding.tabLayout as TabLayout).newTab().setText(R.string.store_title)
            )
        } else {
            closedMode = true

            (binding.tabLayout as TabLayout).addTab(
                (binding.tabLayout as TabLayout).newTab().setText(R.string.yes_care_fragment_title_contact_us)
            )
            (binding.tabLayout as TabLayout).addTab(
                (binding.tabLayout as TabLayout).newTab().setText(R.string.yes_care_fragment_title_enquiries)
            )
            (binding.tabLayout as TabLayout).addTab(
                (binding.tabLayout as TabLayout).newTab().setText(R.string.yes_care_fragment_title_check_status)
            )
        }
        val fragmentManager = supportFragmentManager
        // Emptied first so the list holds only this call's pages and stays in step with the
        // adapter.
        tabFragments.clear()
        if (isFaq) {
            tabFragments.add(ContentFragment())
            tabFragments.add(OptionsFragment())
            tabFragments.add(AboutFragment())
        } else {
            val intent = intent
            val args = Bundle()
            // Restore cached data if available
            if (cachedData != null) {
                args.putString(
                    "scrm_sr_type",
                    cachedData!!.categoryName
                )
                args.putString(
                    "scrm_sr_sub_type",
                    cachedData?.subCategoryValueName
                )
                args.putString(
                    "scrm_sr_description",
                    cachedData?.message
                )
                args.putString(
                    "scrm_sr_address",
                    cachedData?.locationAddress
                )
                args.putString(
                    "scrm_sr_latitude",
                    cachedData?.latitude
                )
                args.putString(
                    "scrm_sr_longitude",
                    cachedData?.longitude
                )
            } else if (intent != null) {
                // With no cache, each extra is copied under the same key. Missing extras give null
                // values.
                args.putString("scrm_sr_type", intent.getStringExtra("scrm_sr_type"))
                args.putString("scrm_sr_sub_type", intent.getStringExtra("scrm_sr_sub_type"))
                args.putString("scrm_sr_description", intent.getStringExtra("scrm_sr_description"))
                args.putString("scrm_sr_address", intent.getStringExtra("scrm_sr_address"))
                args.putString("scrm_sr_latitude", intent.getStringExtra("scrm_sr_latitude"))
                args.putString("scrm_sr_longitude", intent.getStringExtra("scrm_sr_longitude"))
            }
            val contactUsFragment = CRMContactUsFragment()
            // The arguments are set before the fragment is handed to the adapter, so it has them
            // when it is created.
            contactUsFragment.setArguments(args)
            tabFragments.add(contactUsFragment)
            tabFragments.add(EnquiriesFragment())
            tabFragments.add(YesCareTicketFragment())
        }
        val adapter = TabPagerAdapter(fragmentManager, tabFragments)
        (binding.viewPager as ViewPager).adapter = adapter
        (binding.viewPager as ViewPager).offscreenPageLimit = 5
        val tabCount = (binding.tabLayout as TabLayout).tabCount
        // Both branches above add three tabs, so on a fresh layout the count is 3 and the else
        // branch shows the strip. At most two tabs switches to fixed, filling mode.
        if (tabCount <= 2) {
            (binding.tabLayout as TabLayout).tabMode = TabLayout.MODE_FIXED
            (binding.tabLayout as TabLayout).tabGravity = TabLayout.GRAVITY_FILL
            if ((binding.tabLayout as TabLayout).tabCount == 1) {
                (binding.tabLayout as TabLayout).setVisibility(View.VISIBLE)
            }
        } else {
            (binding.tabLayout as TabLayout).setVisibility(View.VISIBLE)
        }
    }

    /* User Header / Account Info */


    fun loadUserHeader() {
        val prefKey = "MYYES_CARE_CACHE_DATA"
        val gson = PrefUtils.gson
        // A missing or empty stored string leaves cachedData untouched. Otherwise the stored JSON
        // is parsed with Gson.
        if (!TextUtils.isEmpty(
                MyYes4G.instance.getSharedPreferences(prefKey, Context.MODE_PRIVATE)
                    .getString("yes_care_entered_data_cache", "")
            )
        ) {
            cachedData = MyYes4G.instance.gson.fromJson(
                MyYes4G.instance.getSharedPreferences(prefKey, Context.MODE_PRIVATE)
                    .getString("yes_care_entered_data_cache", ""),
                YesCareEnteredDataCache::class.java
            ) as YesCareEnteredDataCache?
        }
        // Precedence for the shown id is the saved-state id, then the cache's yesId if non-empty,
        // then the selected account's msisdn. For example, with no saved state and an empty cached
        // yesId, the selected account's number is shown.
        val session = userSession
        val formattedId: CharSequence?
        if (savedState != null) {
            formattedId = session.formatMsisdn(savedState!!.getString("current_selected_yes_id"), false)
        } else if ((cachedData != null) && (!TextUtils.isEmpty(cachedData!!.yesId))) {
            formattedId = session.formatMsisdn(cachedData?.yesId, false)
        } else {
            formattedId = session.formatMsisdn(session.selectedAccount.msisdn, false)
        }
        ((binding.header as RowViewBinding).yesIdText as AppCompatTextView).setText(formattedId)
        ((binding.header as RowViewBinding).yesIdText as AppCompatTextView).isSelected = true
        ((binding.header as RowViewBinding).arrowImage as AppCompatImageView).setRotation(270f)
        ((binding.header as RowViewBinding).cardRoot as LinearLayout).setVisibility(View.VISIBLE)
        ((binding.header as RowViewBinding).titleText as AppCompatTextView).setVisibility(View.GONE)
        val ids = session.accounts
        // A null list or a single account disables the header card, so the account dropdown is
        // offered only with at least two accounts.
        if (ids != null && ids.size > 1) {
            enableSubmitButton()
        } else {
            disableSubmitButton()
        }
        // Runs after cachedData is loaded, so the contact fragment's arguments can come from the
        // cache.
        setupTabs(false)
        // When EdgeToEdgeHelper.isNetworkAvailable returns true, service types are requested
        // asynchronously. Otherwise the stored copy is shown.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            MyYes4G.instance.serverStatusAPI.getServiceTypes()
                .enqueue(DelegatingCallback(this, 9) as Callback<List<ResponseCategory>>)
        } else {
            showStoredTabs()
        }
    }

    /** The tabs of the stored copy, when it holds any; the deferred action runs 1000 ms later. */
    fun showStoredTabs() {
        val tabs = EdgeToEdgeHelper.readCachedTabs(
            this,
            MyYes4G.instance.gson
        )
        if (!tabs.isEmpty()) {
            // The categories are stored in AppConfig before the runnable is posted, so they are in
            // place when it runs.
            cacheTabList(tabs)
            (binding.tabLayout as TabLayout).postDelayed(
                DeferredActionRunnable(this, 1), 1000
            )
        }
    }


    /* Back Navigation */


    fun onBackRequested() {
        // The unsaved-input check happens only in contact mode. The FAQ mode always finishes.
        if (closedMode) {
            val fragment =
                supportFragmentManager.findFragmentByTag("android:switcher:" + (binding.viewPager as ViewPager).id + ":" + findTabIndex(CRMContactUsFragment::class.java.simpleName))
            if (fragment is CRMContactUsFragment) {
                val crmFragment = fragment
                // With unsaved input, a warning dialog is shown and the method returns without
                // finishing. The dialog's listeners handle what follows.
                if (crmFragment.hasUnsavedInput()) {
                    val builder = AlertDialogBuilder(this)
                    builder.title = getString(R.string.unsaved_data_warning)
                    builder.message = getString(R.string.record_not_saved)
                    builder.cancelable = true
                    builder.cancelOnTouchOutside = false
                    builder.positiveText = getString(R.string.ok)
                    builder.negativeText = getString(R.string.cancel)
                    builder.positiveListener = ScreenCallback(this, 19)
                    builder.negativeListener = MultiActionHandler(
                        10, crmFragment,
                        this
                    )
                    builder.show()
                    return
                }
            }
        }
        // Reached when not in contact mode, when the contact fragment is not found, or when it has
        // no unsaved input.
        finish()
    }

    /* Activity Lifecycle */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var contactUsFragment: CRMContactUsFragment? = null
        val currentFragment =
            supportFragmentManager.findFragmentByTag("android:switcher:" + (binding.viewPager as ViewPager).id + ":" + (binding.viewPager as ViewPager).currentItem)
        // Forward the result only to the contact-us page currently shown
        if (requestCode == 1111) {
            if (currentFragment is CRMContactUsFragment) {
                contactUsFragment = currentFragment
            }
            if (contactUsFragment != null) {
                contactUsFragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the header's inset view is reapplied each time the activity
        // returns to the front.
        EdgeToEdgeHelper.applyInsets(this, (binding.header as RowViewBinding).insetsView as View)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent. The views are then checked by hand before the binding is built.
        val view = layoutInflater.inflate(R.layout.activity_crm, null, false)
        // Each required view is checked in turn. A missing one is reported and the method returns
        // before setContentView, leaving binding unset.
        val viewPager = ViewFinder.findChildViewById<View>(view, R.id.view_pager) as ViewPager?
            ?: run {
                ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(R.id.view_pager))
                return
            }
        val tabLayout = ViewFinder.findChildViewById<View>(view, R.id.tab_layout) as TabLayout?
            ?: run {
                ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(R.id.tab_layout))
                return
            }
        val headerView = ViewFinder.findChildViewById<View>(view, R.id.header)
        val header = headerView?.let { RowViewBinding.bind(it) }
            ?: run {
                ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(R.id.header))
                return
            }

        val viewBinding = view.let {
            ActivityCrmBinding(
                it as LinearLayout,
                viewPager,
                tabLayout, header,
                9
            )
        }
        binding = viewBinding
        // The content view is set only after the binding holds all views that the methods below
        // read.
        setContentView(view)
        // Stored before loadUserHeader runs, because that method reads it to choose the displayed
        // id.
        savedState = savedInstanceState
        ((binding.header as RowViewBinding).backLayout as LinearLayout).setVisibility(View.VISIBLE)
        (binding.header as RowViewBinding).headerImage.setVisibility(View.VISIBLE)
        ((binding.header as RowViewBinding).backImage as AppCompatImageView).setImageResource(R.drawable.ic_back_arrow)
        ((binding.header as RowViewBinding).radio as AppCompatImageView).setImageResource(R.drawable.dropdown_arrow)
        ((binding.header as RowViewBinding).backLayout as LinearLayout).setOnClickListener(this)
        ((binding.header as RowViewBinding).cardRoot as LinearLayout).setOnClickListener(this)
        // The back layout and header card clicks set above are handled in onClick.
        val intent = getIntent()
        if (intent != null) {
            // FAQ path: the title replaces the account card, clicks on the card are disabled, and
            // FAQ tabs are built. No network request is made.
            if (intent.hasExtra("is_from_faq") && intent.getBooleanExtra("is_from_faq", false)) {
                ((binding.header as RowViewBinding).titleText as AppCompatTextView).setVisibility(View.VISIBLE)
                ((binding.header as RowViewBinding).titleText as AppCompatTextView).setText(getString(R.string.faq_title))
                ((binding.header as RowViewBinding).cardRoot as LinearLayout).setVisibility(View.GONE)
                disableSubmitButton()
                setupTabs(true)
            } else {
                loadUserHeader()
                // For a closed ticket without feedback, the badge is shown on the enquiries tab
                // after loadUserHeader has built the tabs.
                if (intent.hasExtra("is_closed_ticket_without_feedback") && intent.getBooleanExtra(
                        "is_closed_ticket_without_feedback",
                        false
                    )
                ) {
                    val enquiriesTabIndex = findTabIndex(EnquiriesFragment::class.java.simpleName)
                    setTabBadgeVisible(true)
                }
            }
        } else {
            // A null intent takes the same route as a non-FAQ launch.
            loadUserHeader()
        }
        // Only the first tab gets the custom font, and only when at least one tab exists.
        if ((binding.tabLayout as TabLayout).tabCount > 0) {
            EdgeToEdgeHelper.setTabTypeface(
                (binding.tabLayout as TabLayout).getTabAt(0), ResourcesCompat.getFont(
                    this,
                    R.font.tab_font
                )
            )
        }
        (binding.viewPager as ViewPager).addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding.tabLayout as TabLayout
            )
        )
        (binding.tabLayout as TabLayout).addOnTabSelectedListener(TabSelectedListener(this, 9))
        // This runs after the page-change listener is added, so the tab strip follows the pager
        // when the enquiries page is selected.
        if (intent != null && intent.hasExtra("is_yes_care_check_status_screen") && intent.getBooleanExtra(
                "is_yes_care_check_status_screen",
                false
            )
        ) {
            selectTabByName(EnquiriesFragment::class.java.simpleName)
        }
        // Every system back press is routed to onBackRequested, the same path as the header back
        // button.
        onBackPressedDispatcher.addCallback(this) { onBackRequested() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the selected account's msisdn, which loadUserHeader reads back through savedState
        // after recreation.
        outState.putString("current_selected_yes_id", userSession.selectedAccount.msisdn)
        super.onSaveInstanceState(outState)
    }

    override fun onClick(v: View?) {
        // Views are matched by identity against the header's back layout and card.
        if (v == (binding.header as RowViewBinding).backLayout as LinearLayout) {
            onBackRequested()
        } else if (v == (binding.header as RowViewBinding).cardRoot as LinearLayout) {
            val popupWindow = PopupWindow(this)
            val popupBinding = ActivityDeviceExtraAccessoriesBinding.inflate(
                layoutInflater
            )
            val recyclerView = popupBinding.recyclerView as RecyclerView
            popupWindow.setContentView(popupBinding.rootLayout as LinearLayout)
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            // The background is a transparent colour drawable, 0 being fully transparent ARGB.
            popupWindow.setBackgroundDrawable(ColorDrawable(0))
            // The popup is shown first, because its root view only carries window layout
            // parameters once its window is attached.
            popupWindow.showAsDropDown((binding.header as RowViewBinding).cardRoot as LinearLayout)

            // Apply dim effect to background
            try {
                // The content view's root is the popup window's own top view, whose parameters are
                // changed here.
                val container = popupWindow.getContentView().getRootView()
                val context = popupWindow.getContentView().getContext()
                val wm = context.getSystemService(WINDOW_SERVICE) as WindowManager
                val p = container.getLayoutParams() as WindowManager.LayoutParams
                // FLAG_DIM_BEHIND with dimAmount 0.3 darkens what lies behind the popup, where 0
                // means no dimming and 1 means fully dark. If this fails the error is printed and
                // the popup stays undimmed.
                p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.3f
                wm.updateViewLayout(container, p)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            (popupBinding.footer as LinearLayout).setVisibility(View.VISIBLE)
            // The account list fills a vertical list inside the popup. The adapter also receives
            // the popup window and this activity.
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = MultiViewTypeAdapter(
                this,
                Objects.requireNonNull(userSession.accountInfoList),
                VariantHolder(14, popupWindow, this)
            )
        }
    }
}
