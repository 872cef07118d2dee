/*
 * Hosts a two-page ViewPager of fragments with a horizontal RecyclerView of tabs that follows it,
 * and shows a dialog and sets a white status bar on each resume. onCreate inflates the binding
 * first, because setupViews reads it. setupViews fills the fragment list, attaches the pager
 * adapter, builds the tab adapter from the page count and registers the page listener. Swiping the
 * pager reaches onPageSelected, which passes the position on to the tab adapter. onResume reads
 * the stored "yesid" string to choose between two dialog calls.
 */
package my.yes.myyes4g

import fragments.CashOutFragment
import fragments.RewardsCashOutViewModel
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import my.yes.myyes4g.preferences.PrefUtils
import adapters.BannerPagerAdapter
import adapters.TabAdapter
import databinding.UpdateBinding

class UpdateActivity : BaseActivity() {

    private lateinit var binding: UpdateBinding
    private lateinit var pagerAdapter: BannerPagerAdapter
    /**
     * Nullable because it is only created in setupViews; the page listener checks it before use.
     */
    private var tabAdapter: TabAdapter? = null
    /**
     * The order of adds sets the page order, so index 0 and 1 are the pager positions later passed
     * to the tab adapter.
     */
    private val fragments = ArrayList<Fragment>()

    private fun setLightStatusBar() {
        try { // Check if the Android version is Marshmallow (API level 23) or higher
            val flags: Int
            val apiVersion = Build.VERSION.SDK_INT
            // Set status bar color to white
            window.statusBarColor = Color.WHITE
            if (apiVersion >= Build.VERSION_CODES.M) { // Set white color and dark icons in status bar
                flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // Light status bar with dark icons
                // Assigning systemUiVisibility replaces every other UI visibility flag with only
                // the light-status-bar flag.
                window.decorView.systemUiVisibility = flags
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addPageChangeListener() {
         binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, positionOffset: Float, i2: Int) {}
            // With two fragments, position is 0 or 1, and it goes straight to selectTab so the
            // highlighted tab follows swipes.
            override fun onPageSelected(position: Int) {
                if (tabAdapter != null) {
                    tabAdapter?.selectTab(position)
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    private fun setupViews() {
        binding.recyclerview.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        fragments.add(CashOutFragment())
        fragments.add(RewardsCashOutViewModel())
        pagerAdapter = BannerPagerAdapter(supportFragmentManager, fragments)
        binding.viewpager.adapter = pagerAdapter
        // pageCount is 2 here, matching the two fragments just added, so the tab strip gets one
        // entry per page.
        val pageCount = fragments.size
        tabAdapter =
            TabAdapter(
                0,
                pageCount,
                false,
                false
            )
        binding.recyclerview.adapter = tabAdapter
        // Registered after tabAdapter is assigned, so page selections already have a tab adapter
        // to update.
        addPageChangeListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // A missing or empty "yesid" leads to the single-argument dialog; otherwise the stored
        // value is passed as the second argument.
        if (!TextUtils.isEmpty(
                PrefUtils.getString(
                    this, "yesid"
                )
            )
        ) {
            showDialog(
                getString(R.string.account_already_connected),
                PrefUtils.getString(this, "yesid")
            )
        } else {
            showDefaultDialog(getString(R.string.account_already_connected))
        }

        // Runs on every resume rather than once in onCreate, so the colour and flag are applied
        // again each time the activity returns to the front.
        setLightStatusBar()
    }

}
