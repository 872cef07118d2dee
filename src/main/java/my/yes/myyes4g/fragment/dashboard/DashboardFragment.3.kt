package my.yes.myyes4g.fragment.dashboard

import android.content.Context
import android.view.View
import java.util.Objects
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PlanAndAddOnsUsage
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.YesAccountTonnageDetail
import unnamed.BottomSheetFragment
import unnamed.BuyNewPlanBinding
import unnamed.CountdownTimerTask
import unnamed.DashboardClickListener
import unnamed.DashboardNavigationListener
import unnamed.DashboardRefreshReceiver
import unnamed.DashboardViewRunnable
import unnamed.DeepLinkFragment
import unnamed.FeatureFlags
import unnamed.MessagesPlansAdapter
import unnamed.PlanListAdapter
import unnamed.Refreshable
import unnamed.StringUtils
import unnamed.TopSmoothScroller

class DashboardFragment : DeepLinkFragment(), View.OnClickListener, DashboardNavigationListener, DashboardClickListener, Refreshable {
    var binding: BuyNewPlanBinding? = null
    var contentAdapter: PlanListAdapter? = null
    var hasLoaded: Boolean = false
    val planAndAddOnsUsage: PlanAndAddOnsUsage = PlanAndAddOnsUsage()
    var tonnageDetail: YesAccountTonnageDetail? = null
    var countDownTimer: CountdownTimerTask? = null
    val refreshReceiver: DashboardRefreshReceiver = DashboardRefreshReceiver(this, 0)
    val secondaryRefreshReceiver: DashboardRefreshReceiver = DashboardRefreshReceiver(this, 1)

