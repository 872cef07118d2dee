/*
 * Shows three contact pages in a swipeable pager with matching tabs. onCreate inflates the
 * binding. setupViews then titles the toolbar, adds the tabs, builds the fragment list and
 * adapter, links the tabs and pager both ways, and last jumps to ContactUsFragment when the
 * launching intent asks for it. The fragments list sets the page order, which must match the tab
 * order. Results with request code 1111 go on to the visible page only when that page is a
 * ContactUsFragment.
 */
package my.yes.myyes4g

import adapter.BannerPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import contactus.ContactChannelsFragment
import contactus.ContactInfoFragment
import databinding.ActivityContactUsBinding
import my.yes.myyes4g.fragment.ContactUsFragment

class ContactUsActivity : BaseActivity() {
    private lateinit var binding: ActivityContactUsBinding
    /**
     * Stays null until setupTabs creates it.
     */
    private var pagerAdapter: BannerPagerAdapter? = null
    /**
     * Filled by createFragments. The adapter pages and selectFragmentByName both use this same
     * list.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    companion object {
        // Set in setupViews, so it holds the most recently created instance of this activity.
        lateinit var context: Context
    }

    private fun openFragmentFromIntent() {
        val intent: Intent? = getIntent()
        // Jumps only when the extra is present and true. Otherwise the pager stays on page 0.
        if (intent != null && intent.hasExtra("is_from_contact_us")
            && intent.getBooleanExtra("is_from_contact_us", false)
        ) {
            selectFragmentByName(ContactUsFragment::class.java.getSimpleName())
        }
    }

    private fun createFragments(): ArrayList<Fragment> {
        // Clearing first stops repeated calls from stacking duplicate pages. Index order: 0
        // ContactChannelsFragment, 1 ContactUsFragment, 2 ContactInfoFragment.
        fragments.clear()
        fragments.add(ContactChannelsFragment())
        fragments.add(ContactUsFragment())
        fragments.add(ContactInfoFragment())

        return fragments
    }

    private fun setupTabs() {
        // These three calls must stay in the same order as createFragments, because a tab's
        // position is used as the pager index.
        binding.tabLayout.i(binding.tabLayout.D().o(2131888058))
        binding.tabLayout.i(binding.tabLayout.D().o(2131887828))
        binding.tabLayout.i(binding.tabLayout.D().o(2131887658))

        pagerAdapter = BannerPagerAdapter(getSupportFragmentManager(), createFragments())
        binding.viewPager.setAdapter(pagerAdapter)
    }

    private fun setupViewPager() {
        binding.viewPager.c(TabLayout.TabLayoutOnPageChangeListener(this.binding.tabLayout))
        // In the overridden a, the value tab.h() becomes the pager's current item. b and c are
        // left empty.
        binding.tabLayout.h(object : TabLayout.OnTabSelectedListener {
            override fun a(tab: TabLayout.Tab) {
                binding.viewPager.setCurrentItem(
                    tab.h()
                )
            }

            override fun b(tab: TabLayout.Tab) {}

            override fun c(tab: TabLayout.Tab) {}

        })
    }

    private fun setupViews() {
        context = this@ContactUsActivity

        binding.toolbar.toolbarIcon.setVisibility(View.INVISIBLE)
        binding.toolbar.backButton.setVisibility(View.VISIBLE)
        binding.toolbar.titleText.setVisibility(View.VISIBLE)
        binding.toolbar.titleText.setText(2131888905)

        setupTabs()
        setupViewPager()

        // Must run after setupTabs has filled fragments. On an empty list the search finds
        // nothing.
        openFragmentFromIntent()
    }

    fun selectFragmentByName(className: String?) {
        // First match wins, using case-insensitive simple class names. For example,
        // "ContactUsFragment" selects index 1. A null or unknown name matches nothing, and the
        // pager stays where it is.
        for (i in 0 until fragments.size) {
            val fragment = fragments.get(i)
            if (fragment.javaClass.getSimpleName().equals(className, ignoreCase = true)) {
                binding.viewPager.setCurrentItem(i)
                return
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val fm: FragmentManager = supportFragmentManager
        // Builds the tag from the pager id and the current index. For example, id 42 on page 1
        // gives "android:switcher:42:1".
        val fragment: Fragment? = fm.k0("android:switcher:" + binding.viewPager.id + ":" + binding.viewPager.getCurrentItem())
        if (requestCode == 1111 && fragment != null && fragment is ContactUsFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setupViews, which reads the lateinit binding throughout.
        binding = ActivityContactUsBinding.inflate(
            getLayoutInflater()
        )
        setContentView(binding.root)

        setupViews()

        binding.toolbar.backButton.setOnClickListener {
            onBackPressed()
        }
    }
}
