/*
 * Shows a pick list of supplementary line plans handed in by the starting intent. onCreate
 * inflates the layout and looks up the plan popup container, the plan list and the toolbar by
 * hand, one after another. Only when all three exist does it build the binding, set up the toolbar
 * and list, fill the list from the parcelable extra and register the back-press handler. If any
 * lookup fails, it reports the id that was not found and sets no content view. onResume relies on
 * that binding to apply edge-to-edge insets to the toolbar.
 */
package my.yes.myyes4g.activity.supplementaryline

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Objects

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.backLayout
import my.yes.myyes4g.activity.kyn.insetView
import my.yes.myyes4g.activity.kyn.titleText
import my.yes.myyes4g.activity.mnp.currentUser
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.SupplementaryPlanDtls

import unnamed.BackPressHandler
import unnamed.BaseActivity
import unnamed.CountryCodeBinding
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.RowViewBinding
import unnamed.SupplementaryLinePlanAdapter
import unnamed.ViewFinder

class SupplementaryLinePlanPopupActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: CountryCodeBinding
    companion object {
        private const val DEFAULT_CODE = 0
    }
    /**
     * Only the toolbar back layout is handled here; the tap is logged as a screen view with the
     * current user's msisdn before the activity closes.
     */
    override fun onClick(view: View?) {
        if (view === binding.toolbar.backLayout) {
                trackScreenWithUser(getString(R.string.ga_yes4g_CHANGE_POSTPAID_BACK), userSession.currentUser().msisdn)
                finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_supplementary_line_plan_popup, null, false)
        // Bind the views of the layout by hand, remembering the id that is looked up
        var missingId = R.id.layout_plan_popup
        // Each step sets missingId before its lookup, so a failed lookup leaves the id of the
        // first view not found; for example, a missing toolbar leaves missingId as R.id.toolbar.
        if (ViewFinder.findChildViewById<CustomRelativeLayout>(view, R.id.layout_plan_popup) != null) {
            val rootView = view as LinearLayout
            missingId = R.id.rv_supplementary_plans
            val planList = ViewFinder.findChildViewById<RecyclerView>(view, R.id.rv_supplementary_plans)
            if (planList != null) {
                missingId = R.id.toolbar
                val toolbarView = ViewFinder.findChildViewById<View>(view, R.id.toolbar)
                if (toolbarView != null) {
                    // The binding exists only on this path, where all three views were found.
                    binding = CountryCodeBinding(rootView, planList, RowViewBinding.bind(toolbarView), 1)
                    setContentView(rootView)
                    binding.toolbar.backLayout.visibility = View.VISIBLE
                    binding.toolbar.titleText.visibility = View.VISIBLE
                    binding.toolbar.backIcon.setImageResource(R.drawable.ic_back)
                    binding.toolbar.titleText.text = getString(R.string.lbl_select_a_plan)
                    binding.toolbar.backLayout.setOnClickListener(this)
                    // Plans are laid out in a vertical list that is not reversed.
                    binding.planList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    var getSupplementaryPlanListData: ResponseGetSupplementaryPlanList? = null
                    //get the intent data
                    getIntent()?.let { getIntentData ->
                        if(getIntentData.hasExtra("supplementary_plans_details")) {
                            // Any exception while reading the extra is printed and the list keeps
                            // no adapter, so it shows nothing.
                            try{
                                getSupplementaryPlanListData = getIntentData.getParcelableExtra<ResponseGetSupplementaryPlanList>("supplementary_plans_details")
                                getSupplementaryPlanListData?.let {
                                    // A null or empty plan list also leaves the RecyclerView with
                                    // no adapter.
                                    if(!it.supplementaryPlanDtlsList.isNullOrEmpty()){
                                        val adapter = SupplementaryLinePlanAdapter(
                                            this, Objects.requireNonNull<List<SupplementaryPlanDtls>?>(
                                                getSupplementaryPlanListData?.supplementaryPlanDtlsList
                                            ), this
                                        )
                                        binding.planList.adapter = adapter
                                    }
                                }

                            }catch(e: Exception){
                                e.printStackTrace()
                            }
                        }
                    }
                    // Back presses go to BackPressHandler, built with this activity and 20.
                    onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressHandler(this, 20))
                    // Returning here skips the error report below, which is reached only after a
                    // failed lookup.
                    return
                }
            }
        }
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    override fun onResume() {
        super.onResume()
        // The insets are applied again on every resume.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.insetView)
    }
}
