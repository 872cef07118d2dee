/*
 * Builds the profile screen as a Compose view hosted in a fragment and fills its menus from the
 * signed-in account's session, server settings and feature flags. onCreateView hands the
 * fragment's own snapshot collections, menuItems and menuItemsByGroup, to ProfileView. The first
 * composition therefore shows empty menus, and writes made later by buildMainMenu and
 * buildMenuItems in onActivityCreated recompose the list without resetting content.
 * onActivityCreated also registers a local broadcast receiver, obtains the view model and attaches
 * its observers. onHiddenChanged feeds visibleState, which sends the menu column back to the top
 * when the fragment is shown again.
 */
package my.yes.myyes4g.fragment.profile

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.model.ProfileMenu
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.pukcode.ResponsePukCode
import unnamed.ActionViewModel
import unnamed.AppColors
import unnamed.AppConfig
import unnamed.BaseFragment
import unnamed.FeatureFlags
import unnamed.BaseActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.LocaleUtils
import unnamed.OfflineTicketReceiver
import unnamed.StringUtils
import unnamed.ProfileMenuClickHandler
import unnamed.ProfileFragmentLambda
import unnamed.ProfileMenuGroups
import unnamed.ProfileMenuList
import unnamed.ProfileTopBar
import androidx.lifecycle.ViewModelProvider
import unnamed.ViewBinder
import unnamed.ViewUtils

/**
 * Every menu builder here dereferences hostActivity with !!, so they may only run while the
 * fragment is attached to a BaseActivity.
 */
class ProfileFragment : BaseFragment() {

    var retryCount: Int = 0
    var lastUpdateTime: Long = 0
    /**
     * Assigned in onActivityCreated. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountViewModel: ActionViewModel
    var pukCodeResponse: ResponsePukCode? = null
    /**
     * Group number (1 to 5, set by buildMenuItems) mapped to that group's items. Because it is a
     * SnapshotStateMap, each clear or put recomposes whatever reads it in ProfileView.
     */
    val menuItemsByGroup: SnapshotStateMap<Int, List<ProfileMenu>> = SnapshotStateMap()
    /**
     * Flat menu drawn above the groups. It is cleared and refilled in place by buildMainMenu, so
     * the same instance stays wired into the composition.
     */
    val menuItems: SnapshotStateList<ProfileMenu> = mutableStateListOf()
    /**
     * Starts false and changes only through onHiddenChanged. A plain first show leaves it false,
     * so the scroll reset in ProfileView first takes effect after a hide and a later show.
     */
    val visibleState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Registered for "action_change_app_language" in onActivityCreated and unregistered in
     * onDestroy. The pairing uses this single instance, so it must not be replaced in between.
     */
    val languageChangeReceiver = OfflineTicketReceiver(this, 7)