    /**
     * Rebuilds both usage lists from scratch on every call. Titles gets one entry per section,
     * while usageList gets one entry per card, so several roaming passes share a single title.
     */
    fun bindTonnageDetail(tonnageDetail: YesAccountTonnageDetail?) {
        this.tonnageDetail = tonnageDetail
        var titles: MutableList<String> = ArrayList<String>()
        titles.add(hostActivity.getString(R.string.your_plan))
        var usageList: MutableList<PlanAndAddOnsUsage> = ArrayList<PlanAndAddOnsUsage>()
        // The plan card is always first and always present. Its title is the first entry in
        // titles.
        usageList.add(planAndAddOnsUsage)
        if (tonnageDetail != null) {
            if (tonnageDetail.dataSummary != null) {
                titles.add(hostActivity.getString(R.string.data_balance))
                usageList.add(PlanAndAddOnsUsage().apply {
                    this.tonnageType = hostActivity.getString(R.string.data_balance)
                    this.setTonnageTypeTag("DATA")
                    this.isAccountInfo = false
                    this.voicePlan = false
                    this.roamingPassEnabled = false
                    this.setAddRoamingPass(false)
                    this.isPostPaidAccount = StringUtils.equals(hostActivity.userSession.getAccountDetails().accountType, "POSTPAID", false)
                    this.unlimited = tonnageDetail.dataSummary!!.unlimited
                    // An unlimited plan shows both gauges as full, whatever used or remaining
                    // values the server reports.
                    if (tonnageDetail.dataSummary!!.unlimited) {
                        this.totalUsagePercentage = 100.0
                        this.totalRemainingPercentage = 100.0
                    } else {
                        this.totalUsagePercentage = tonnageDetail.dataSummary!!.percentage
                        // If the summary reports 2.5 remaining out of a total of 10, this gives
                        // 25.0. Because the result is a Double, a zero total produces NaN or
                        // Infinity instead of throwing.
                        this.totalRemainingPercentage =
                            tonnageDetail.dataSummary!!.remaining / tonnageDetail.dataSummary!!.total * 100
                    }
                    this.displayTotal = tonnageDetail.dataSummary!!.totalString
                    this.displayRemainingBalance = tonnageDetail.dataSummary!!.remainingString
                    this.totalUsage = tonnageDetail.dataSummary!!.used
                    this.totalRemainingBalance = tonnageDetail.dataSummary!!.remaining
                    this.displayUsedBalance = tonnageDetail.dataSummary!!.usedString
                    this.unlimited4G = tonnageDetail.dataSummary!!.unlimited4G
                    this.unlimited5G = tonnageDetail.dataSummary!!.unlimited5G
                    this.validToDate = tonnageDetail.dataSummary!!.validToDate
                    this.noActiveAddon = false
                })
            }
            if (tonnageDetail.hotspotDataSummary != null) {
                titles.add(hostActivity.getString(R.string.hotspot_tethering_balance))
                usageList.add(PlanAndAddOnsUsage().apply {
                    this.tonnageType = hostActivity.getString(R.string.hotspot_tethering_balance)
                    this.setTonnageTypeTag("HOTSPOT")
                    this.isAccountInfo = false
                    this.voicePlan = false
                    this.roamingPassEnabled = false
                    this.setAddRoamingPass(false)
                    this.isPostPaidAccount = StringUtils.equals(hostActivity.userSession.getAccountDetails().accountType, "POSTPAID", false)
                    this.unlimited = tonnageDetail.hotspotDataSummary!!.unlimited
                    if (tonnageDetail.hotspotDataSummary!!.unlimited) {
                        this.totalUsagePercentage = 100.0
                        this.totalRemainingPercentage = 100.0
                    } else {
                        this.totalUsagePercentage = tonnageDetail.hotspotDataSummary!!.percentage
                        this.totalRemainingPercentage =
                            tonnageDetail.hotspotDataSummary!!.remaining / tonnageDetail.hotspotDataSummary!!.total * 100
                    }
                    this.displayTotal = tonnageDetail.hotspotDataSummary!!.totalString
                    this.displayRemainingBalance = tonnageDetail.hotspotDataSummary!!.remainingString
                    this.totalUsage = tonnageDetail.hotspotDataSummary!!.used
                    this.totalRemainingBalance = tonnageDetail.hotspotDataSummary!!.remaining
                    this.displayUsedBalance = tonnageDetail.hotspotDataSummary!!.usedString
                    // Only the data summary carries the 4G and 5G unlimited flags. Hotspot cards
                    // always clear them.
                    this.unlimited4G = false
                    this.unlimited5G = false
                    this.validToDate = tonnageDetail.hotspotDataSummary!!.validToDate
                    this.noActiveAddon = false
                })
            }
            if (tonnageDetail.voiceSummary != null) {
                titles.add(hostActivity.getString(R.string.voice_balance))
                usageList.add(PlanAndAddOnsUsage().apply {
                    this.tonnageType = hostActivity.getString(R.string.voice_balance)
                    this.setTonnageTypeTag("VOICE")
                    this.isAccountInfo = false
                    // Only the voice card sets voicePlan to true.
                    this.voicePlan = true
                    this.roamingPassEnabled = false
                    this.setAddRoamingPass(false)
                    this.isPostPaidAccount = StringUtils.equals(hostActivity.userSession.getAccountDetails().accountType, "POSTPAID", false)
                    this.unlimited = tonnageDetail.voiceSummary!!.unlimited
                    if (tonnageDetail.voiceSummary!!.unlimited) {
                        this.totalUsagePercentage = 100.0
                        this.totalRemainingPercentage = 100.0
                    } else {
                        this.totalUsagePercentage = tonnageDetail.voiceSummary!!.percentage
                        this.totalRemainingPercentage =
                            tonnageDetail.voiceSummary!!.remaining / tonnageDetail.voiceSummary!!.total * 100
                    }
                    this.displayTotal = tonnageDetail.voiceSummary!!.totalString
                    this.displayRemainingBalance = tonnageDetail.voiceSummary!!.remainingString
                    this.totalUsage = tonnageDetail.voiceSummary!!.used
                    this.totalRemainingBalance = tonnageDetail.voiceSummary!!.remaining
                    this.displayUsedBalance = tonnageDetail.voiceSummary!!.usedString
                    this.unlimited4G = false
                    this.unlimited5G = false
                    this.validToDate = tonnageDetail.voiceSummary!!.validToDate
                    this.noActiveAddon = false
                })
            }
            if (tonnageDetail.roamingPassEnabled) {
                if ((tonnageDetail.roamingDataSummaryList != null) && (!tonnageDetail.roamingDataSummaryList!!.isEmpty())) {
                    // Any exception while reading a roaming pass is printed and swallowed. The
                    // cards built before it stay in the list, and the later sections are still
                    // added.
                    try {
                        // At most the first four roaming passes are listed
                        for (i in if (tonnageDetail.roamingDataSummaryList!!.size > 4) 0..3 else tonnageDetail.roamingDataSummaryList!!.indices) {
                            if (tonnageDetail.roamingDataSummaryList!![i].dataSummary != null) {
                                // Every roaming pass shares one title, so it is added only for the
                                // first pass found.
                                if (!titles.contains(hostActivity.getString(R.string.your_roaming_pass)))
                                    titles.add(hostActivity.getString(R.string.your_roaming_pass))
                                usageList.add(PlanAndAddOnsUsage().apply {
                                    this.tonnageType = hostActivity.getString(R.string.your_roaming_pass)
                                    this.roamingPassEnabled = true
                                    this.setAddRoamingPass(false)
                                    this.roamingCountryName = tonnageDetail.roamingDataSummaryList!![i].displayName
                                    this.roamingTotalRemainingBalance = tonnageDetail.roamingDataSummaryList!![i].dataSummary?.remainingString
                                    // The !! on roamingDataUnlimited throws when it is null. The
                                    // catch below then ends the loop, keeping only the passes
                                    // already added.
                                    if ((tonnageDetail.roamingDataSummaryList!![i].dataSummary != null) && (tonnageDetail.roamingDataSummaryList!![i].dataSummary?.roamingDataUnlimited!!)) {
                                        this.roamingDataAvailableBalancePercentage = 100.0
                                        this.unlimited = true
                                    } else {
                                        this.unlimited = false
                                        // Gives the share left of the pass, for example 1.0
                                        // remaining of 4.0 total gives 25.0.
                                        this.roamingDataAvailableBalancePercentage =
                                            (tonnageDetail.roamingDataSummaryList!![i].dataSummary?.remaining!! / tonnageDetail.roamingDataSummaryList!![i].dataSummary?.total!!) * 100.0
                                    }
                                })
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        if ((hostActivity != null) && FeatureFlags.canAddRoamingPass(hostActivity.userSession.getAccountDetails().accountType, hostActivity.userSession.getAccountDetails().isDummyMsisdn)) {
            // The add-pass card reuses the roaming title when passes are already listed. It always
            // goes last, even when tonnageDetail is null.
            if (!titles.contains(hostActivity.getString(R.string.your_roaming_pass)))
                titles.add(hostActivity.getString(R.string.your_roaming_pass))
            usageList.add(PlanAndAddOnsUsage().apply {
                this.setAddRoamingPass(true)
            })
        }
        // A new adapter replaces the old one on each call. contentAdapter keeps a reference to it
        // for later use outside this method.
        val adapter = PlanListAdapter()
        adapter.activity = hostActivity
        adapter.items = titles
        adapter.listener = this
        contentAdapter = adapter
        binding?.rvUsageTabs?.adapter = adapter
        if (!usageList.isEmpty()) {
            binding?.rvUsageList?.adapter =
                MessagesPlansAdapter(Objects.requireNonNull(hostActivity), usageList, this)
        }
    }

    //update card to be visible or invisible based on condition
    fun updateCardVisibility() {
        // Account types that are not supported hide the card entirely, and no runnable is posted
        // for them.
        if (FeatureFlags.isSupportedAccountType(hostActivity.userSession.getAccountDetails().accountType)) {
            binding?.cardContainer?.visibility = View.VISIBLE
            if (binding?.cardContainer != null) {
                // The runnable is queued on the card's message queue, so it runs on the UI thread
                // after the visibility change has been applied.
                binding?.cardContainer?.post(DashboardViewRunnable(this, 1))
            }
        } else {
            binding?.cardContainer?.visibility = View.GONE
        }
    }

    fun stopTimer() {
        // Clearing hasLoaded first makes the next load start over, even when no timer was ever
        // created.
        hasLoaded = false
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
    }

    fun scrollToPosition(position: Int) {
        binding?.rvUsageList?.apply {
            // Scroll failures are only printed, so a bad position never stops the dashboard.
            try {
                val smoothScroller = TopSmoothScroller(context, 3).apply { targetPosition = position }
                layoutManager?.startSmoothScroll(smoothScroller)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun resetPlanUpgradeState() {
        // The deep-link flag and the cached default-plan data are cleared before the sheet opens,
        // so the sheet does not act on stale upgrade state.
        PrefUtils.saveBoolean(hostActivity, "is_plan_upgrade_deeplink_navigation", false)
        MyYes4G.appContext.getSharedPreferences("myyes_default_plan_device_cache", Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
        BottomSheetFragment().show(childFragmentManager, "tag_plan_upgrade_type_model")
    }
}
