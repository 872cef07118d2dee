/*
 * Shows a subscriber's add-on usage as a horizontal row of summary cards for data, hotspot and
 * voice, above a vertical list of the add-ons in the chosen category. onCreate calls setupViews,
 * which reads the intent. populateFromDetail then adds one tab and one card per present summary,
 * and buildUsageItems turns each add-on list into rows. Tab callbacks scroll the cards and refill
 * displayedItems, the list adapter's backing list. A scroll listener calls m() on the tab at the
 * position u2() reports, and this works because tabs and cards are added in the same order.
 */
package my.yes.myyes4g

import helpers.AddOnsDetailsStore
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.model.PlanAndAddOnsUsage
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.prepaidpostpaidaccounttonagedetals.SubscribedAddonsDetails
import my.yes.myyes4g.webservices.response.ytlservice.prepaidpostpaidaccounttonagedetals.YesAccountTonnageDetail
import adapters.AddOnListAdapter
import adapters.UsageSummaryAdapter
import databinding.ActivitySubscribedAddonsBinding

class MySubscribedAddOnsActivity : BaseActivity(), View.OnClickListener, UsageSummaryAdapter.AccountActionListener {

    private lateinit var binding: ActivitySubscribedAddonsBinding

    private var usageAdapter: UsageSummaryAdapter? = null
    private var listAdapter: AddOnListAdapter? = null
    private val snapHelper = o_2()

    /**
     * Backing list handed to AddOnListAdapter in setupViews; it is only cleared and refilled,
     * never reassigned, so the adapter always reads this same instance.
     */
    private val displayedItems = ArrayList<PlanAndAddOnsUsage>()
    /**
     * Rows per category are built once from the intent, and filterItemsByTitle copies one of these
     * three lists into displayedItems.
     */
    private val dataItems = ArrayList<PlanAndAddOnsUsage>()
    private val hotspotItems = ArrayList<PlanAndAddOnsUsage>()
    private val voiceItems = ArrayList<PlanAndAddOnsUsage>()

    /**
     * Start point for remaining hours and days in buildUsageItems; if the intent gives null here,
     * the !! calls there throw into the catch that blanks the row's date.
     */
    private var serverTimeStamp: String? = ""
    /**
     * Formatted names of non-base-plan add-ons; cleared at the start of every buildUsageItems
     * call, so each call saves only the names from its own list.
     */
    private val addOnNames = HashSet<String>()
    /**
     * Matched case-insensitively against DATA, HOTSPOT and VOICE in applyDefaultTab to pick the
     * starting category.
     */
    private var selectedTonnageType: String? = ""

    // ── Intent Extras ─────────────────────────────────────────────────────────

    private fun readIntentExtras() {
        // A missing intent or extra leaves the matching field at its default.
        intent?.let { intent ->
            if (intent.hasExtra("server_time_stamp")) {
                serverTimeStamp = intent.getStringExtra("server_time_stamp")
            }

            if (intent.hasExtra("selected_tonnage_type")) {
                selectedTonnageType = intent.getStringExtra("selected_tonnage_type")
            }

            // Read last because populateFromDetail builds rows that use serverTimeStamp and picks
            // the tab from selectedTonnageType; a null parcel skips population, leaving no tabs,
            // cards or rows.
            if (intent.hasExtra("yes_account_tonnage_details")) {
                val addOnData = intent.getParcelableExtra<YesAccountTonnageDetail?>("yes_account_tonnage_details")
                addOnData?.let { populateFromDetail(it) }
            }
        }
    }


