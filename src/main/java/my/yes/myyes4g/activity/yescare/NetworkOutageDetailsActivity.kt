/*
 * Shows a network outage screen. onCreate builds the view binding by hand from an inflated layout,
 * fills the planned and unplanned lists from a parcelable intent extra, then hands one list at a
 * time to showOutages. Because binding is lateinit, nothing may touch it before onCreate assigns
 * it; if any required view is missing, onCreate logs the ID and returns without setting content.
 * The chip group is shown only when both lists have entries, and the checked chip decides the
 * empty text and the adapter flag that showOutages uses. The footer button, the header back layout
 * and system back each finish with RESULT_OK.
 */
package my.yes.myyes4g.activity.yescare

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.addCallback

import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails.Outage
import my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails.ResponseOutageDetails

import unnamed.ActivityBinding6
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.OutageListAdapter
import unnamed.RowViewBinding
import unnamed.ViewFinder
import unnamed.ViewUtils
import unnamed.VisibilityToggleListener

class NetworkOutageDetailsActivity: BaseActivity(), View.OnClickListener {
    /**
     * Filled only in onCreate from the intent extra; both lists stay empty if the extra is absent
     * or its lists are null or empty.
     */
    val plannedOutages = ArrayList<Outage>()
    val unPlannedOutages = ArrayList<Outage>()
    lateinit var binding: ActivityBinding6

    /**
     * Toggles between the list and the empty text by list emptiness. It reads chipPlanned's
     * checked state for both the empty message and the adapter flag, so callers must set the chip
     * before calling.
     */
    fun showOutages(outages: ArrayList<Outage>) {
        if (outages.isNotEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE

            // The message depends on the chip, not on which list was passed: an empty unplanned
            // list with chipPlanned checked shows the planned text.
            binding.emptyText.text = if (binding.chipPlanned.isChecked) getString(R.string.planned_outage_empty_text) else getString(R.string.unplanned_outage_empty_text)
        }

        // A new adapter is set even for an empty list, so rows from an earlier call never remain.
        binding.recyclerView.adapter = OutageListAdapter(this, outages, binding.chipPlanned.isChecked)

    }

    /**
     * Only the footer button and the header back layout react; any other view passed here is
     * ignored.
     */
    override fun onClick(source: View) {
        when(source) {
            binding.button, binding.rowView.backLayout -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, so it is not shown until setContentView below.
        val view = layoutInflater.inflate(2131558524, null, false)

        // Looks up every required child view; missingId holds the one being looked up
        var missingId = 2131362021
        var createdBinding: ActivityBinding6? = null
        val button = ViewFinder.findChildViewById<View>(view, 2131362021) as MaterialButton?
        if (button != null) {
            missingId = 2131362137
            val chipGroup = ViewFinder.findChildViewById<View>(view, 2131362137) as ChipGroup?
            if (chipGroup != null) {
                missingId = 2131362138
                val chipPlanned = ViewFinder.findChildViewById<View>(view, 2131362138) as Chip?
                if (chipPlanned != null) {
                    missingId = 2131362139
                    val chipUnplanned = ViewFinder.findChildViewById<View>(view, 2131362139) as Chip?
                    if (chipUnplanned != null) {
                        // The root itself becomes the binding's root layout, so the layout's root
                        // must be a LinearLayout.
                        val layout = view as LinearLayout
                        missingId = 2131363272
                        val recyclerView = ViewFinder.findChildViewById<View>(view, 2131363272) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = 2131363609
                            val headerView = ViewFinder.findChildViewById<View>(view, 2131363609)
                            if (headerView != null) {
                                // The header child is bound as a nested RowViewBinding, which
                                // supplies titleText, backLayout and topView used later.
                                val rowView = RowViewBinding.bind(headerView)
                                missingId = 2131363783
                                val textView = ViewFinder.findChildViewById<View>(view, 2131363783) as AppCompatTextView?
                                if (textView != null) {
                                    missingId = 2131363889
                                    // This view must exist, but it is not passed into the binding.
                                    if ((ViewFinder.findChildViewById<View>(view, 2131363889) as AppCompatTextView?) != null) {
                                        missingId = 2131363937
                                        val secondTextView = ViewFinder.findChildViewById<View>(view, 2131363937) as AppCompatTextView?
                                        if (secondTextView != null) {
                                            createdBinding = ActivityBinding6(layout, button, chipGroup, chipPlanned, chipUnplanned, recyclerView, rowView, textView, secondTextView)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each step sets missingId before its lookup, so a null chipGroup leaves missingId at the
        // chipGroup ID. Returning here leaves no content view set and binding unassigned.
        if (createdBinding == null) {
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = createdBinding
        setContentView(view)

        binding.rowView.titleText.visibility = View.VISIBLE
        binding.rowView.titleText.text = getString(R.string.header_network_outage_page)


        binding.rowView.backLayout.setOnClickListener(this)
        binding.button.setOnClickListener(this)

        ViewUtils.setupRecyclerView(binding.recyclerView, 1)

        if (intent != null) {
            // If the intent or the extra is null, no list is filled and showOutages is never
            // called, so the list and empty text keep their layout defaults.
            val responseOutageDetails = intent.getParcelableExtra<ResponseOutageDetails>("network_outage_response")
            if (responseOutageDetails != null) {
                // addAll appends, so these lists rely on onCreate being their only filler.
                if (!responseOutageDetails.unPlannedOutages.isNullOrEmpty())
                    unPlannedOutages.addAll(responseOutageDetails.unPlannedOutages!!)
                if (!responseOutageDetails.plannedOutages.isNullOrEmpty())
                    plannedOutages.addAll(responseOutageDetails.plannedOutages!!)
                // Example: 2 planned and 3 unplanned show the chip group with planned checked and
                // 2 rows. 0 planned and 3 unplanned hide the chips and check unplanned. 0 and 0
                // check planned and show the planned empty text.
                showOutages(
                    if (plannedOutages.isNotEmpty() && unPlannedOutages.isNotEmpty()) {
                        binding.chipGroup.visibility = View.VISIBLE
                        binding.chipPlanned.isChecked = true
                        plannedOutages
                    } else if (plannedOutages.isNotEmpty()) {
                        binding.chipGroup.visibility = View.GONE
                        binding.chipPlanned.isChecked = true
                        plannedOutages
                    }  else if (unPlannedOutages.isNotEmpty()) {
                        // Only the unplanned-only case touches bannerView; INVISIBLE keeps its
                        // space in the layout.
                        binding.bannerView.visibility = View.INVISIBLE
                        binding.chipGroup.visibility = View.GONE
                        binding.chipUnplanned.isChecked = true
                        unPlannedOutages
                    } else {
                        binding.chipGroup.visibility = View.GONE
                        binding.chipPlanned.isChecked = true
                        plannedOutages
                    }
                )
            }
        }

        // The listeners are attached after the isChecked calls above, so the initial selection
        // does not reach them.
        binding.chipPlanned.setOnCheckedChangeListener(
            VisibilityToggleListener(this, DEFAULT_VALUE)
        )

        binding.chipUnplanned.setOnCheckedChangeListener(
            VisibilityToggleListener(this, 1)
        )

        // Mirrors onClick, so system back also returns RESULT_OK.
        onBackPressedDispatcher.addCallback(this) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the header's topView on every resume, not just once in onCreate.
        EdgeToEdgeHelper.applyInsets(this, binding.rowView.topView)
    }

    companion object {
        /**
         * Passed to the planned chip's listener; the unplanned chip gets 1.
         */
        const val DEFAULT_VALUE = 0
    }

}
