/*
 * Shows the details of an upcoming roaming pass that arrives through the launching Intent, and
 * lets the user go on to the roaming pass list. onCreate reads the UpcomingPassData extra into
 * passData, fills the views through populateViews and addNoteViews, then creates the view model
 * and subscribes to its seven LiveData streams. A pull to refresh asks the repository for roaming
 * details with a callback built from the view model, and also broadcasts a refresh action locally.
 * When the pass list returns RESULT_OK, this screen passes RESULT_OK to its own caller and closes.
 */
package my.yes.myyes4g.activity.yesroam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.UpcomingPassData
import unnamed.BaseActivity
import unnamed.BillingUpdateCallback
import unnamed.EdgeToEdgeHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.ObserverAdapter2
import unnamed.StateChangeListener
import unnamed.UpcomingPassDetailsBinding
import unnamed.UpcomingRoamingPassDetailsViewModel
import unnamed.ViewFinder

class UpcomingRoamingPassDetailsActivity : BaseActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    // SupplementaryLineSuccessBinding in the code: that name is the supplementary line's success screen's binding.
    lateinit var binding: UpcomingPassDetailsBinding
    /**
     * Request code for the pass list; onActivityResult acts only on results that carry this value.
     */
    val roamingPassRequestCode = 96

    /**
     * Holds a default empty object until the Intent extra replaces it, and populateViews runs only
     * after that replacement.
     */
    var passData = UpcomingPassData()
    /**
     * Copied from passData through toString, so a null id becomes the text "null".
     */
    var preBookOrderId = ""
    lateinit var viewModel: UpcomingRoamingPassDetailsViewModel

    companion object {
        /**
         * Index given to the loading-state listener; setupObservers passes 0 through 6, one index
         * per stream.
         */
        const val initialValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UpcomingPassDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackScreenWithUser(getString(R.string.screen_upcoming_roaming), userSession.selectedAccount.msisdn)

        binding.header.icFlow.visibility = View.VISIBLE
        binding.header.icBack.visibility = View.VISIBLE
        binding.header.headerTitle.text = getString(R.string.title_upcoming_roaming_pass)
        binding.header.icFlow.setOnClickListener(this)
        binding.actionBtn.setOnClickListener(this)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.app_white),
            ContextCompat.getColor(this, R.color.app_red),
            ContextCompat.getColor(this, R.color.app_black),
        )
        // Without the extra, passData keeps its default and no pass view is filled.
        if (intent != null) {
            if (intent.hasExtra("upcoming_roaming_pass_details")) {
                passData = intent.getParcelableExtra<UpcomingPassData>("upcoming_roaming_pass_details") as UpcomingPassData
                preBookOrderId = passData.preBookOrderId.toString()
                populateViews()
            }
        }
        // setupObservers must run after this assignment, because viewModel is lateinit and reading
        // it earlier throws.
        viewModel = ViewModelProvider(this).get(UpcomingRoamingPassDetailsViewModel::class.java)
        setupObservers()
    }

    private fun setupObservers(){
        viewModel.loadingState.observe(this, ObserverAdapter2(6, StateChangeListener(this, initialValue)))
        viewModel.errorState.observe(this, ObserverAdapter2(6, StateChangeListener(this, 1)))
        viewModel.passDetailsState.observe(this, ObserverAdapter2(6, StateChangeListener(this, 2)))
        viewModel.cancelState.observe(this, ObserverAdapter2(6, StateChangeListener(this, 3)))
        viewModel.actionState.observe(this, ObserverAdapter2(6, StateChangeListener(this, 4)))
        viewModel.refreshState.observe(this, ObserverAdapter2(6, StateChangeListener(this, 5)))
        viewModel.detailsState.observe(this, ObserverAdapter2(6, StateChangeListener(this, 6)))
    }

    override fun onClick(view: View?) {
        // The flow icon closes the screen, and the action button opens the pass list and waits for
        // its result.
        if (view == binding.header.icFlow) {
            finish()
        } else if (view == binding.actionBtn) {
            trackScreenWithUser(getString(R.string.event_upcoming_roaming), userSession.selectedAccount.msisdn)
            val intent = Intent(this@UpcomingRoamingPassDetailsActivity, RoamingPassListActivity::class.java)

            startActivityForResult(intent, roamingPassRequestCode)
        }
    }

    /**
     * Fills the pass fields, then shows either the unlimited layout or the data layout, then adds
     * the notes. Any exception inside the try is printed and stops the remaining steps, so a
     * balance string without a part after the space also leaves the notes unfilled.
     */
    fun populateViews() {
        binding.passNameTv.text = passData.name
        binding.countryNameTv.text = passData.countryName
        binding.progress.progress = 100f
        binding.headerSubtitleTv.text = passData.name
        binding.validityTv.text = passData.operatorName
        binding.validFromTv.text = passData.formattedValidFromDate
        try {
            if (passData.unlimited) {
                binding.dataLayout.visibility = View.GONE
                binding.unlimitedLayout.visibility = View.VISIBLE

                binding.dataLimitTv.text = getString(R.string.language_unlimited_data)
                binding.dataTotalTv.text = getString(R.string.language_unlimited_data)

                binding.dataRemainingTv.visibility = View.GONE
                binding.dataUsageLabelTv.visibility = View.GONE
            } else {
                binding.dataLayout.visibility = View.VISIBLE
                binding.unlimitedLayout.visibility = View.GONE

                // For example, "1.5 GB" splits into ["1.5", "GB"], which gives integer text "1",
                // decimal text ".5", a limit of "GB" plus the remaining label, and a remaining
                // value of "0 GB". "3 GB" has no dot, so it shows "3" and ".0".
                val balanceList = passData.displayTotalBalance?.split(" ")
                if (balanceList?.get(0).toString().contains(".")) {
                    val displayList = balanceList?.get(0)?.split(".")
                    binding.dataLimitIntTv.text = (displayList?.get(0) ?: "")
                    binding.dataLimitDecTv.text = ("." + displayList?.get(1))
                } else {
                    binding.dataLimitIntTv.text = (balanceList?.get(0) ?: "")
                    binding.dataLimitDecTv.text = (".0")
                }
                binding.dataLimitTv.text = (balanceList?.get(1) + " " + getString(R.string.language_package_data_remaining))
                binding.dataUsageLabelTv.visibility = View.VISIBLE
                binding.dataRemainingTv.visibility = View.VISIBLE

                // data total
                binding.dataTotalTv.text = passData.displayTotalBalance
                binding.dataRemainingTv.text = ("0 " + balanceList?.get(1))
            }
            // note
            val notes = passData.notes
            if (notes != null && notes.isNotEmpty()) {
                // Notes are separated by "|", so "A | B" becomes two rows, "A" and "B", after each
                // part is trimmed.
                addNoteViews(this, binding.noteContainerView, passData.notes?.let { it.split("|").toMutableList() })
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Replaces the container's children with one inflated row per entry. Clearing the container
     * first stops repeated calls from stacking rows. A null or empty list leaves the container
     * unchanged.
     */
    fun addNoteViews(context: Context?, containerLayout: LinearLayout, list: MutableList<String>?) {
        if ((list != null) && list.isNotEmpty()) {
            containerLayout.removeAllViews()
            val layoutInflater: LayoutInflater = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val noteCount: Int = list.size
            for (j in 0 until noteCount) {
                val rowView: View = layoutInflater.inflate(R.layout.supplementary_line_success_note_row, null)
                val text: AppCompatTextView = ViewFinder.findView(rowView, R.id.price_text_view) as AppCompatTextView
                // Each row's text is the trimmed note, set into the price_text_view of the
                // inflated row.
                text.text = list[j].trim().toString()
                containerLayout.addView(rowView)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once in onCreate, with the header root passed to the
        // helper.
        EdgeToEdgeHelper.applyEdgeToEdge(this@UpcomingRoamingPassDetailsActivity, binding.header.root)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored, and this screen stays open.
        if (requestCode == roamingPassRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onRefresh() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this@UpcomingRoamingPassDetailsActivity)) {
            // Loading is set before the request starts, so observers see it first. The callback is
            // built from the view model and the number 7.
            viewModel.loadingState.value = true
            MyYes4G.instance.mobileSelfCareRepository.getRoamingDetails(BillingUpdateCallback(viewModel, 7))
        } else {
            // Offline, no request starts that could end the spinner, so it is stopped here.
            binding.swipeRefreshLayout.isRefreshing = false
            showNoInternetDialog()
        }
        // Sent in both branches, including when there is no network.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_refresh_roaming_screen"))
    }
}