    /**
     * Produces one row per entry, in input order, even when a step fails; isVoice picks minute or
     * gigabyte wording.
     */
    private fun buildUsageItems(
        details: List<SubscribedAddonsDetails>,
        isVoice: Boolean
    ): List<PlanAndAddOnsUsage> {
        val result = ArrayList<PlanAndAddOnsUsage>()
        addOnNames.clear()

        for (detail in details) {
            val usage = PlanAndAddOnsUsage()

            // Only an explicit false counts as an add-on; true or null base-plan flags are left
            // out of the saved names.
            if (detail.basePlanTonnage == false) {
                addOnNames.add(AddOnsDetailsStore.formatAddOnName(detail.name))
            }

            usage.title = detail.name
            usage.isVoicePlan = isVoice

            try {
                // The validity span in days picks the period: 1 is daily with hours left, 7 is
                // weekly and 25 to 31 is monthly with days left; a 30-day span is monthly, while a
                // 14-day span sets no period flag and no remaining value.
                val diffDayStartEnd = AppUtils.getDaysBetween(detail.getValidFromDateInTimestamp()!!, detail.getValidToDateInTimestamp())

                // Set before the period checks, so a failure in any later call in this block still
                // overwrites it with an empty string.
                usage.formattedDate =
                    DateFormatter.formatTimestamp(detail.getValidToDateInTimestamp()!!.toLong(), "dd MMM yyyy, HH:mm")

                if (diffDayStartEnd == 1L) {
                    // DAILY

                    usage.isDaily = true

                    // calculate remaining days or hours for addons
                    val remHours = AppUtils.getHoursBetween(
                        serverTimeStamp!!,
                        detail.getValidToDateInTimestamp()
                    )

                    usage.remainingHoursOfDailyAddOns = remHours
                } else if (diffDayStartEnd == 7L) {
                    // WEEKLY

                    usage.isWeekly = true

                    // calculate remaining days or hours for addons
                    val remDays = AppUtils.getDaysBetween(
                        serverTimeStamp!!,
                        detail.getValidToDateInTimestamp()
                    )

                    usage.remainingDayOfAddOns = remDays
                } else if (diffDayStartEnd >= 25 && diffDayStartEnd < 32) {
                    // MONTHLY

                    usage.isMonthly = true

                    // calculate remaining days or hours for addons
                    val remDays = AppUtils.getDaysBetween(
                        serverTimeStamp!!,
                        detail.getValidToDateInTimestamp()
                    )

                    usage.remainingDayOfAddOns = remDays
                }
            } catch (e: Exception) {
                // Any failure above, including a null timestamp reaching !!, leaves the row with
                // no date text, but the row is still added.
                usage.formattedDate = ""
            }

            try {
                // A null unlimited flag is treated as limited.
                if (detail.unlimited == true) {
                    usage.unlimited = true

                    // Unlimited add-ons show full bars and the unlimited label instead of used
                    // amounts.
                    val totalUsage = 100.0
                    usage.totalUsagePercentage = totalUsage

                    val totalSubscribed = 100.0
                    usage.totalSubscribedAddonBalancePercentage = totalSubscribed

                    usage.displayAddonUsedDataTotal = ""
                    usage.displayAddonBalanceDataTotal = getString(R.string.total_unlimited)

                    if (isVoice) {
                        usage.displayAddonSubTitle = getString(R.string.voice)
                    } else {
                        usage.displayAddonSubTitle = getString(R.string.str_data)
                    }

                } else {
                    usage.unlimited = false

                    if (isVoice) {
                        usage.displayAddonSubTitle = getString(R.string.voice)

                        // Used amount is total minus unused, shown to one decimal; total 10.0 and
                        // unused 3.5 give "6.5 MINS" here or "6.5 GB" below, with the decimal
                        // separator following the default locale.
                        usage.displayAddonUsedDataTotal = "${
                            String.format(
                                "%.1f",
                                (detail.getTotalBalance() - detail.getUnusedBalance())
                            )
                        } MINS"
                    } else {
                        usage.displayAddonSubTitle = getString(R.string.str_data)

                        usage.displayAddonUsedDataTotal = "${
                            String.format(
                                "%.1f",
                                (detail.getTotalBalance() - detail.getUnusedBalance())
                            )
                        } GB"
                    }

                    usage.displayAddonBalanceDataTotal = detail.getDisplayUnusedBalance()

                    // Used share of the total: with total 10.0 and unused 3.5 this is 65.0, and
                    // the balance share below is 35.0, so the two add up to 100.
                    val totalUsage =
                        ((detail.getTotalBalance() - detail.getUnusedBalance()) * 100.0) / detail.getTotalBalance()
                    usage.totalUsagePercentage = totalUsage

                    val totalSubscribed = (detail.getUnusedBalance() / detail.getTotalBalance()) * 100
                    usage.totalSubscribedAddonBalancePercentage = totalSubscribed
                }
            } catch (e: Exception) {
                // A failure here is only logged; the row keeps whatever fields were set before it
                // and is still added.
                e.printStackTrace()
            }

