/*
 * Lists the user's quick-access items in a RecyclerView and writes the list back when the user
 * leaves the screen. Items are read from ChatHistory under the "yesid" preference key, and an
 * adapter is created only when that list is non-empty, with this activity as its listener. The
 * adapter reports errors and empty states through showStatusMessage. On back, onBackPressed saves
 * the adapter's current items under the same key and sets RESULT_OK before finishing, so the
 * caller can reload.
 */
package my.yes.myyes4g

import adapters.QuickAccessAdapter
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.QuickAccessMenuBinding
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils

class QuickAccessMenuActivity : BaseActivity(), QuickAccessAdapter.Listener{

    /**
     * Stays null when the cached list is missing or empty, which makes onBackPressed skip saving.
     */
    private var adapter: QuickAccessAdapter? = null
    private lateinit var binding: QuickAccessMenuBinding

    private fun loadQuickAccessList() {
        val cacheQuickAccessList = ChatHistory.load(
            PrefUtils.getPrefString(this, "yesid"))
        // With no cached items, no adapter is attached and the list stays blank; no message is
        // shown from here.
        if (cacheQuickAccessList != null && cacheQuickAccessList.isNotEmpty()) {
            adapter = QuickAccessAdapter(this, cacheQuickAccessList, this)
            binding.rvQuickAccess.adapter = adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuickAccessMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()

        binding.toolbarLayout.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initViews() {
        binding.toolbarLayout.tvTitle.text = getString(R.string.quick_access_toolbar_title)
        binding.toolbarLayout.ivBack.visibility = View.VISIBLE
        binding.toolbarLayout.ivIcon.setImageResource(R.drawable.ic_error_blue_200)

        binding.rvQuickAccess.layoutManager = LinearLayoutManager(this)
        loadQuickAccessList()
    }

    /**
     * The toolbar is set up again each time the activity comes to the front.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.setupToolbar(this, binding.toolbarLayout.toolbar)
    }

    /**
     * When both flags are true, the error branch wins, so the empty-list message is not shown;
     * only errors log analytics, using the current user's yesId.
     */
    override fun showStatusMessage(isError: Boolean, isListEmpty: Boolean) {
        when {
            isError -> {
                AppUtils.showSnackbar(binding.container, getString(R.string.label_something_went_wrong))
                logAnalyticsEvent(getString(R.string.C283_apiIssueAnalytics), UserSession.getCurrentUser().yesId)
            }
            isListEmpty -> {
                AppUtils.showSnackbar(binding.container, getString(R.string.no_item_quick_access))
            }
        }
    }

    /**
     * Saving happens before super.onBackPressed, so the list is stored before the activity
     * finishes; RESULT_OK is set whether or not anything changed.
     */
    override fun onBackPressed() {
        adapter?.getItems()?.let {
            ChatHistory.save(PrefUtils.getPrefString(this, "yesid"),
                it)
        }
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
