/*
 * Shows the selected account's subscribed add-ons, grouped as data, hotspot and voice, with a
 * horizontal row of summary cards, a tab row and a vertical list of add-on usage items. onCreate
 * binds the views and reads a server timestamp, a preferred tonnage type and a tonnage detail from
 * the launch intent, in that order, then passes the detail to loadTonnageDetail. loadTonnageDetail
 * rebuilds the tabs and summary cards and uses buildUsages to refill the three category lists.
 * showTabUsages copies one category into the list the usage adapter displays. refresh stores the
 * current tab title and asks the account repository for fresh dashboard details through the view
 * model.
 */
package my.yes.myyes4g.activity.addon

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.tabs.TabLayout

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PlanAndAddOnsUsage
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.SubscribedAddonsDetails
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.YesAccountTonnageDetail

import unnamed.ActivityBinding6
import unnamed.BaseActivity
import unnamed.CenterSnapHelper
import unnamed.MultiTypeRecyclerAdapter
import unnamed.DashboardClickListener
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.MessagesPlansAdapter
import unnamed.MySubscribedAddOnsViewModel
import unnamed.ObserverAdapter
import unnamed.Refreshable
import unnamed.ScrollListenerAdapter
import unnamed.StringUtils
import unnamed.SubscribedAddOnsObserver
import unnamed.TypedCallbackHandler
import unnamed.TabSelectedListener
import unnamed.ToolbarBinding
import unnamed.TopSmoothScroller
import unnamed.TimeUtils
import unnamed.ViewFinder