            result.add(usage)
        }

        // Names are saved under the signed-in user's yesId only when this call found at least one
        // add-on.
        if (addOnNames.isNotEmpty()) {
            AddOnsDetailsStore.saveAddOnNames(
                this@MySubscribedAddOnsActivity, UserSession.getInstance().yesId, addOnNames
            )
        }

        return result
    }

    /**
     * Titles are the localized tab labels, and any other title leaves the list empty; the whole
     * list is redrawn because its contents are replaced.
     */
    private fun filterItemsByTitle(title: String?) {
        displayedItems.clear()
        when (title) {
            getString(R.string.str_data) -> displayedItems.addAll(dataItems)
            getString(R.string.str_hotspot) -> displayedItems.addAll(hotspotItems)
            getString(R.string.str_calls) -> displayedItems.addAll(voiceItems)
        }
        listAdapter?.notifyDataSetChanged()
    }

    /**
     * Called once, from populateFromDetail after all tabs are added, so the listener and the
     * first-tab font apply to the final set of tabs.
     */
    private fun applyDefaultTab() {

        setupTabListener()

        // With at most two tabs, they are stretched to fill the width.
        if (binding.tabLayout.tabCount <= 2) {
            binding.tabLayout.tabMode = TabLayout.MODE_FIXED
            binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        }

        // The previous and next arrows are made visible when there are at least two tabs.
        if (binding.tabLayout.tabCount >= 2) {

            binding.btnPrevious.visibility = View.VISIBLE
            binding.btnNext.visibility = View.VISIBLE
        }

        // The list is filtered by the requested type even when no tab with that title was added,
        // in which case selectTabByTitle finds no match and scrolls nothing.
        if (selectedTonnageType.equals("DATA", ignoreCase = true)) {
            selectTabByTitle(getString(R.string.str_data))
            filterItemsByTitle(getString(R.string.str_data))
        } else if (selectedTonnageType.equals("HOTSPOT", ignoreCase = true)) {
            selectTabByTitle(getString(R.string.str_hotspot))
            filterItemsByTitle(getString(R.string.str_hotspot))
        } else if (selectedTonnageType.equals("VOICE", ignoreCase = true)) {
            selectTabByTitle(getString(R.string.str_calls))
            filterItemsByTitle(getString(R.string.str_calls))
        } else {
            // Any other value, including a missing extra, falls back to the first tab's j() text;
            // with no tabs, nothing is scrolled or filtered and the list stays empty.
            if (binding.tabLayout.tabCount > 0) {
                selectTabByTitle(binding.tabLayout.getTabAt(0)?.j()
                    .toString())
                filterItemsByTitle(binding.tabLayout.getTabAt(0)?.j()
                    .toString())
            }
        }
    }

    private fun setupTabListener() {
        // The first tab gets the bold font here directly, matching the style that callback a gives
        // tabs later.
        if (binding.tabLayout.tabCount > 0) {
            GeneralUtils.setTabTypeface(
                binding.tabLayout.getTabAt(0), ResourcesCompat.getFont(
                    this@MySubscribedAddOnsActivity, R.font.font_bold
                )
            )
        }
        binding.tabLayout.h(object :
            TabLayout.d_2 {
            // Bolds the tab, scrolls the cards to the tab's h() index and refills the list from
            // its j() text; that index works as a card position because tabs and cards share their
            // order.
            override fun a(tab: TabLayout.Tab) {

                GeneralUtils.setTabTypeface(
                    tab, ResourcesCompat.getFont(
                        this@MySubscribedAddOnsActivity, R.font.font_bold
                    )
                )

                AppLogger.log("Addon Summary TAB Position ---- (" + tab.h())

                smoothScrollToPosition(binding.rvUsageSummary, tab.h(), -1)

                filterItemsByTitle(
                    tab.j()
                        .toString()
                )
            }

            // Returns the tab to the regular font.
            override fun b(tab: TabLayout.Tab) {
                GeneralUtils.setTabTypeface(
                    tab, ResourcesCompat.getFont(
                        this@MySubscribedAddOnsActivity, R.font.font_regular
                    )
                )
            }

            override fun c(tab: TabLayout.Tab) {}

        })
    }

    /**
     * Each present summary adds a tab and a card together, in the order data, hotspot, calls, so
     * tab n and card n always describe the same category.
     */
    private fun populateFromDetail(addOnData: YesAccountTonnageDetail?) {
        val usageSummary = ArrayList<PlanAndAddOnsUsage>()
        if (addOnData != null) {
            // ── Data Summary ──────────────────────────────────────────────────

            if (addOnData.dataSummary != null) {
                binding.tabLayout.i(binding.tabLayout.newTab()
                    .p(getString(R.string.str_data)))
                val item = PlanAndAddOnsUsage()
                item.isAccountInfo = false
                item.isVoicePlan = false
                item.unlimited = addOnData.getDataSummary()!!.unlimited
                // Unlimited summaries show full bars; otherwise the used share comes straight from
                // the server's percentage while the remaining share is computed, so 2.5 remaining
                // of 10.0 total gives 25.0.
                if (addOnData.getDataSummary()!!.unlimited) {
                    item.totalUsagePercentage = 100.0
                    item.totalRemainingPercentage = 100.0
                } else {
                    item.totalUsagePercentage = addOnData.getDataSummary()!!.percentage
                    item.totalRemainingPercentage =
                        (addOnData.getDataSummary()!!.getRemaining() / addOnData.getDataSummary()!!.getTotal()) * 100
                }
                item.displayTotal = addOnData.getDataSummary()!!.totalString
                item.displayRemainingBalance = addOnData.getDataSummary()!!.remainingString
                item.totalUsage = addOnData.getDataSummary()!!.used
                item.totalRemainingBalance = addOnData.getDataSummary()!!.getRemaining()
                item.displayUsedBalance = addOnData.getDataSummary()!!.usedString
                // Only the data summary carries the 4G and 5G unlimited flags; the hotspot and
                // voice cards set both to false.
                item.unlimited4G = (addOnData.getDataSummary()!!.unlimited4G)
                item.unlimited5G = (addOnData.getDataSummary()!!.unlimited5G)
                usageSummary.add(item)
            }

            // ── Hotspot Summary ───────────────────────────────────────────────

            if (addOnData.hotspotDataSummary != null) {
                binding.tabLayout.i(binding.tabLayout.newTab()
                    .p(getString(R.string.str_hotspot)))
                val item = PlanAndAddOnsUsage()
                item.isAccountInfo = false
                item.isVoicePlan = false
                item.unlimited = addOnData.getHotspotDataSummary()!!.unlimited
                if (addOnData.getHotspotDataSummary()!!.unlimited) {
                    item.totalUsagePercentage = 100.0
                    item.totalRemainingPercentage = 100.0
                } else {
                    item.totalUsagePercentage = addOnData.getHotspotDataSummary()!!.percentage
                    item.totalRemainingPercentage =
                        (addOnData.getHotspotDataSummary()!!.getRemaining() / addOnData.getHotspotDataSummary()!!.getTotal()) * 100
                }
                item.displayTotal = addOnData.getHotspotDataSummary()!!.totalString
                item.displayRemainingBalance = addOnData.getHotspotDataSummary()!!.remainingString
                item.totalUsage = addOnData.getHotspotDataSummary()!!.used
                item.totalRemainingBalance = addOnData.getHotspotDataSummary()!!.getRemaining()
                item.displayUsedBalance = addOnData.getHotspotDataSummary()!!.usedString
                item.unlimited4G = false
                item.unlimited5G = false
                usageSummary.add(item)
            }

            // ── Voice Summary ─────────────────────────────────────────────────

            if (addOnData.voiceSummary != null) {
                binding.tabLayout.i(binding.tabLayout.newTab()
                    .p(getString(R.string.str_calls)))
                val item = PlanAndAddOnsUsage()
                item.isAccountInfo = false
                item.isVoicePlan = true
                item.unlimited = addOnData.getVoiceSummary()!!.unlimited
                if (addOnData.getVoiceSummary()!!.unlimited) {
                    item.totalUsagePercentage = 100.0
                    item.totalRemainingPercentage = 100.0
                } else {
                    item.totalUsagePercentage = addOnData.getVoiceSummary()!!.percentage
                    item.totalRemainingPercentage =
                        (addOnData.getVoiceSummary()!!.getRemaining() / addOnData.getVoiceSummary()!!.getTotal()) * 100
                }
                item.displayTotal = addOnData.getVoiceSummary()!!.totalString
                item.displayRemainingBalance = addOnData.getVoiceSummary()!!.remainingString
                item.totalUsage = addOnData.getVoiceSummary()!!.used
                item.totalRemainingBalance = addOnData.getVoiceSummary()!!.getRemaining()
                item.displayUsedBalance = addOnData.getVoiceSummary()!!.usedString
                item.unlimited4G = false
                item.unlimited5G = false
                usageSummary.add(item)
            }

            // ── Subscribed Add-on Items ───────────────────────────────────────

            val dataList = addOnData.getDataList()
            // A null or empty list leaves that category's rows as they were, which are empty on
            // first load.
            if (!dataList.isNullOrEmpty()) {
                dataItems.clear()
                dataItems.addAll(buildUsageItems(dataList, false))
            }

            val hotspotList = addOnData.getHotspotList()
            if (!hotspotList.isNullOrEmpty()) {
                hotspotItems.clear()
                hotspotItems.addAll(buildUsageItems(hotspotList, false))
            }

            val voiceList = addOnData.getVoiceList()
            if (!voiceList.isNullOrEmpty()) {
                voiceItems.clear()
                voiceItems.addAll(buildUsageItems(voiceList, true))
            }
        }

        // Runs before the card adapter is set, so tabs, font and filtered list are ready before
        // the cards appear.
        applyDefaultTab()

        // ── Summary Adapter ───────────────────────────────────────────────

        if (!usageSummary.isEmpty()) {
            usageAdapter = UsageSummaryAdapter(this, usageSummary, this)
            usageAdapter!!.setAddOnSummaryMode(true)
            binding.rvUsageSummary.adapter = usageAdapter
        }
    }

    /**
     * Finds the tab view whose text matches title, ignoring case, and only scrolls rvUsageSummary
     * to that index; a blank title or no match does nothing.
     */
    private fun selectTabByTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            var index = 0

            // Expects the tab strip as the TabLayout's first child, each tab view as a
            // LinearLayout and its text at child index 1.
            val firstChild = binding.tabLayout.getChildAt(0) as LinearLayout
            val tabsCount = firstChild.childCount
            while (index >= 0) {
                if (firstChild.getChildAt(index) != null) {
                    val tabViewGroup = firstChild.getChildAt(index) as LinearLayout
                    if (tabViewGroup.getChildAt(1) != null) {
                        val tabTextView =
                            tabViewGroup.getChildAt(1) as AppCompatTextView
                        AppLogger.log("TAbView Title --- " + tabTextView.getText())
                        if (tabTextView.getText()
                                .toString()
                                .equals(title, ignoreCase = true)
                        ) {

                            smoothScrollToPosition(binding.rvUsageSummary, index, -1)
                            break
                        }
                    }
                }

                // Index runs from 0 through tabsCount; getChildAt returns null past the end, so
                // the last pass just reaches this break.
                if (index == tabsCount) break
                index++
            }
        }
    }

    // ── Clicks ────────────────────────────────────────────────────────────────

    override fun onClick(view: View) {
        if (view === binding.toolbar.btnBack) {
            onBackPressed()
        } else if (view === binding.btnPrevious) {
            // Steps the cards back by one from the position u2() reports, stopping at the first
            // card.
            try {
                val lm = binding.rvUsageSummary.layoutManager as LinearLayoutManager
                var currentPosition = lm.u2()
                AppLogger.log("Addon Summary First Visible Position : ($currentPosition")
                if (currentPosition > 0) {
                    binding.rvUsageSummary.D1(--currentPosition)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else if (view === binding.btnNext) {
            try {
                val lm = binding.rvUsageSummary.layoutManager as LinearLayoutManager
                var currentPosition = lm.z2()

                AppLogger.log("Addon Summary Last Visible Position : ($currentPosition")
                // Steps forward only while below the last card; with no card adapter the !! throws
                // and the catch only logs it.
                if (currentPosition < usageAdapter!!.itemCount - 1) {
                    binding.rvUsageSummary.D1(++currentPosition)
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else if (view === binding.btnDone) {
            // RESULT_OK tells the caller the user pressed Done rather than going back.
            setResult(RESULT_OK)
            onBackPressed()
        }
    }

    // ── UsageSummaryAdapter callbacks ─────────────────────────────────────────

    override fun onViewDetailsClicked() {}
    /**
     * This callback and the other AccountActionListener callbacks around it have empty bodies, so
     * those adapter actions do nothing on this screen.
     */
    override fun onManagePlanClicked() {}
    override fun onUpgradeClicked() {}
    override fun onRefreshClicked() {}
    override fun onBuyAddOnClicked() {}
    override fun onAccountClicked(accountNumber: String?) {}

    override fun onResume() {
        super.onResume()
        // The toolbar is refreshed on every resume, not only at creation.
        GeneralUtils.refreshToolbarView(this, binding.toolbar.toolbarView)
    }

    /**
     * Builds a SnapScroller with snapMode (every caller passes -1,
     * LinearSmoothScroller.SNAP_TO_START) and the position via p(), then hands it to the layout
     * manager; with no layout manager nothing happens, and failures are only logged.
     */
    private fun smoothScrollToPosition(view: RecyclerView, position: Int, snapMode: Int) {
        try {
            val smoothScroller: RecyclerView.SmoothScroller = SnapScroller(snapMode, view.getContext())

            smoothScroller.p(position)

            view.getLayoutManager()?.startSmoothScroll(smoothScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is assigned before setupViews, which reads the intent and reaches every view
        // through it.
        binding = ActivitySubscribedAddonsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()

        // Keep the selected tab in sync with the first visible summary card
        binding.rvUsageSummary.q(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // getTabAt returns null for a position with no tab, so the ?. skips it; a failed
                // cast or other error is only logged.
                try {
                    val lm = binding.rvUsageSummary.layoutManager as LinearLayoutManager
                    val currentPosition = lm.u2()
                    binding.tabLayout.getTabAt(currentPosition)?.m()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })


    }

    /**
     * Layout managers and the list adapter must exist before readIntentExtras, because population
     * fills displayedItems, notifies listAdapter and scrolls rvUsageSummary.
     */
    private fun setupViews() {
        binding.toolbar.tvTitle.text = getString(R.string.my_subscribed_add_ons)
        binding.toolbar.btnBack.visibility = View.VISIBLE
        binding.toolbar.btnBack.setOnClickListener(this)
        binding.btnPrevious.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)

        // Add-ons list
        binding.rvAddOns.layoutManager = LinearLayoutManager(this)

        // Horizontal usage summary
        binding.rvUsageSummary.layoutManager =
            LinearLayoutManager(
                this@MySubscribedAddOnsActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        // snapHelper is bound to the card row once, here.
        snapHelper.b(binding.rvUsageSummary)

        listAdapter = AddOnListAdapter(this, displayedItems)
        binding.rvAddOns.adapter = listAdapter

        readIntentExtras()
    }
}
