/*
 * Hosts three tabbed pages under a title header, paged by a TabPagerAdapter over a fragment list
 * built in a fixed order. Tab labels are added in that same order, so the tab at position i names
 * fragments[i], and pager swipes move the selected tab. An intent extra can open the fault report
 * page directly. Results for request code 1111 go to that page when it is the one showing. A
 * static instance field refers to the live activity while it exists.
 */
package my.yes.myyes4g.activity.yescare

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import my.yes.myyes4g.R
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import unnamed.ActivityCrmBinding
import unnamed.BaseActivity
import unnamed.ClickHandler
import unnamed.ContentFragment
import unnamed.FaultReportFragment
import unnamed.OptionsFragment
import unnamed.RowViewBinding
import unnamed.TabPagerAdapter
import unnamed.TabSelectedListener

class ContactUsActivity : BaseActivity() {
    companion object {
        /**
         * Set in onCreate and cleared in onDestroy only while it still points to that activity, so
         * an older instance being destroyed does not wipe a newer one.
         */
        var instance: ContactUsActivity? = null
    }

    lateinit var binding: ActivityCrmBinding
    /**
     * Positions in this list matter: the tabs follow the same order, and both the fault-report
     * jump and the tag lookup in onActivityResult work by index.
     */
    val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_contact_us, null, false)
        binding = ActivityCrmBinding(view as LinearLayout, view.findViewById(R.id.pager), view.findViewById(R.id.tab_layout),
            RowViewBinding.bind(view.findViewById(R.id.header)), 9)
        setContentView(binding.layoutRoot)
        instance = this
        // Must run before the adapter is built, since the adapter is given this list.
        setupFragments()
        val header = binding.header as RowViewBinding
        header.actionButton.visibility = View.INVISIBLE
        header.backButton.visibility = View.VISIBLE
        header.titleText.visibility = View.VISIBLE
        header.titleText.setText(R.string.yescare_contact_us_title)
        binding.tabs.addTab(binding.tabs.newTab().also { it.setText(R.string.info) })
        binding.tabs.addTab(binding.tabs.newTab().also { it.setText(R.string.fault_report) })
        binding.tabs.addTab(binding.tabs.newTab().also { it.setText(R.string.options) })
        val adapter = TabPagerAdapter(supportFragmentManager, fragments)
        binding.pager.setAdapter(adapter)
        binding.pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabs))
        binding.tabs.addOnTabSelectedListener(TabSelectedListener(this, 7))

        // Retrieve the Intent Extras here
        val intent = intent
        if (intent != null) {
            // Check if the Intent Extras contains our parameter
            if (intent.hasExtra("is_from_contact_us")) {
                val isFromContactUs = intent.getBooleanExtra("is_from_contact_us", false)
                if (isFromContactUs) {
                    // Then switch to Fault Report form
                    val findFragment = FaultReportFragment::class.java.simpleName
                    // Matches on the simple class name, ignoring case; with the list built here it
                    // stops at index 1. If nothing matches, the pager stays on its first page.
                    for (i in fragments.indices) {
                        val fragment = fragments[i]
                        if (fragment.javaClass.simpleName.equals(findFragment, ignoreCase = true)) {
                            binding.pager.currentItem = i
                            break
                        }
                    }
                }
            }
        }
        header.backButton.setOnClickListener(ClickHandler(this, 11))
    }

    private fun setupFragments() {
        // Clearing first keeps a repeated call from adding a second set of three pages.
        fragments.clear()
        fragments.add(ContentFragment())
        fragments.add(FaultReportFragment())
        fragments.add(OptionsFragment())
    }


    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fm: FragmentManager = supportFragmentManager
        // Builds a tag of the form android:switcher:<pager id>:<position>, the naming
        // FragmentPagerAdapter gives its pages, for the page shown now.
        val fragment = fm.findFragmentByTag("android:switcher:" + R.id.pager.toString() + ":" + binding.pager.currentItem)
        // Passed on only for request code 1111 and only when the current page is a
        // FaultReportFragment; other results stop after the base class call.
        if (requestCode == 1111 && fragment != null && fragment is FaultReportFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