class MySubscribedAddOnsActivity : BaseActivity(), View.OnClickListener,
    DashboardClickListener, Refreshable {
    /**
     * Assigned only in onCreate, and only when every required view is found; every other method
     * reads it, so none of them may run before that assignment.
     */
    lateinit var binding: ActivityBinding6
    /**
     * Attached to the summary recycler in onCreate.
     */
    private val snapHelper = CenterSnapHelper(1)
    /**
     * Created in loadTonnageDetail only when at least one summary card exists; the next button
     * reads its plan list with !!.
     */
    private var tabAdapter: MessagesPlansAdapter? = null
    /**
     * Created in onCreate around displayedUsages before the intent detail is loaded, so
     * showTabUsages always has an adapter to notify once onCreate has bound the views.
     */
    private var usagesAdapter: MultiTypeRecyclerAdapter? = null
    /**
     * The same list instance is handed to the usage adapter and is only cleared and refilled,
     * never reassigned, so the adapter sees every change after a notify.
     */
    private val displayedUsages: ArrayList<PlanAndAddOnsUsage> = ArrayList<PlanAndAddOnsUsage>()
    /**
     * Per-category caches. loadTonnageDetail replaces each one only when the matching list is
     * present, and showTabUsages copies from them.
     */
    val dataUsages: ArrayList<PlanAndAddOnsUsage> = ArrayList<PlanAndAddOnsUsage>()
    val hotspotUsages: ArrayList<PlanAndAddOnsUsage> = ArrayList<PlanAndAddOnsUsage>()
    val voiceUsages: ArrayList<PlanAndAddOnsUsage> = ArrayList<PlanAndAddOnsUsage>()
    /**
     * Taken from the "server_time_stamp" extra. It is the starting point for the remaining hours
     * or days of each add-on, so add-on expiry is measured against server time, not device time.
     */
    private var serverTimeStamp: String? = ""
    /**
     * Taken from the "selected_tonnage_type" extra and matched against "DATA", "HOTSPOT" and
     * "VOICE" to choose the first tab shown.
     */
    private var selectedTonnageType: String? = ""
    private lateinit var viewModel: MySubscribedAddOnsViewModel
    /**
     * Turns each add-on into one usage item, in input order, and returns an empty list for empty
     * input. isVoice selects the minutes or data subtitle. The date block and the balance block
     * each have their own catch, so a failure in one still lets the item be added with whatever
     * the other block set.
     */
    fun buildUsages(
        addOns: List<SubscribedAddonsDetails>,
        isVoice: Boolean
    ): ArrayList<PlanAndAddOnsUsage> {
        val dataUsageList: ArrayList<PlanAndAddOnsUsage> = ArrayList()
        for (addonDetails in addOns) {
            val planAndAddOnsUsage = PlanAndAddOnsUsage()
            // Copies the account type check onto every item, so items know whether the selected
            // account is postpaid.
            planAndAddOnsUsage.isPostPaidAccount =
                StringUtils.equalsIgnoreCase(
                    userSession.getSelectedAccount().accountType, "POSTPAID", false
                )
            planAndAddOnsUsage.title = addonDetails.name
            planAndAddOnsUsage.isVoicePlan = isVoice

            // The validity period, from the valid-from time to the valid-to time, sets the period
            // type. Exactly 1 day marks the add-on daily, with remaining hours. Exactly 7 days
            // marks it weekly, with remaining days. 25 to 31 days marks it monthly, with remaining
            // days. For example, a 30-day add-on is monthly, while a 14-day add-on gets no period
            // flag and no remaining count.
            try {
                // A null start time throws here. The catch then clears the date text, and the item
                // keeps no period data.
                val validFromDateInTimestamp = addonDetails.validFromDateInTimestamp!!
                val numberOfDays: Long = TimeUtils.daysBetween(
                    validFromDateInTimestamp,
                    addonDetails.validToDateInTimestamp
                )
                // The end time is formatted before the period is checked, so a failure further on
                // (such as a null serverTimeStamp hitting !!) still reaches the catch, which
                // blanks this text again.
                planAndAddOnsUsage.formattedDate =
                    DateFormatter.format(
                        addonDetails.validToDateInTimestamp!!.toLong(),
                        "dd MMM yyyy, HH:mm"
                    )
                if (numberOfDays == 1L) {
                    planAndAddOnsUsage.isDaily = true
                    planAndAddOnsUsage.remainingHoursOfDailyAddOns =
                        TimeUtils.hoursBetween(
                            serverTimeStamp!!, addonDetails.validToDateInTimestamp
                        )
                } else if (numberOfDays == 7L) {
                    planAndAddOnsUsage.isWeekly = true
                    planAndAddOnsUsage.remainingDayOfAddOns =
                        TimeUtils.daysBetween(
                            serverTimeStamp!!,
                            addonDetails.validToDateInTimestamp
                        )
                } else if (numberOfDays in 25..31) {
                    planAndAddOnsUsage.isMonthly = true
                    planAndAddOnsUsage.remainingDayOfAddOns =
                        TimeUtils.daysBetween(
                            serverTimeStamp!!,
                            addonDetails.validToDateInTimestamp
                        )
                }
            } catch (e: Exception) {
                // Any failure in the date block leaves the date text empty. Period flags that were
                // set before the failing call stay set.
                planAndAddOnsUsage.formattedDate = ""
            }

            try {
                // An unlimited add-on shows a full bar (100 for both percentages), an empty used
                // text and the unlimited label as its balance.
                if (addonDetails.unlimited) {
                    planAndAddOnsUsage.isUnlimited = true
                    planAndAddOnsUsage.totalUsagePercentage = 100.0
                    planAndAddOnsUsage.displayAddonUsedDataTotal = ""
                    planAndAddOnsUsage.displayAddonBalanceDataTotal = getString(R.string.txt_unlimited)
                    planAndAddOnsUsage.totalSubscribedAddonBalancePercentage = 100.0
                    if (isVoice) {
                        planAndAddOnsUsage.displayAddonSubTitle = getString(R.string.text_minutes_title)
                    } else {
                        planAndAddOnsUsage.displayAddonSubTitle = getString(R.string.tab_title_data)
                    }
                } else {
                    planAndAddOnsUsage.isUnlimited = false
                    // Both branches copy the used-balance text; only the subtitle depends on
                    // isVoice.
                    if (isVoice) {
                        planAndAddOnsUsage.displayAddonSubTitle =
                            getString(R.string.text_minutes_title)
                        planAndAddOnsUsage.displayAddonUsedDataTotal =
                            addonDetails.displayUsedBalance
                    } else {
                        planAndAddOnsUsage.displayAddonSubTitle = getString(R.string.tab_title_data)
                        planAndAddOnsUsage.displayAddonUsedDataTotal =
                            addonDetails.displayUsedBalance
                    }
                    planAndAddOnsUsage.displayAddonBalanceDataTotal =
                        addonDetails.displayUnusedBalance
                    // Used share is the total minus the unused, over the total. For example, a
                    // total of 10 with 4 unused gives (10 - 4) * 100.0 / 10 = 60.0.
                    planAndAddOnsUsage.totalUsagePercentage =
                        ((addonDetails.totalBalance - addonDetails.unusedBalance) * 100.0
                                / addonDetails.totalBalance)
                    // The remaining share, the complement of the used percentage above when both
                    // are computed in floating point.
                    planAndAddOnsUsage.totalSubscribedAddonBalancePercentage =
                        addonDetails.unusedBalance / addonDetails.totalBalance * 100.0
                }
            } catch (e: Exception) {
                // A failure here still lets the item be added below, with only the fields set
                // before the failure.
                e.printStackTrace()
            }
            dataUsageList.add(planAndAddOnsUsage)
        }
        return dataUsageList
    }

    /**
     * The title must equal one of the three tab title strings exactly. Any other title, such as
     * "null", leaves the displayed list empty.
     */
    fun showTabUsages(s: String) {
        // Clears and refills the adapter's own list instance rather than replacing it.
        val displayedUsages = this.displayedUsages
        displayedUsages.clear()

        if (s == getString(R.string.tab_title_data)) {
            displayedUsages.addAll(dataUsages)
        } else if (s == getString(R.string.tab_title_hotspot)) {
            displayedUsages.addAll(hotspotUsages)
        } else if (s == getString(R.string.tab_title_voice)) {
            displayedUsages.addAll(voiceUsages)
        }

        // Safe to call before onCreate creates the adapter; in that case the list still changes
        // but nothing is notified.
        usagesAdapter?.notifyDataSetChanged()
    }

    /**
     * For a non-null detail, rebuilds the tabs, summary cards and category lists. It then picks
     * the tab to show in this order: the title saved by refresh wins over the intent's tonnage
     * type, which wins over the first tab. A null detail leaves the tabs and lists as they are,
     * but the selection and layout steps below still run on the existing tabs.
     */
    fun loadTonnageDetail(detail: YesAccountTonnageDetail?) {
        val summaries: ArrayList<PlanAndAddOnsUsage> = ArrayList()

        // Existing tabs are removed first, so repeated loads (for example after refresh) do not
        // stack duplicate tabs.
        if (detail != null) {
            (binding.tabLayout as TabLayout).removeAllTabs()
            // Tabs and summary cards are added in the same order (data, hotspot, voice), each only
            // when its summary is present. So tab index i and card position i always describe the
            // same category, which selectTabByTitle relies on.
            if (detail.dataSummary != null) {
                val tabLayout = binding.tabLayout as TabLayout
                val tab = tabLayout.newTab()
                tab.setText(getString(R.string.tab_title_data))
                tabLayout.addTab(tab)
                val dataInfo = PlanAndAddOnsUsage()
                dataInfo.isAccountInfo = false
                dataInfo.isVoicePlan = false
                dataInfo.isUnlimited = detail.dataSummary!!.unlimited
                // An unlimited summary shows full bars. Otherwise the used percentage comes from
                // the summary as given, and the remaining percentage is computed as remaining /
                // total * 100.
                if (detail.dataSummary!!.unlimited) {
                    dataInfo.totalUsagePercentage = 100.00
                    dataInfo.totalRemainingPercentage = 100.00
                } else {
                    dataInfo.totalUsagePercentage =
                        detail.dataSummary!!.percentage
                    dataInfo.totalRemainingPercentage =
                        detail.dataSummary!!.remaining / detail.dataSummary!!
                            .total * 100
                }
                dataInfo.displayTotal = detail.dataSummary!!.totalString
                dataInfo.displayRemainingBalance =
                    detail.dataSummary!!.remainingString

                dataInfo.totalUsage = detail.dataSummary!!.used
                dataInfo.totalRemainingBalance = detail.dataSummary!!.remaining
                dataInfo.displayUsedBalance = detail.dataSummary!!.usedString
                // Only the data card carries the 4G and 5G unlimited flags from the response. The
                // hotspot and voice cards force them to false.
                dataInfo.unlimited4G = detail.dataSummary!!.unlimited4G
                dataInfo.unlimited5G = detail.dataSummary!!.unlimited5G
                dataInfo.isNoActiveAddon = false
                summaries.add(dataInfo)
            }

            // Built like the data card, except that both network flags are always false.
            if (detail.hotspotDataSummary != null) {
                val tabLayout = binding.tabLayout as TabLayout
                val tab = tabLayout.newTab()
                tab.setText(getString(R.string.tab_title_hotspot))
                tabLayout.addTab(tab)
                val hotspotSummary = PlanAndAddOnsUsage()
                hotspotSummary.isAccountInfo = false
                hotspotSummary.isVoicePlan = false
                hotspotSummary.isUnlimited = detail.hotspotDataSummary!!.unlimited
                if (detail.hotspotDataSummary!!.unlimited) {
                  hotspotSummary.totalUsagePercentage = 100.00
                  hotspotSummary.totalRemainingPercentage = 100.00
                } else {
                  hotspotSummary.totalUsagePercentage =
                      detail.hotspotDataSummary!!.percentage
                  hotspotSummary.totalRemainingPercentage =
                      detail.hotspotDataSummary!!.remaining / detail.hotspotDataSummary!!
                            .total * 100
                }
              hotspotSummary.displayTotal = detail.hotspotDataSummary!!.totalString
              hotspotSummary.displayRemainingBalance =
                  detail.hotspotDataSummary!!.remainingString

              hotspotSummary.totalUsage = detail.hotspotDataSummary!!.used
              hotspotSummary.totalRemainingBalance =
                    detail.hotspotDataSummary!!.remaining
              hotspotSummary.displayUsedBalance =
                    detail.hotspotDataSummary!!.usedString
              hotspotSummary.unlimited4G = false
              hotspotSummary.unlimited5G = false
              hotspotSummary.isNoActiveAddon = false
                summaries.add(hotspotSummary)
            }

            // The only summary card marked as a voice plan.
            if (detail.voiceSummary != null) {
                val tabLayout = binding.tabLayout as TabLayout
                val tab = tabLayout.newTab()
                tab.setText(getString(R.string.tab_title_voice))
                tabLayout.addTab(tab)
                val voiceSummary = PlanAndAddOnsUsage()
                voiceSummary.isAccountInfo = false
                voiceSummary.isVoicePlan = true
                voiceSummary.isUnlimited = detail.voiceSummary!!.unlimited
                if (detail.voiceSummary!!.unlimited) {
                  voiceSummary.totalUsagePercentage = 100.00
                  voiceSummary.totalRemainingPercentage = 100.00
                } else {
                  voiceSummary.totalUsagePercentage = detail.voiceSummary!!.percentage
                  voiceSummary.totalRemainingPercentage =
                      detail.voiceSummary!!.remaining / detail.voiceSummary!!.total * 100
                }
              voiceSummary.displayTotal = detail.voiceSummary!!.totalString
              voiceSummary.displayRemainingBalance =
                  detail.voiceSummary!!.remainingString

              voiceSummary.totalUsage = detail.voiceSummary!!.used
              voiceSummary.totalRemainingBalance = detail.voiceSummary!!.remaining
              voiceSummary.displayUsedBalance = detail.voiceSummary!!.usedString
              voiceSummary.unlimited4G = false
              voiceSummary.unlimited5G = false
              voiceSummary.isNoActiveAddon = false
                summaries.add(voiceSummary)
            }

            // A tab's add-on list is replaced whenever the new list is present. A null list leaves
            // that tab's previous entries in place.
            if (detail.dataList != null) {
                dataUsages.clear()
                dataUsages.addAll(buildUsages(detail.dataList!!, false))
            }

            if (detail.hotspotList != null) {
                hotspotUsages.clear()
                hotspotUsages.addAll(buildUsages(detail.hotspotList!!, false))
            }

            if (detail.voiceList != null) {
                voiceUsages.clear()
                voiceUsages.addAll(buildUsages(detail.voiceList!!, true))
            }
        }
        // The tab at the default index gets the rounded background whenever at least one tab
        // exists.
        if ((binding.tabLayout as TabLayout).getTabCount() > DEFAULT_TAB_INDEX) {
            (binding.tabLayout as TabLayout).getTabAt(DEFAULT_TAB_INDEX)!!.view.background =
                ContextCompat.getDrawable(
                    this, R.drawable.bg_rounded_corner_button_with_scale_for_white_background
                )
        }
        (binding.tabLayout as TabLayout).addOnTabSelectedListener(TabSelectedListener(this, 4))
        // With one or two tabs, fixed mode with fill gravity spreads them across the whole width
        // instead of letting them scroll.
        if ((binding.tabLayout as TabLayout).getTabCount() <= 2) {
            (binding.tabLayout as TabLayout).setTabMode(TabLayout.MODE_FIXED)
            (binding.tabLayout as TabLayout).setTabGravity(TabLayout.GRAVITY_FILL)
        }
        // The previous and next buttons are made visible only when there are at least two cards to
        // move between. With fewer, their visibility is left as it was.
        if ((binding.tabLayout as TabLayout).getTabCount() >= 2) {
            (binding.previousButton as LinearLayout).setVisibility(View.VISIBLE)
            (binding.nextButton as LinearLayout).setVisibility(View.VISIBLE)
        }

        // The intent's type chooses the first tab. If no tab exists for that type, the list still
        // shows that category, but no matching tab is found, so the carousel does not scroll.
        if (StringUtils.equalsIgnoreCase(selectedTonnageType, "DATA", true)) {
            selectTabByTitle(getString(R.string.tab_title_data))
            showTabUsages(getString(R.string.tab_title_data))
        } else if (StringUtils.equalsIgnoreCase(selectedTonnageType, "HOTSPOT", true)) {
            selectTabByTitle(getString(R.string.tab_title_hotspot))
            showTabUsages(getString(R.string.tab_title_hotspot))
        } else if (StringUtils.equalsIgnoreCase(selectedTonnageType, "VOICE", true)) {
            selectTabByTitle(getString(R.string.tab_title_voice))
            showTabUsages(getString(R.string.tab_title_voice))
        } else {
            // With no recognised type, the first tab's title drives both the scroll and the list.
            if ((binding.tabLayout as TabLayout).getTabCount() > DEFAULT_TAB_INDEX) {
                selectTabByTitle(
                    (binding.tabLayout as TabLayout).getTabAt(DEFAULT_TAB_INDEX)
                        ?.text.toString()
                )
                showTabUsages(
                    (binding.tabLayout as TabLayout).getTabAt(DEFAULT_TAB_INDEX)
                        ?.text
                        .toString()
                )
            }
        }

        // The card adapter is replaced only when at least one summary was built. With none, any
        // earlier adapter and its cards stay on screen.
        if (!summaries.isEmpty()) {
            tabAdapter = MessagesPlansAdapter(this, summaries, this)
            tabAdapter!!.selectionMode = true
            tabAdapter!!.notifyDataSetChanged()
            (binding.summaryRecyclerView as RecyclerView).setAdapter(tabAdapter)
        }
        // selectedTabText is set only by refresh, so after a reload the user's previous tab is
        // restored, overriding the choice made above.
        if (this.selectedTabText != null && selectedTabText!!.length > 0) {
            selectTabByTitle(selectedTabText.toString())
            showTabUsages(selectedTabText.toString())
        }
    }

    /**
     * Empty until refresh records the title of the selected tab.
     */
    var selectedTabText = ""
    /**
     * Looks for a tab whose text matches s, using the tab strip (the TabLayout's first child) and
     * each tab view's second child as its label. On a match it smooth-scrolls the summary carousel
     * to the same index. It does not change which tab the TabLayout marks as selected. An empty
     * title does nothing.
     */
    fun selectTabByTitle(s: String) {
        if (!TextUtils.isEmpty(s)) {
            val viewGroup = (binding.tabLayout as TabLayout).getChildAt(0) as LinearLayout
            val lastIndex = viewGroup.getChildCount()
            // The range includes lastIndex. getChildAt returns null past the last child, so that
            // final pass checks nothing and the method returns.
            for (i in 0..lastIndex) {
                if (viewGroup.getChildAt(i) != null) {
                    val view2 = viewGroup.getChildAt(i) as LinearLayout
                    if (view2.getChildAt(1) != null) {
                        val textView = view2.getChildAt(1) as AppCompatTextView
                        textView.getText().toString()
                        if (StringUtils.equalsIgnoreCase(textView.getText().toString(), s, true)) {
                            scrollRecyclerToPosition(this, binding.summaryRecyclerView as RecyclerView, i)
                            return
                        }
                    }
                }

                if (i == lastIndex) return
            }
        }
    }

    /**
     * Back finishes without setting a result. Done sets RESULT_OK before finishing. Previous and
     * next move the summary carousel by one card from the card that is currently fully visible.
     */
    override fun onClick(v: View) {
        if (v === (binding.toolbar as ToolbarBinding).backButton) {
            finish()
        } else if (v === binding.previousButton) {
            try {
                // Stays -1 when no card is fully visible, so the check below fails and the
                // carousel does not move.
                var firstVisible = -1
                val manager = (binding.summaryRecyclerView as RecyclerView).getLayoutManager() as LinearLayoutManager

                val child = manager.findViewByPosition(
                    manager.findFirstCompletelyVisibleItemPosition()
                )
                if (child != null) {
                    firstVisible = manager.getPosition(child)
                }

                // For example, when card 2 is the first fully visible card, the carousel scrolls
                // to card 1. At card 0 nothing happens.
                if (firstVisible > DEFAULT_TAB_INDEX) {
                    (binding.summaryRecyclerView as RecyclerView).smoothScrollToPosition(firstVisible - 1)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else if (v === binding.nextButton) {
            try {
                // Stays -1 when no card is fully visible. The bound check then passes whenever at
                // least one card exists, and the carousel scrolls to card 0.
                var lastVisible = -1
                val manager = (binding.summaryRecyclerView as RecyclerView).getLayoutManager() as LinearLayoutManager

                val child = manager.findViewByPosition(
                    manager.findLastCompletelyVisibleItemPosition()
                )
                if (child != null) {
                    lastVisible = manager.getPosition(child)
                }

                // With 3 cards and card 1 as the last fully visible one, the carousel scrolls to
                // card 2. At card 2 nothing happens. With no card adapter yet, the !! throws and
                // the catch below prints the error.
                if (lastVisible < (tabAdapter!!.planList as ArrayList<*>).size - 1) {
                    (binding.summaryRecyclerView as RecyclerView).smoothScrollToPosition(lastVisible + 1)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else if (v === binding.doneButton) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Each lookup runs only after the previous one succeeded, and id always holds the ID being
     * checked. So when a lookup fails, the log at the end names the first missing view. binding
     * must be set before the intent detail is loaded, because loadTonnageDetail works through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds every required view of the layout; a missing one is reported by its resource name
        val view = getLayoutInflater().inflate(2131558522, null, false)
        var id = 2131361984
        if (ViewFinder.find(view, 2131361984) as LinearLayout? != null) {
            id = 2131362000
            val textView = ViewFinder.find(view, 2131362000) as AppCompatTextView?
            if (textView != null) {
                id = 2131362252
                if (ViewFinder.find(view, 2131362252) as LinearLayout? != null) {
                    id = 2131362988
                    val linearLayout = ViewFinder.find(view, 2131362988) as LinearLayout?
                    if (linearLayout != null) {
                        val root = view as LinearLayout
                        id = 2131363136
                        val linearLayout2 = ViewFinder.find(view, 2131363136) as LinearLayout?
                        if (linearLayout2 != null) {
                            id = 2131363300
                            val recyclerView = ViewFinder.find(view, 2131363300) as RecyclerView?
                            if (recyclerView != null) {
                                id = 2131363305
                                val recyclerView2 = ViewFinder.find(view, 2131363305) as RecyclerView?
                                if (recyclerView2 != null) {
                                    id = 2131363522
                                    val swipeRefreshLayout = ViewFinder.find(view, 2131363522) as SwipeRefreshLayout?
                                    if (swipeRefreshLayout != null) {
                                        id = 2131363524
                                        val tabLayout = ViewFinder.find(view, 2131363524) as TabLayout?
                                        if (tabLayout != null) {
                                            id = 2131363609
                                            val toolbarView = ViewFinder.find<View>(view, 2131363609)
                                            if (toolbarView != null) {
                                                val toolbar = ToolbarBinding.bind(toolbarView)
                                                id = 2131364321
                                                if (ViewFinder.find(view, 2131364321) as LinearLayout? != null) {
                                                    binding = ActivityBinding6(
                                                        root, textView, linearLayout, linearLayout2,
                                                        recyclerView, recyclerView2, swipeRefreshLayout,
                                                        tabLayout, toolbar
                                                    )
                                                    // The inflated root becomes the content only after
                                                    // every required view has been found.
                                                    setContentView(root)

                                                    ((binding.toolbar as ToolbarBinding).title as AppCompatTextView).setText(
                                                        getString(R.string.text_short_my_subscribed_add_ons)
                                                    )
                                                    ((binding.toolbar as ToolbarBinding).backButton as LinearLayout).setVisibility(View.VISIBLE)
                                                    ((binding.toolbar as ToolbarBinding).backButton as LinearLayout).setOnClickListener(this)

                                                    (binding.previousButton as LinearLayout).setOnClickListener(this)
                                                    (binding.nextButton as LinearLayout).setOnClickListener(this)
                                                    binding.doneButton.setOnClickListener(this)

                                                    (binding.swipeRefreshLayout as SwipeRefreshLayout).setOnRefreshListener(this)
                                                    (binding.swipeRefreshLayout as SwipeRefreshLayout).setColorSchemeColors(
                                                        ContextCompat.getColor(this, R.color.colorAccent),
                                                        ContextCompat.getColor(this, R.color.colorPrimary),
                                                        ContextCompat.getColor(this, R.color.blueColorPrimary)
                                                    )

                                                    (binding.addOnsRecyclerView as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                                                    (binding.summaryRecyclerView as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

                                                    snapHelper.attachToRecyclerView(binding.summaryRecyclerView as RecyclerView)
                                                    // Created before the intent extras are read, so the
                                                    // showTabUsages calls inside loadTonnageDetail
                                                    // notify a live adapter.
                                                    usagesAdapter = MultiTypeRecyclerAdapter(this, displayedUsages)
                                                    (binding.addOnsRecyclerView as RecyclerView).setAdapter(usagesAdapter)

                                                    // The timestamp and the tonnage type are read before
                                                    // the detail, because buildUsages needs the
                                                    // timestamp and loadTonnageDetail uses the type to
                                                    // choose the first tab. A missing or null detail
                                                    // loads nothing, and the screen starts with no tabs.
                                                    run {
                                                        val extras = getIntent()
                                                        if (extras != null) {
                                                            if (extras.hasExtra("server_time_stamp")) {
                                                                serverTimeStamp = extras.getStringExtra("server_time_stamp")
                                                            }

                                                            if (extras.hasExtra("selected_tonnage_type")) {
                                                                selectedTonnageType = extras.getStringExtra("selected_tonnage_type")
                                                            }

                                                            if (extras.hasExtra("yes_account_tonnage_details")) {
                                                                val ytlTonnageDetail = extras.getParcelableExtra<YesAccountTonnageDetail>(
                                                                    "yes_account_tonnage_details"
                                                                )
                                                                if (ytlTonnageDetail != null) {
                                                                    loadTonnageDetail(ytlTonnageDetail)
                                                                }
                                                            }
                                                        }
                                                    }

                                                    val factory = this.defaultViewModelProviderFactory
                                                    val store = this.viewModelStore
                                                    val defaultArgs = this.defaultViewModelCreationExtras
                                                    val vmProvider = ViewModelProvider(store, factory, defaultArgs)
                                                    // View models are stored under the default key plus the class's qualified name
                                                    val modelClass = MySubscribedAddOnsViewModel::class
                                                    val qualifiedName = modelClass.qualifiedName
                                                    // When the class has no qualified name, no view
                                                    // model is fetched and no observer is registered.
                                                    // Only the error is reported.
                                                    if (qualifiedName != null) {
                                                        viewModel = vmProvider.get(
                                                            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                                                            modelClass.java
                                                        )

                                                        // Each of the seven view model streams gets its own
                                                        // SubscribedAddOnsObserver, with an index from 0 to
                                                        // 6. All of them are tied to this activity's
                                                        // lifecycle.
                                                        this.viewModel.isLoading.observe(this, ObserverAdapter(11, SubscribedAddOnsObserver(this, 0)))
                                                        this.viewModel.errorEvent.observe(this, ObserverAdapter(11, SubscribedAddOnsObserver(this, 1)))
                                                        this.viewModel.failureEvent.observe(this, ObserverAdapter(11, SubscribedAddOnsObserver(this, 2)))
                                                        this.viewModel.alertEvent.observe(this, ObserverAdapter(11, SubscribedAddOnsObserver(this, 3)))
                                                        this.viewModel.messageEvent.observe(this, ObserverAdapter(11, SubscribedAddOnsObserver(this, 4)))
                                                        this.viewModel.statusEvent.observe(this, ObserverAdapter(11, SubscribedAddOnsObserver(this, 5)))
                                                        this.viewModel.tonnageDetail.observe(this, ObserverAdapter(11, SubscribedAddOnsObserver(this, 6)))

                                                        (binding.summaryRecyclerView as RecyclerView).addOnScrollListener(
                                                            ScrollListenerAdapter(this, 5)
                                                        )
                                                        // Returning here skips the missing-view log, which
                                                        // runs only when a lookup has failed.
                                                        return
                                                    }
                                                    ErrorLogger.reportError("Local and anonymous classes can not be ViewModels")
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
        // Reached only when a required view is missing. binding is never assigned on this path.
        ErrorLogger.logError("Missing required view with ID: " + view.getResources().getResourceName(id))
    }


    /**
     * Applies the edge-to-edge setup to the toolbar layout again on every resume.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, (binding.toolbar as ToolbarBinding).toolbarLayout as View)
    }


    /**
     * DEFAULT_TAB_INDEX is the first tab. It is used for the default selection and the highlighted
     * background, and as the lowest position the previous button scrolls back to.
     */
    companion object {
        const val DEFAULT_TAB_INDEX = 0
        /**
         * Points a TopSmoothScroller at index and starts it through the recycler's layout manager.
         * Without a layout manager nothing happens, and any exception is printed rather than
         * thrown.
         */
        @JvmStatic
        fun scrollRecyclerToPosition(
            activity: MySubscribedAddOnsActivity,
            recyclerView: RecyclerView,
            index: Int
        ) {
            try {
                val smoothScroller: LinearSmoothScroller = TopSmoothScroller(recyclerView.getContext(), 2)
                smoothScroller.targetPosition = index
                val layoutManager = recyclerView.getLayoutManager()
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(smoothScroller)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Runs only when a network is available. It first stores the selected tab's title so that the
     * next loadTonnageDetail reselects it. It then marks loading, requests dashboard details for
     * the selected account's msisdn with a callback tied to the view model, and sends a local
     * dashboard-refresh broadcast. Offline, it stops the refresh spinner and shows the no-internet
     * dialog.
     */
    override fun refresh() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this) == true) {
            try {
                // When no tab is selected, the safe call yields null and toString turns it into
                // the text "null". Any exception here is printed, and the refresh continues.
                selectedTabText = (binding.tabLayout as TabLayout).getTabAt((binding.tabLayout as TabLayout).getSelectedTabPosition())
                    ?.text.toString()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            val viewModel = this.viewModel
            val requestParam = userSession.getSelectedAccount().msisdn
            // Loading is set to true before the request starts, so the loading observer sees the
            // change first.
            viewModel.isLoading.set(true)
            val app = MyYes4G.instance
            app.accountRepository.getDashboardDetails(requestParam, TypedCallbackHandler(viewModel, 22))
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("action_refresh_dashboard_after_reload_activation"))
        } else {
            (binding.swipeRefreshLayout as SwipeRefreshLayout).setRefreshing(false)
            showNoInternetDialog()
        }
    }

    /**
     * These overrides have empty bodies, so these dashboard callbacks have no effect on this
     * screen.
     */
    override fun showAccountStatusDialog() { }

    override fun onRoamCardClick() { }

    override fun showInfoDialog() { }

    override fun onBillClicked() { }

    override fun onPayBillButtonClick() { }

    override fun refreshOnResume() { }

    override fun onTonnageClick(balance: String) { }

    override fun onCardClick(balance: String?) { }
}
