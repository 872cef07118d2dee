/*
 * Shows the personal profile screen for the selected account: a header with name, gender icon and
 * mobile number above a tab strip whose pages sit in a view pager. onCreate binds the layout,
 * wires the toolbar and a view model, and requests the account's dashboard details. It then builds
 * the tabs with a matching fragments list and applies any opening extra from the intent. The view
 * model's LiveData drives the loading views, the error dialogs and, on success, the header fill,
 * which schedules a delayed refresh of the pager's fragments looked up by tag. Tab selection moves
 * the pager by matching the tab title to a fragment class name.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.billing.BillingInfoActivity
import my.yes.myyes4g.activity.profile.backButton
import my.yes.myyes4g.activity.profile.backIcon
import my.yes.myyes4g.activity.profile.insetView
import my.yes.myyes4g.activity.profile.titleText
import my.yes.myyes4g.fragment.profile.ProfileFragment
import my.yes.myyes4g.fragment.referralsandrewards.RewardsWalletFragment as ReferralsFragment
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.PersonalDetails as ResponsePersonalInformation
import unnamed.ActivityPersonalProfileBinding
import unnamed.BaseActivity
import unnamed.ContactUsViewModel as AccountViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.FileUtils
import unnamed.TabPagerAdapter as BannerPagerAdapter
import unnamed.ViewModelResultCallback

/**
 * Handles clicks on the toolbar back button and the linked-info button through onClick.
 */
class PersonalProfileActivity : BaseActivity(), View.OnClickListener {
    /**
     * Inflated in onCreate before any other call; every method here reads it, so none may run
     * earlier.
     */
    private lateinit var binding: ActivityPersonalProfileBinding
    private lateinit var pagerAdapter: BannerPagerAdapter
    /**
     * Assigned in initViews by createViewModel before observeViewModel and loadAccountData use it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var accountViewModel: AccountViewModel

    /**
     * Pages in tab order: the fragment at index i belongs to tab i, and the adapter,
     * selectFragmentByName and findFragmentIndex all rely on that pairing. Filled only by
     * setupTabs.
     */
    private val fragments: ArrayList<Fragment> = ArrayList<Fragment>()

    /**
     * Every observer uses this activity as lifecycle owner, so callbacks arrive only while it is
     * started and stop when it is destroyed.
     */
    private fun observeViewModel() {
        // The inline progress view and the loading dialog go together; any value other than true,
        // null included, hides both.
        accountViewModel.isLoading.observe(this@PersonalProfileActivity) { isLoading ->
            if (isLoading == true) {
                binding.progressView.visibility = View.VISIBLE
                showLoadingDialog()
            } else {
                binding.progressView.visibility = View.GONE
                dismissLoadingDialog()
            }
        }

        accountViewModel.apiError.observe(this@PersonalProfileActivity) { errorResponse ->
            showInfoDialog(errorResponse?.errorMessage)
        }

        accountViewModel.retrofitError.observe(this@PersonalProfileActivity) { error ->
            handleNetworkError(error)
        }

        // Reports under this class's simple name; a missing message becomes an empty string.
        accountViewModel.serverError.observe(this@PersonalProfileActivity) { error ->
            reportException(error?.exception, PersonalProfileActivity::class.java.simpleName, error?.message ?: "")
        }

        // Any non-null value, whatever its content, shows the logout dialog; null is ignored.
        accountViewModel.sessionExpired.observe(this@PersonalProfileActivity) { success ->
            if (success != null) {
                showSessionLogoutDialog()
            }
        }

        // The account's personal details come with its dashboard details.
        accountViewModel.networkStatusResult.observe(this@PersonalProfileActivity) { personalInformation ->
            if (personalInformation != null) {
                // A null result is ignored, leaving the header as initViews set it.
                bindPersonalInformation(personalInformation.getPersonalDetails())
            }
        }
    }