    companion object {
        // The roaming activation screen's request; the dashboard reloads when it comes back RESULT_OK.
        const val ROAMING_ACTIVATION_REQUEST_CODE = 664

        // Lives in the companion, so one value is shared by every instance and outlives fragment
        // recreation. While it holds an empty string, the header card falls back to
        // getMsisdnDisplay.
        val emptyTextState = mutableStateOf("")
        val falseBooleanState = mutableStateOf(false)

        @JvmStatic
        fun getMsisdnDisplay(context: Context): String {
            val activity = context as BaseActivity?
            if (activity != null) {
                val rRUserSession = activity.userSession
                if (!TextUtils.isEmpty(rRUserSession.getSelectedAccount().msisdn) && rRUserSession.getSelectedAccount().msisdn.toString().length > 4) {
                    return ViewBinder.formatMsisdn(rRUserSession)
                }
                return ViewBinder.formatMsisdn(rRUserSession)
            }
            return ""
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a host activity this returns before anything is registered or built, leaving the
        // screen with empty menus.
        val activity = hostActivity ?: return

        // A failed registration is only printed. Setup continues, so the view model and menus are
        // still prepared.
        try {
            LocalBroadcastManager.getInstance(activity).registerReceiver(languageChangeReceiver,
                IntentFilter("action_change_app_language")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Built on the fragment's own viewModelStore, so the view model is scoped to this fragment
        // and survives configuration changes along with it.
        val viewModelProvider: ViewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
            defaultViewModelCreationExtras)

        val modelClass = ActionViewModel::class
        // Local and anonymous classes have no qualified name; that case is rejected the same way
        // the library rejects it.
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // This key matches the default key format ViewModelProvider uses for get(Class), so this
        // returns the same instance a plain get(ActionViewModel::class.java) would.
        accountViewModel = viewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
            modelClass.java
        )

        // Each observer is tied to viewLifecycleOwner, so it detaches when the fragment's view is
        // destroyed. Each gets the fragment and a distinct integer as its arguments.
        accountViewModel.callbackLiveData.observe(viewLifecycleOwner, ProfileMenuClickHandler(this, 9))

        accountViewModel.secondLiveData.observe(viewLifecycleOwner, ProfileMenuClickHandler(this, 4))

        accountViewModel.thirdLiveData.observe(viewLifecycleOwner, ProfileMenuClickHandler(this, 5))

        accountViewModel.fourthLiveData.observe(viewLifecycleOwner, ProfileMenuClickHandler(this, 6))

        accountViewModel.fifthLiveData.observe(viewLifecycleOwner, ProfileMenuClickHandler(this, 7))

        accountViewModel.sixthLiveData.observe(viewLifecycleOwner, ProfileMenuClickHandler(this, 8))

        // The loading stream is observed like the others, with its own integer argument.
        accountViewModel.loading.observe(viewLifecycleOwner, ProfileMenuClickHandler(this, 0))

        // The menus are built for the signed-in line when the screen opens; the dashboard rebuilds
        // them after each refresh.
        buildMainMenu()
        // Runs after buildMainMenu. Both replace their collection's contents in place, so calling
        // them again later rebuilds the menus without duplicates.
        buildMenuItems()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Compose-based profile screen
        return ComposeView(requireContext()).apply {
            // The composition is disposed only when the view tree's lifecycle owner is destroyed,
            // not merely when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Receives the live collections rather than copies, so later menu rebuilds appear
                // without calling setContent again. The two item click lambdas forward only the
                // item's tag, while the group toggle handler receives the whole ProfileMenu.
                ProfileView(
                    requireContext(),
                    menuItems,
                    menuItemsByGroup,
                    { ProfileFragmentLambda(this@ProfileFragment, 0).invoke() },
                    { ProfileMenuClickHandler(this@ProfileFragment, 1)(it.tag) },
                    { ProfileMenuClickHandler(this@ProfileFragment, 2)(it.tag) },
                    ProfileMenuClickHandler(this@ProfileFragment, 3),
                    { ProfileFragmentLambda(this@ProfileFragment, 1).invoke() }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // hostActivity is read again at destruction time. Any exception from unregistering is
        // printed and swallowed so onDestroy completes.
        try {
            LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(languageChangeReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Inverts the hidden flag. For example, show() after hide() sets true, which ProfileView
        // reacts to by scrolling its menus to the top.
        visibleState.value = !hidden
    }

    /**
     * Lays out, from top to bottom, the top bar, a colored header strip with the account card
     * stacked over it, and a scrolling column holding the flat menu followed by the grouped menus.
     */
    @Composable
    fun ProfileView(
        context: Context,
        menuList: SnapshotStateList<ProfileMenu>,
        menuGroups: SnapshotStateMap<Int, List<ProfileMenu>>,
        onBackClick: () -> Unit,
        onMenuClick: (ProfileMenu) -> Unit,
        onGroupMenuClick: (ProfileMenu) -> Unit,
        onGroupMenuToggle: (ProfileMenu) -> Unit,
        onHeaderClick: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.background, RectangleShape)
        ) {
            ProfileTopBar(
                AppColors.primary,
                stringResource(R.string.profile),
                {},
                onBackClick,
                null,
                R.drawable.ic_back,
                stringResource(R.string.logout)
            )
            // Colored strip behind the overlapping header card
            Box(modifier = Modifier) {
                // An empty row that only paints the primary color at header height. Box draws
                // children in order, so the Card below is drawn over this strip.
                Row(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.profile_header_height))
                        .background(AppColors.primary, RectangleShape)
                ) {
                }
                // Inset horizontally by the card margin. The interaction source is remembered so
                // the ripple state survives recomposition, and any click on the card calls
                // onHeaderClick.
                Card(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.profile_card_margin),
                            end = dimensionResource(R.dimen.profile_card_margin)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(color = AppColors.rippleBase.copy(alpha = 0.1f)),
                            onClick = { onHeaderClick() }
                        ),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.profile_card_corner_radius)),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = dimensionResource(R.dimen.profile_card_elevation)
                    )
                ) {
                    // The account label the dashboard sets after each refresh (a line picked in the header's
                    // picker), or the selected line's until then.
                    Text(text = emptyTextState.value.ifEmpty { getMsisdnDisplay(context) })
                }
            }
            // Remembered so the scroll position is kept across recompositions, for example when
            // menus are rebuilt.
            val scrollState = rememberScrollState()
            Column(modifier = Modifier.verticalScroll(scrollState)) {
                // LaunchedEffect(Unit) runs once each time it enters composition. While
                // visibleState is false the effect leaves composition, so each false-to-true
                // change re-enters it and scrolls to 0 again.
                if (visibleState.value) {
                    LaunchedEffect(Unit) {
                        scrollState.scrollTo(0)
                    }
                }
                ProfileMenuList(onMenuClick, menuList)
                ProfileMenuGroups(context, menuGroups, onGroupMenuClick, onGroupMenuToggle)
            }
        }
    }

    /**
     * Clears menuItems and appends, in order: plan details, e-bills when eligible, billing info
     * when allowed, then purchase history. Plan details and purchase history are added without
     * conditions but use hostActivity!!, so a detached fragment throws here.
     */
    fun buildMainMenu() {
        val list = menuItems
        list.clear()

        list.add(
            ProfileMenu(
                "tag_plan_details",
                R.drawable.ic_plan,
                hostActivity!!.getString(R.string.plan_details),
                false,
                "",
                false,
                false
            )
        )

        val activity = hostActivity
        // E-bills is considered only for service instance type "M" with hierarchy type "1" or "0",
        // all compared case-insensitively.
        if (activity != null && activity.userSession.getAccountInfo().getServiceInstanceType()
                .equals("M", true) && (activity.userSession.getAccountInfo().getHierarchyType()
                .equals("1", true) || activity.userSession.getAccountInfo().getHierarchyType()
                .equals("0", true))
        ) {
            var isNonEligible = false
            // Without server status, or with a null or empty list, the account counts as eligible.
            // Otherwise the stored "credit_class" preference is compared with each entry, and the
            // first match hides e-bills. For example, with list ["A", "B"] and stored "B", the
            // loop stops at "B" and no e-bills item is added.
            if (AppConfig.serverStatus != null) {
                val nonEligibleCreditClassForPostpaidFeatures: List<String>? =
                    AppConfig.serverStatus?.nonEligibleCreditClassForPostpaidFeatures
                if (!nonEligibleCreditClassForPostpaidFeatures.isNullOrEmpty()) {
                    for (creditClass in nonEligibleCreditClassForPostpaidFeatures) {
                        if (creditClass == PrefUtils.readString(MyYes4G.instance, "credit_class")) {
                            isNonEligible = true
                            break
                        }
                    }
                }
            }
            if (!isNonEligible) {
                list.add(
                    ProfileMenu(
                        "tag_e_bills",
                        R.drawable.ic_custom_ebilling,
                        hostActivity!!.getString(R.string.tab_bill_and_payment),
                        false,
                        "",
                        false,
                        false
                    )
                )
            }
        }

        // Billing info is shown for every service instance type except "C" (case-insensitive). It
        // is skipped when there is no host activity.
        if (activity != null && !activity.userSession.getAccountInfo().getServiceInstanceType()
                .equals("C", true)
        ) {
            list.add(
                ProfileMenu(
                    "tag_billing_info",
                    R.drawable.ic_bill_info_2,
                    hostActivity!!.getString(R.string.billing_info),
                    false,
                    "",
                    false,
                    false
                )
            )
        }

        list.add(
            ProfileMenu(
                "tag_purchase_history",
                R.drawable.ic_purchase_history,
                hostActivity!!.getString(R.string.purchase_history),
                false,
                "",
                false,
                false
            )
        )
    }

    /**
     * Clears the map and refills groups 1 to 5 in order. Group 1 is support, group 2 calling and
     * roaming, group 3 invite and language, group 4 security, and group 5 legal and version.
     */
    fun buildMenuItems() {
        val languageName: String
        val menuItemsByGroup = menuItemsByGroup
        menuItemsByGroup.clear()

        // Group 1
        val group1 = ArrayList<ProfileMenu>()
        group1.add(
            ProfileMenu(
                "tag_faq",
                R.drawable.ic_faq_2,
                hostActivity!!.getString(R.string.faq),
                false,
                "",
                false,
                false
            )
        )
        group1.add(
            ProfileMenu(
                "tag_coverage_map",
                R.drawable.ic_coverage,
                hostActivity!!.getString(R.string.coverage_map),
                false,
                "",
                false,
                false
            )
        )
        group1.add(
            ProfileMenu(
                "tag_network_status",
                R.drawable.ic_network_status,
                hostActivity!!.getString(R.string.network_status),
                false,
                "",
                false,
                false
            )
        )

        // The fourth support entry depends only on the global AppConfig.isSuitecrm flag, not on
        // the account.
        if (AppConfig.isSuitecrm) {
            group1.add(
                ProfileMenu(
                    "tag_yes_care",
                    R.drawable.ic_yes_care,
                    hostActivity!!.getString(R.string.yes_care),
                    false,
                    "",
                    false,
                    false
                )
            )
        }
        val activity = hostActivity

        if (activity != null) {
            FeatureFlags.isAccountTypeEnabled(activity.userSession.getAccountInfo().getAccountType())
        }

        menuItemsByGroup[1] = group1

        // Group 2
        val group2 = ArrayList<ProfileMenu>()
        // Call forwarding needs the call-settings flag and a non-dummy MSISDN. With no host
        // activity, none of the account-based group 2 items are added.
        activity?.let {
            if (FeatureFlags.isCallSettingsEnabled() && !activity.userSession.getAccountInfo().isDummyMsisdn) {
                group2.add(
                    ProfileMenu(
                        "tag_call_forwarding",
                        R.drawable.ic_call_forwarding,
                        hostActivity!!.getString(R.string.call_forwarding),
                        false,
                        "",
                        false,
                        false
                    )
                )
            }
        }
        // Roaming eligibility is decided by FeatureFlags from the account type together with the
        // dummy-MSISDN flag.
        activity?.let {
            if (FeatureFlags.isYesRoamEligibity(
                    activity.userSession.getAccountInfo().getAccountType(),
                    activity.userSession.getAccountInfo().isDummyMsisdn
                )
            ) {
                group2.add(
                    ProfileMenu(
                        "tag_yes_roam",
                        R.drawable.ic_status_roaming,
                        hostActivity!!.getString(R.string.yesroam),
                        false,
                        "",
                        false,
                        false
                    )
                )
            }
        }
        activity?.let {
            // The roaming-rate entry needs the "POSTPAID" account-type check to pass and a real
            // (non-dummy) MSISDN.
            if (ViewUtils.isAccountType(activity.userSession, "POSTPAID", true) && !activity.userSession.getAccountInfo().isDummyMsisdn) {
                group2.add(
                    ProfileMenu(
                        "tag_yes_roam_rate",
                        R.drawable.ic_yes_roam_rate,
                        hostActivity!!.getString(R.string.yesroam_rate_feature),
                        false,
                        "",
                        false,
                        false
                    )
                )
            }
        }
        // IDD rates are always the last item of group 2, so group 2 is never empty.
        group2.add(
            ProfileMenu(
                "tag_idd_rate",
                R.drawable.ic_idd_call,
                hostActivity!!.getString(R.string.idd_rates_feature),
                false,
                "",
                false,
                false
            )
        )
        menuItemsByGroup[2] = group2

        // Group 3
        val mContext: Context = hostActivity!!
        val group3 = ArrayList<ProfileMenu>()
        group3.add(
            ProfileMenu(
                "tag_ajak_and_earn",
                R.drawable.ic_ajak_earn_red,
                mContext.getString(R.string.invite_and_earn),
                false,
                "",
                false,
                false
            )
        )
        val t = mContext.getString(R.string.app_language)
        // Checked in order Chinese, Malay, Bengali, otherwise English, and the first match wins.
        // Chinese and Bengali use literal native-script names, while Malay and English come from
        // string resources.
        if (LocaleUtils.isChinese()) {
            languageName = "中文"
        } else if (LocaleUtils.isMalay()) {
            languageName = mContext.getString(R.string.bahasa)
        } else if (LocaleUtils.isBengali()) {
            languageName = "বাঙালি"
        } else {
            languageName = mContext.getString(R.string.english)
        }
        // Like the app version entry, this item is built with its fourth argument true and carries
        // a value string: here, the current language name.
        group3.add(
            ProfileMenu(
                "tag_app_language",
                R.drawable.ic_contact,
                t,
                true,
                languageName,
                false,
                false
            )
        )
        menuItemsByGroup[3] = group3

        // Group 4
        val buildSecurityMenu = buildSecurityMenu(hostActivity!!, "")
        menuItemsByGroup[4] = buildSecurityMenu


        // Group 5
        val group5 = ArrayList<ProfileMenu>()
        group5.add(
            ProfileMenu(
                "tag_terms_condition",
                R.drawable.ic_term_condition_2,
                hostActivity!!.getString(R.string.terms_condition),
                false,
                "",
                false,
                false
            )
        )
        group5.add(
            ProfileMenu(
                "tag_privacy_policy",
                R.drawable.ic_privacy_and_policy,
                hostActivity!!.getString(R.string.privacy_policy),
                false,
                "",
                false,
                false
            )
        )
        // The value text is "v" plus a fixed version. A suffix is appended only when
        // MyYes4G.ytlServiceUrl equals the compared string ignoring case, and the first matching
        // branch wins.
        group5.add(
            ProfileMenu(
                "tag_app_version",
                R.drawable.ic_app_version,
                hostActivity!!.getString(R.string.app_version),
                true,
                if (MyYes4G.ytlServiceUrl.equals(
                        "https://iot-openapi.operator.example/mobileapp",
                        ignoreCase = true
                    )
                ) {
                    String.format("v%s (IOT)", "2.0.533")
                } else if (MyYes4G.ytlServiceUrl.equals(
                        "https://iot-openapi.operator.example/mobileapp",
                        ignoreCase = true
                    )
                ) {
                    String.format("v%s (UAT)", "2.0.533")
                } else if (MyYes4G.ytlServiceUrl.equals(
                        "https://iot-openapi.operator.example/mobileapp",
                        ignoreCase = true
                    )
                ) {
                    String.format("v%s (TT)", "2.0.533")
                } else String.format("v%s", "2.0.533"),
                false,
                true
            )
        )
        menuItemsByGroup[5] = group5
    }

    /**
     * Returns a new list, ordered biometric, password, PUK, then digital ID, each gated
     * separately. The context is cast to BaseActivity, so any other context type throws
     * ClassCastException. If the cast yields null, only the preference-based and flag-based items
     * can appear.
     */
    fun buildSecurityMenu(mContext: Context, pukCodeValue: String): ArrayList<ProfileMenu> {
        val activity: BaseActivity? = mContext as BaseActivity?
        val group3 = ArrayList<ProfileMenu>()

        // Compares the stored "authentication_type" preference with "otp" using the flag passed as
        // true.
        if (ViewUtils.prefEquals(MyYes4G.instance,
                MyYes4G.instance,
                "authentication_type",
                "otp",
                true)
        ) {
            group3.add(
                ProfileMenu(
                    "tag_biometric",
                    R.drawable.ic_biometrics,
                    mContext.getString(R.string.biometric),
                    false,
                    "",
                    false,
                    false
                )
            )
        }
        // The password entry appears only when the session reports password login as enabled.
        if (activity != null && activity.userSession.isPasswordEnabled()) {
            group3.add(
                ProfileMenu(
                    "tag_password",
                    R.drawable.ic_login_password,
                    mContext.getString(R.string.password),
                    false,
                    "",
                    false,
                    false
                )
            )
        }

        // PUK is offered for every service type except "WIMAX" (case-insensitive). The item
        // carries pukCodeValue as its value and true as its sixth argument.
        if (activity != null && !activity.userSession.getAccountInfo().getServiceType()
                .equals("WIMAX", true)
        ) {
            group3.add(
                ProfileMenu(
                    "tag_puk_code",
                    R.drawable.ic_sim_puk,
                    mContext.getString(R.string.puk),
                    false,
                    pukCodeValue,
                    true,
                    false
                )
            )
        }
        if (FeatureFlags.isDigitalIdVerificationEnabled()) {
            // Unlike the other items, this label is resolved through the fragment's own getString,
            // which needs the fragment to be attached.
            group3.add(ProfileMenu(
                "tag_verify_number_my_digital_id",
                R.drawable.ic_digital_id_1,
                getString(R.string.verufy_number_with_myid),
                false,
                "",
                false,
                false
            ))
        }
        return group3
    }
}
