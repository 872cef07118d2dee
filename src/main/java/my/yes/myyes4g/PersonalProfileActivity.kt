package my.yes.myyes4g

import A9.BillingFragment
import A9.ProfileFragment
import A9.ReferralsFragment
import C9.AppConfig
import N9.AddOnsDetailsStore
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
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.AccountViewModel
import my.yes.myyes4g.webservices.response.ytlservice.personalinfo.ResponsePersonalInformation
import r9.BannerPagerAdapter
import x9.ActivityPersonalProfileBinding

class PersonalProfileActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityPersonalProfileBinding
    private lateinit var pagerAdapter: BannerPagerAdapter
    private lateinit var accountViewModel: AccountViewModel

    private val fragments: ArrayList<Fragment> = ArrayList<Fragment>()

    private fun observeViewModel() {
        accountViewModel.getLoadingState().observe(this@PersonalProfileActivity) { isLoading ->
            if (isLoading) {
                binding.progressView.visibility = View.VISIBLE
                showLoading()
            } else {
                binding.progressView.visibility = View.GONE
                hideLoading()
            }
        }

        accountViewModel.getErrorBody().observe(this@PersonalProfileActivity) { errorResponse ->
            showErrorMessage(errorResponse.getDisplayErrorMessage())
        }

        accountViewModel.getFailure().observe(this@PersonalProfileActivity) { error ->
            handleFailure(error)
        }

        accountViewModel.getErrorEvent().observe(this@PersonalProfileActivity) { error ->
            handleErrorEvent(error.getErrorCode(), PersonalProfileActivity::class.java.simpleName, error.getErrorMessage())
        }

        accountViewModel.getSessionExpired().observe(this@PersonalProfileActivity) { success ->
            if (success != null) {
                onSessionExpired()
            }
        }

        accountViewModel.getUnauthorized().observe(this@PersonalProfileActivity) { error ->
            if (error != null) {
                onUnauthorized()
            }
        }

        accountViewModel.getPersonalInformation().observe(this@PersonalProfileActivity) { personalInformation ->
            if (personalInformation != null) {
                bindPersonalInformation(personalInformation)
            }
        }
    }

    private fun loadAccountData() {
        if (AppUtils.isNetworkAvailable(this)) {
            accountViewModel.fetchPersonalInformation()
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    private fun selectFragmentByName(fragmentName: String?) {
        // Loop through the list of fragments
        for (i in fragments.indices) {
            val fragment: Fragment = fragments.get(i)
            // Only the first fragment whose class name matches, ignoring case, is shown. If none
            // matches, the current page is unchanged.
            if (fragment.javaClass.simpleName.equals(fragmentName, ignoreCase = true)) {
                // Found the fragment, show its page
                binding.viewPager.currentItem = i
                break
            }
        }
    }

    private fun setupBillingAndProfileTabs() {
        // Each tab is added with its fragment at the same position, so tab index i maps to
        // fragments[i].
        binding.tabLayout.i(binding.tabLayout.newTab().o(2131887707))
        binding.tabLayout.i(binding.tabLayout.newTab().o(2131887589))
        fragments.add(BillingFragment())
        fragments.add(ProfileFragment())
    }

    private fun setupProfileTab() {
        binding.tabLayout.i(binding.tabLayout.newTab().o(2131887589))
        fragments.add(ProfileFragment())
    }

    private fun createViewModel(): AccountViewModel {
        return ViewModelProvider(this)[AccountViewModel::class.java]
    }

    private fun initViews() {
        binding.toolbar.titleText.text = getString(2131888528)
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(2131231082)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.linkedInfoButton.setOnClickListener(this)
        // A stored value of the literal text "null" is treated like an empty one, and the mobile
        // number keeps its layout default.
        if (!TextUtils.isEmpty(PrefUtils.getString(this, "plan_mobile_number")) && PrefUtils.getString(
                this,
                "plan_mobile_number"
            ) != "null"
        ) {
            binding.mobileNumberText.text = PrefUtils.getString(this, "plan_mobile_number")
        }
        binding.customerNameText.isSelected = true

        updateLinkedInfoVisibility()

        // Observers are attached before loadAccountData so the loading state and the fetched
        // result are not missed.
        accountViewModel = createViewModel()
        // Offline, nothing is fetched. The no-network dialog is shown instead and the profile
        // container stays as the layout sets it.
        observeViewModel()
        loadAccountData()
    }

    private fun setupReferralTabs() {
        binding.tabLayout.i(binding.tabLayout.newTab().o(2131888602))
        fragments.add(ReferralsFragment())
        if (UserSession.getCurrentAccount().serviceInstanceType.equals("C", ignoreCase = true)) {
            binding.tabLayout.i(binding.tabLayout.newTab().o(2131887589))
            fragments.add(ProfileFragment())
        } else {
            binding.tabLayout.i(binding.tabLayout.newTab().o(2131887707))
            binding.tabLayout.i(binding.tabLayout.newTab().o(2131887589))
            fragments.add(BillingFragment())
            fragments.add(ProfileFragment())
        }
    }

    private fun handleIntentExtras() {
        // Check how this activity was opened
        val intent = getIntent()
        if (intent != null) {
            if (intent.getBooleanExtra("is_profile_account_screen", false)) {
                selectTabByText(getString(2131887589))
            } else if (intent.getBooleanExtra("is_profile_billing_screen", false)) {
                selectTabByText(getString(2131887707))
            } else if (intent.getBooleanExtra("is_profile_referrals_screen", false)) {
                selectTabByText(getString(2131888602))
            }
        }
    }

    private fun findFragmentIndex(fragmentName: String?): Int {
        for (i in fragments.indices) {
            val fragment: Fragment = fragments.get(i)
            if (fragment.javaClass.simpleName.equals(fragmentName, ignoreCase = true)) {
                return i
            }
        }
        // Returns 0, the first page, when no fragment matches.
        return 0
    }

    private fun selectFragmentForTitle(title: String?) {
        if (title == getString(2131888602)) {
            selectFragmentByName(ReferralsFragment::class.java.simpleName)
        } else if (title == getString(2131887707)) {
            selectFragmentByName(BillingFragment::class.java.simpleName)
        } else if (title == getString(2131887589)) {
            selectFragmentByName(ProfileFragment::class.java.simpleName)
        }
    }

    /**
     * Rewards users get Referrals first. Accounts with service instance type "C" never get a
     * Billing tab.
     */
    private fun setupTabs() {
        if (isRewardsUser()) {
            setupReferralTabs()
        } else {
            if (UserSession.getCurrentAccount().serviceInstanceType.equals("C", ignoreCase = true)) {
                setupProfileTab()
            } else {
                setupBillingAndProfileTabs()
            }
        }
        // Two or fewer tabs fill the width. The layout is shown when there is one tab or more than
        // two. With exactly two tabs, visibility is left as the layout sets it.
        if (binding.tabLayout.tabCount <= 2) {
            binding.tabLayout.tabMode = TabLayout.MODE_FIXED
            binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
            if (binding.tabLayout.tabCount == 1) {
                binding.tabLayout.visibility = View.VISIBLE
            }
        } else {
            binding.tabLayout.visibility = View.VISIBLE
        }

        pagerAdapter = BannerPagerAdapter(supportFragmentManager, fragments)
        // Set the adapter to the view pager
        binding.viewPager.setAdapter(pagerAdapter)
        // Keep every page of the pager in memory
        binding.viewPager.setOffscreenPageLimit(fragments.size)

        setupTabListener()
    }

    private fun setupTabListener() {
        // Set the font of the initially selected tab
        if (binding.tabLayout.tabCount > 0) {
            GeneralUtils.setTabFont(
                binding.tabLayout.getTabAt(0),
                ResourcesCompat.getFont(this@PersonalProfileActivity, 2131296256)
            )
        }
        binding.tabLayout.h(object : TabLayout.d_2 {
            override fun a(tab: TabLayout.Tab) {
                // Change the selected tab font
                GeneralUtils.setTabFont(
                    tab,
                    ResourcesCompat.getFont(
                        this@PersonalProfileActivity,
                        2131296256
                    )
                )
                // Pages are matched by tab title, not tab position, because tabs and fragments are
                // built in matching order but the set varies by user type.
                selectFragmentForTitle(tab.j().toString())
            }

            override fun b(tab: TabLayout.Tab) {
                // Change the font of the unselected tab
                GeneralUtils.setTabFont(
                    tab,
                    ResourcesCompat.getFont(
                        this@PersonalProfileActivity,
                        2131296260
                    )
                )
            }

            // Reselecting the current tab does nothing.
            override fun c(tab: TabLayout.Tab) {
            }
        })
    }

    private fun updateLinkedInfoVisibility() {
        val isBill = isRewardsUser()
        // The linked-info button shows only for rewards users, and only while
        // AppConfig.linkedInfoHidden is false.
        if (isBill && !AppConfig.linkedInfoHidden) {
            binding.linkedInfoButton.visibility = View.VISIBLE
        } else {
            binding.linkedInfoButton.visibility = View.GONE
        }
    }

    private fun refreshTabFragments() {
        val isBill = isRewardsUser()
        if (isBill) {
            // The lookup relies on each pager page carrying the tag "android:switcher:<pager
            // id>:<index>". If no fragment has that tag, the type check fails and that page is
            // simply not refreshed.
            val fragment = supportFragmentManager.findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + findFragmentIndex(
                ReferralsFragment::class.java.simpleName
            ))
            if (fragment is ReferralsFragment) {
                fragment.refreshData()
            }
        }

        if (UserSession.getCurrentAccount().serviceInstanceType.equals("C", ignoreCase = true)) {
            // findFragmentIndex falls back to 0 when the class isn't in the list. The type check
            // stops that fallback page from being refreshed as the wrong fragment.
            val fragment = supportFragmentManager.findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + findFragmentIndex(
                ProfileFragment::class.java.simpleName
            ))
            if (fragment is ProfileFragment) {
                fragment.refreshData()
            }
        } else {
            val fragment = supportFragmentManager.findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + findFragmentIndex(
                ProfileFragment::class.java.simpleName
            ))
            if (fragment is ProfileFragment) {
                fragment.refreshData()
            }
            val frag = supportFragmentManager.findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + findFragmentIndex(
                BillingFragment::class.java.simpleName
            ))
            if (frag is BillingFragment) {
                frag.refreshData()
            }
        }
    }

    // Selects the tab whose title matches the given text
    private fun selectTabByText(desiredTabText: String?) {
        if (!TextUtils.isEmpty(desiredTabText)) {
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
                        tabView = (tabView as LinearLayout?)!!.getChildAt(1) as AppCompatTextView

                        // Log the tab title
                        val title = (tabView as AppCompatTextView).text
                        AppLogger.log("TAbView Title --- $title")

                        if ((tabView as AppCompatTextView).text.toString().equals(desiredTabText, ignoreCase = true)) {
                            // Select the desired tab
                            val tabToSelect = binding.tabLayout.getTabAt(i)
                            tabToSelect?.m()
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result reaches the activity and is forwarded to the live ReferralsFragment page. If
        // that page is not found, the result is dropped.
        if (requestCode == ReferralsFragment.getRequestCode()) {
            val fragment =
                supportFragmentManager.findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + findFragmentIndex(
                    ReferralsFragment::class.java.simpleName
                ))
            if (fragment is ReferralsFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun bindPersonalInformation(personalInformation: ResponsePersonalInformation?) {
        binding.profileContainer.visibility = View.VISIBLE
        // Set Name
        if (!TextUtils.isEmpty(personalInformation?.getCustomerName())) {
            binding.customerNameText.text = (
                    GeneralUtils.formatName(
                        personalInformation?.getCustomerName()
                    ))
        }

        // Set Gender image
        if (!TextUtils.isEmpty(personalInformation?.getGender())) {
            // Any non-empty gender other than "Male" (any case) gets the second image.
            if (personalInformation?.getGender().equals("Male", ignoreCase = true)) {
                binding.genderImage.setImageResource(2131231279)
            } else {
                binding.genderImage.setImageResource(2131231209)
            }
            // Set value in add on details store
            AddOnsDetailsStore.saveGender(
                this,
                UserSession.getCurrentAccount().yesId,
                personalInformation?.getGender()
            )
        }

        if (!TextUtils.isEmpty(personalInformation?.getEmail())) {
            // The email is passed to ProfileFragment through a static setter, not to a particular
            // instance.
            ProfileFragment.setEmail(personalInformation?.getEmail().toString())
        }

        // update fragments to bind items
        binding.profileContainer.postDelayed(object : Runnable {
            override fun run() {
                refreshTabFragments()
                binding.profileContainer.removeCallbacks(this)
            }
        }, 500)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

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
        // Tabs must exist before handleIntentExtras runs, because selectTabByText searches the tab
        // views that setupTabs creates.
        setupTabs()
        // Selecting a tab here fires the listener from setupTabListener, which moves the pager to
        // the matching fragment.
        handleIntentExtras()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.styleToolbar(this, binding.toolbar.toolbarLayout)
    }
}