    private fun loadAccountData() {
        // Without a network no request is made, so the loading state stays off and the header
        // keeps its defaults.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Set before the request starts so the progress views appear while it runs.
            accountViewModel.isLoading.value = true
            // Requests the dashboard of the account currently selected in the user session, by its
            // msisdn; the callback hands the outcome to accountViewModel, whose observers above
            // react to it.
            MyYes4G.instance.accountRepository.getDashboardDetails(userSession.getSelectedAccount().msisdn, ViewModelResultCallback(accountViewModel, 26))
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Compares each fragment's runtime simple class name to the given name, ignoring case, and
     * moves the pager to the first match; a null or unknown name leaves the pager where it is.
     */
    private fun selectFragmentByName(fragmentName: String?) {
        // Loop through the list of fragments
        for (i in fragments.indices) {
            val fragment: Fragment = fragments.get(i)
            if (fragment.javaClass.simpleName.equals(fragmentName, ignoreCase = true)) {
                // Found the fragment, show its page
                binding.viewPager.currentItem = i
                break
            }
        }
    }

    /**
     * Adds a single Profile tab and its ProfileFragment, just as setupProfileTab does.
     */
    private fun setupBillingAndProfileTabs() {
        // Each tab is added with its fragment at the same position, so tab index i maps to
        // fragments[i]. Billing has no page: the profile page's menu opens the billing info.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.profile))
        fragments.add(ProfileFragment())
    }

    private fun setupProfileTab() {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.profile))
        fragments.add(ProfileFragment())
    }

    /**
     * A provider keyed on this activity returns the same instance across configuration changes, so
     * a recreated activity reattaches to the existing view model.
     */
    private fun createViewModel(): AccountViewModel {
        return ViewModelProvider(this)[AccountViewModel::class.java]
    }

    private fun initViews() {
        binding.toolbar.titleText.text = getString(R.string.personal_profile_title)
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_back)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.linkedInfoButton.setOnClickListener(this)
        // The stored number is used only when it is neither empty nor the literal text "null";
        // otherwise mobileNumberText keeps its layout text.
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "plan_mobile_number")) && PrefUtils.readString(
                this,
                "plan_mobile_number"
            ) != "null"
        ) {
            binding.mobileNumberText.text = PrefUtils.readString(this, "plan_mobile_number")
        }
        binding.customerNameText.isSelected = true

        // Depends only on the rewards preference, so it can run before the view model exists.
        updateLinkedInfoVisibility()

        // The view model must exist before observing, and observers are attached before the
        // request starts.
        accountViewModel = createViewModel()
        observeViewModel()
        // The request starts before setupTabs runs in onCreate, so the fragments list is still
        // empty at this point.
        loadAccountData()
    }

    /**
     * Rewards users get Referrals at index 0 and Profile at index 1; both branches on service
     * instance type add the same Profile tab, so the type does not change the pages here.
     */
    private fun setupReferralTabs() {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.profile_tab_referrals))
        fragments.add(ReferralsFragment())
        if (userSession.getSelectedAccount().serviceInstanceType.equals("C", ignoreCase = true)) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.profile))
            fragments.add(ProfileFragment())
        } else {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.profile))
            fragments.add(ProfileFragment())
        }
    }

    /**
     * Runs after setupTabs, because selectTabByText reads the tab views setupTabs creates. Extras
     * are checked in order and only the first true one acts. The billing extra opens
     * BillingInfoActivity on top of this screen without changing the tab; with none set, the first
     * tab stays selected.
     */
    private fun handleIntentExtras() {
        // Check how this activity was opened
        val intent = getIntent()
        if (intent != null) {
            if (intent.getBooleanExtra("is_profile_account_screen", false)) {
                selectTabByText(getString(R.string.profile))
            } else if (intent.getBooleanExtra("is_profile_billing_screen", false)) {
                startActivity(Intent(this, BillingInfoActivity::class.java))
            } else if (intent.getBooleanExtra("is_profile_referrals_screen", false)) {
                selectTabByText(getString(R.string.profile_tab_referrals))
            }
        }
    }

    /**
     * Same matching as selectFragmentByName but returns the index, or 0 when nothing matches.
     * Example: for a non-rewards user, looking up ReferralsFragment gives 0, the Profile page.
     */
    private fun findFragmentIndex(fragmentName: String?): Int {
        for (i in fragments.indices) {
            val fragment: Fragment = fragments.get(i)
            if (fragment.javaClass.simpleName.equals(fragmentName, ignoreCase = true)) {
                return i
            }
        }
        return 0
    }

    /**
     * Maps a tab title back to its fragment; any other title, including "null" from a tab without
     * text, changes nothing.
     */
    private fun selectFragmentForTitle(title: String?) {
        if (title == getString(R.string.profile_tab_referrals)) {
            selectFragmentByName(ReferralsFragment::class.java.simpleName)
        } else if (title == getString(R.string.profile)) {
            selectFragmentByName(ProfileFragment::class.java.simpleName)
        }
    }

    /**
     * Rewards users get Referrals first. No account gets a Billing tab: the profile page's menu
     * holds the billing info, which it hides for service instance type "C".
     */
    private fun setupTabs() {
        // Example: a rewards user gets two tabs, Referrals then Profile; anyone else gets only
        // Profile, whichever helper runs.
        if (isRewardsUser()) {
            setupReferralTabs()
        } else {
            if (userSession.getSelectedAccount().serviceInstanceType.equals("C", ignoreCase = true)) {
                setupProfileTab()
            } else {
                setupBillingAndProfileTabs()
            }
        }
        // Two or fewer tabs share the width evenly. With one tab the strip is made visible; with
        // two its visibility stays as the layout sets it; with more than two it is made visible in
        // its default mode.
        if (binding.tabLayout.tabCount <= 2) {
            binding.tabLayout.tabMode = TabLayout.MODE_FIXED
            binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
            if (binding.tabLayout.tabCount == 1) {
                binding.tabLayout.visibility = View.VISIBLE
            }
        } else {
            binding.tabLayout.visibility = View.VISIBLE
        }

        // The adapter receives the fragments list, so the list must be fully built before this
        // line.
        pagerAdapter = BannerPagerAdapter(supportFragmentManager, fragments)
        // Set the adapter to the view pager
        binding.viewPager.setAdapter(pagerAdapter)
        // Keep every page of the pager in memory
        binding.viewPager.setOffscreenPageLimit(fragments.size)

        // Attached after the adapter is set, so later selections, including those from
        // handleIntentExtras, move the pager.
        setupTabListener()
    }

    /**
     * Only tab 0 is made bold up front because TabLayout selects the first tab added; afterwards
     * the listener keeps the selected tab bold and the others regular.
     */
    private fun setupTabListener() {
        // Set the font of the initially selected tab
        if (binding.tabLayout.tabCount > 0) {
            EdgeToEdgeHelper.setTabTypeface(
                binding.tabLayout.getTabAt(0),
                ResourcesCompat.getFont(this@PersonalProfileActivity, R.font.roboto_bold)
            )
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Change the selected tab font
                EdgeToEdgeHelper.setTabTypeface(
                    tab,
                    ResourcesCompat.getFont(
                        this@PersonalProfileActivity,
                        R.font.roboto_bold
                    )
                )
                // Moves the pager by the tab's title, not its position.
                selectFragmentForTitle(tab.text.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Change the font of the unselected tab
                EdgeToEdgeHelper.setTabTypeface(
                    tab,
                    ResourcesCompat.getFont(
                        this@PersonalProfileActivity,
                        R.font.roboto_regular
                    )
                )
            }

            // Reselecting the current tab does nothing; selectTabByText on the already selected
            // tab ends here.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    // A rewards user is one the dashboard found eligible for rewards and referrals.
    private fun isRewardsUser() = PrefUtils.readBoolean(this, "is_eligible_for_reward_referral")

    /**
     * Called only from initViews, so it reads the preference once and does not follow later
     * changes.
     */
    private fun updateLinkedInfoVisibility() {
        val isBill = isRewardsUser()
        // The linked-info button shows only for rewards users.
        if (isBill) {
            binding.linkedInfoButton.visibility = View.VISIBLE
        } else {
            binding.linkedInfoButton.visibility = View.GONE
        }
    }

    /**
     * Runs from the task posted by bindPersonalInformation. Each page is looked up under the tag
     * "android:switcher:<pager id>:<index>", with the index from findFragmentIndex; a page not yet
     * created, or of another type, fails the type check and is skipped. Example: for a rewards
     * user, referrals is index 0 and profile index 1.
     */
    private fun refreshTabFragments() {
        val isBill = isRewardsUser()
        // The rewards preference is read again here rather than reused from setupTabs.
        if (isBill) {
            val fragment = supportFragmentManager.findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + findFragmentIndex(
                ReferralsFragment::class.java.simpleName
            ))
            if (fragment is ReferralsFragment) {
                fragment.refreshRewards()
            }
        }

        // Both branches on service instance type do the same: rebuild the profile page's main
        // menu, then its menu items.
        if (userSession.getSelectedAccount().serviceInstanceType.equals("C", ignoreCase = true)) {
            val fragment = supportFragmentManager.findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + findFragmentIndex(
                ProfileFragment::class.java.simpleName
            ))
            if (fragment is ProfileFragment) {
                fragment.buildMainMenu()
                fragment.buildMenuItems()
            }
        } else {
            val fragment = supportFragmentManager.findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + findFragmentIndex(
                ProfileFragment::class.java.simpleName
            ))
            if (fragment is ProfileFragment) {
                fragment.buildMainMenu()
                fragment.buildMenuItems()
            }
        }
    }

    // Selects the tab whose title matches the given text
    private fun selectTabByText(desiredTabText: String?) {
        // A null or empty title selects nothing.
        if (!TextUtils.isEmpty(desiredTabText)) {
            // Treats the TabLayout's first child as the strip holding one view per tab, in tab
            // order; the casts throw ClassCastException if the view hierarchy differs.
            val tabLayout = binding.tabLayout.getChildAt(0) as LinearLayout
            // Get the number of tab items in the tab layout
            val tabCount = tabLayout.childCount
            // Loop through the tabs to find and select the desired tab
            for (i in 0..tabCount) {
                // Get the view for the current tab item
                if (tabLayout.getChildAt(i) != null) {
                    var tabView: View? = tabLayout.getChildAt(i) as LinearLayout
                    // Get the text view within the tab layout item
                    if ((tabView as LinearLayout?)!!.getChildAt(1) != null) {
                        // Child 1 of each tab view is taken as its title text view.
                        tabView = (tabView as LinearLayout?)!!.getChildAt(1) as AppCompatTextView

                        // Log the tab title
                        val title = (tabView as AppCompatTextView).text
                        AppLogger.log("TAbView Title --- $title")

                        // Compared ignoring case; strip position i is used as the tab index, and
                        // selecting the tab fires onTabSelected, which moves the pager.
                        if ((tabView as AppCompatTextView).text.toString().equals(desiredTabText, ignoreCase = true)) {
                            // Select the desired tab
                            val tabToSelect = binding.tabLayout.getTabAt(i)
                            tabToSelect?.select()
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * A null details object still shows the container and schedules the refresh; only the name,
     * gender icon and stored gender are skipped.
     */
    private fun bindPersonalInformation(personalInformation: ResponsePersonalInformation?) {
        binding.profileContainer.visibility = View.VISIBLE
        // Set Name
        if (!TextUtils.isEmpty(personalInformation?.customerName)) {
            // When the name is empty the text keeps its previous value.
            binding.customerNameText.text = (
                    FileUtils.formatName(
                        personalInformation?.customerName
                    ))
        }

        // Set Gender image
        if (!TextUtils.isEmpty(personalInformation?.gender)) {
            // Any non-empty gender other than "Male", in any case, gets the female icon.
            if (personalInformation?.gender.equals("Male", ignoreCase = true)) {
                binding.genderImage.setImageResource(R.drawable.ic_gender_male)
            } else {
                binding.genderImage.setImageResource(R.drawable.ic_gender_female)
            }
            // Set value in add on details store
            PrefUtils.saveString(
                this,
                "customer_gender",
                personalInformation?.gender
            )
        }

        // update fragments to bind items
        binding.profileContainer.postDelayed(object : Runnable {
            // Runs on the main thread 500 ms after posting, after onCreate has finished;
            // refreshTabFragments reaches only fragments already attached by then.
            override fun run() {
                refreshTabFragments()
                binding.profileContainer.removeCallbacks(this)
            }
        }, 500)
    }

    /**
     * Adds nothing to the default back handling; the toolbar button reaches it through onClick.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Views are matched against the bound buttons; clicks from any other view are ignored.
     */
    override fun onClick(view: View) {
        if (view == binding.linkedInfoButton) {
            startActivity(Intent(this@PersonalProfileActivity, RewardsAndProfileLinkedInfoPopupActivity::class.java))
        } else if (view == binding.toolbar.backButton) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize View Binding
        binding = ActivityPersonalProfileBinding.inflate(getLayoutInflater())
        // Set the root view
        setContentView(binding.root)
        initViews()

        // Clear the list of fragments
        fragments.clear()
        // The list was just cleared, so tab i and fragments[i] line up from index 0. Tabs are
        // built after initViews, so the dashboard request has already been issued;
        // handleIntentExtras comes last because it selects among these tabs.
        setupTabs()
        handleIntentExtras()
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied on every resume, not only on creation.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.insetView)
    }
}
