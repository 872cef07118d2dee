/*
 * Shows the supplementary plans passed in by the caller and returns the one the user taps.
 * onCreate inflates the binding, then sets up the toolbar and the list. The plan list is read once
 * from the "supplementary_plans_details" extra and handed to SupplementaryPlanAdapter, which calls
 * back onPlanSelected. That callback puts the chosen SupplementaryPlanDtls in the
 * "supplementary_selected_plan" extra and finishes with RESULT_OK. The close button or a back
 * press finishes without a result and logs a dismiss screen view.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.SupplementaryPlanDtls
import adapters.SupplementaryPlanAdapter
import databinding.SupplementaryLinePlanPopupBinding

class SupplementaryLinePlanPopupActivity : BaseActivity(), View.OnClickListener, SupplementaryPlanAdapter.OnPlanSelectedListener {

    private lateinit var binding: SupplementaryLinePlanPopupBinding
    /**
     * Only assigned when the intent carries a non-empty plan list; otherwise it stays
     * uninitialised and the RecyclerView never gets an adapter.
     */
    private lateinit var adapter: SupplementaryPlanAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SupplementaryLinePlanPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.setupToolbarLayout(this, binding.toolbar.toolbarLayout)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The dismiss event is logged after super.onBackPressed. It is recorded for both the back
        // key and the close button, since onClick routes the close button here.
        trackScreenView(getString(R.string.screen_supplementary_select_plan_dismiss), UserSession.getCurrentUser().getYesId())
    }

    override fun onClick(v: View?) {
        if (v === binding.toolbar.closeButtonLayout) {
            onBackPressed()
        }
    }

    private fun initViews() {
        binding.toolbar.closeButtonLayout.visibility = View.VISIBLE
        binding.toolbar.titleText.visibility = View.VISIBLE
        binding.toolbar.closeIcon.setImageResource(R.drawable.ic_cross_black)
        binding.toolbar.titleText.text = getString(R.string.supplementary_plan_title)
        binding.toolbar.closeButtonLayout.setOnClickListener(this)
        
        binding.plansRecyclerView.layoutManager = LinearLayoutManager(this)
        
        loadPlansFromIntent()
    }
    
    private fun loadPlansFromIntent() {
        intent?.let { intent ->
            if (intent.hasExtra("supplementary_plans_details")) {
                try {
                    val plans = intent.getParcelableExtra<ResponseGetSupplementaryPlanList>("supplementary_plans_details")
                    // A null parcel, or a null or empty list, leaves the list without an adapter.
                    // Any exception while reading the extra is printed and ignored, so the screen
                    // opens with an empty list instead of crashing.
                    if (plans != null && !plans.supplementaryPlanDtlsList.isNullOrEmpty()) {
                        adapter = SupplementaryPlanAdapter(
                            this,
                            plans.supplementaryPlanDtlsList!!,
                            this
                        )
                        binding.plansRecyclerView.adapter = adapter
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    
    /**
     * Called by the adapter when a row is picked; the selection event is logged before the result
     * is set and the screen closes.
     */
    override fun onPlanSelected(planDetails: SupplementaryPlanDtls) {
        trackScreenView(getString(R.string.screen_supplementary_select_plan), UserSession.getCurrentUser().getYesId())
        val resultIntent = Intent()
        resultIntent.putExtra("supplementary_selected_plan", planDetails)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
