/*
 * Shows a category's sub-plans as a sorted list. onCreate inflates the layout by hand and looks up
 * the RecyclerView and the plan card view. It builds the binding and sets the content only when
 * both views are found; otherwise it logs the missing view's resource name and sets no content.
 * Registration data is read from an intent extra: its category name titles the card, and its
 * sub-categories, sorted in place, feed the adapter. The result launcher is a field, so it is
 * registered while the activity is being created.
 */
package my.yes.myyes4g.activity.buyplan

import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.BaseActivity
import unnamed.MultiTypeRecyclerAdapter
import unnamed.ActivityCrmBinding
import unnamed.ClickActionListener
import unnamed.DialogActionListener
import unnamed.PlanCardBinding
import unnamed.ViewFinder
import unnamed.ErrorLogger
import unnamed.SortComparator
import unnamed.UtilityHub

class SubPlanSelectionActivity : BaseActivity() {
    lateinit var binding: ActivityCrmBinding
    /**
     * Starts as an empty instance and is replaced only when the intent extra is read without
     * error; otherwise it stays empty.
     */
    var simRegistrationData = SIMRegistrationData()
    val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), DialogActionListener(this)
    )

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val localInflater = layoutInflater
        val layoutId = 2131558586
        val root = localInflater.inflate(layoutId, null, false)
        val parentContainer = root as LinearLayout
        // Id of the child view being looked up, reported if it is missing
        var missingViewId = 2131363299
        val postBody =
            ViewFinder.find(root, 2131363299) as RecyclerView?
        if (postBody != null) {
            // Updated before the second lookup so that a failure here reports the footer id rather
            // than the list id.
            missingViewId = 2131363609
            val footerBinding = ViewFinder.find<android.view.View>(root, 2131363609)
            if (footerBinding != null) {
                val planCardBindingBinding =
                    PlanCardBinding.bind(footerBinding)
                binding =
                    ActivityCrmBinding(
                        parentContainer, parentContainer, postBody, planCardBindingBinding,
                        8
                    )
                // Content is set only after both lookups succeed, so the binding is always
                // initialized whenever the screen is shown.
                setContentView(parentContainer)
                UtilityHub.applyEdgeToEdge(
                    this,
                    binding.rootLayout as LinearLayout, null,
                    8
                )
                (binding.recyclerView as RecyclerView).setLayoutManager(
                    LinearLayoutManager(
                        this
                    )
                )
                val intent = getIntent()
                val simRegistrationDataPrimary =
                    "sim_registration_data"
                // Without the extra the list gets no adapter, but the card click handler below is
                // still attached.
                if (intent != null && intent.hasExtra(simRegistrationDataPrimary)) {
                    try {
                        // A null extra fails the !! check and a wrong type fails the cast; the
                        // catch below handles both and leaves the earlier data in place.
                        simRegistrationData =
                            intent.getParcelableExtra<Parcelable>("sim_registration_data")!! as SIMRegistrationData
                        val outerResponse_activeSimData = simRegistrationData.responseGetAppCategory
                        if (outerResponse_activeSimData != null) {
                            val dataList_details =
                                outerResponse_activeSimData.subCategory
                            // A null or empty sub-category list leaves both the title and the list
                            // untouched.
                            if (dataList_details != null && !dataList_details.isEmpty()) {
                                (binding.planCard as PlanCardBinding).titleText.setText(
                                    outerResponse_activeSimData.categoryName
                                )
                                // Sorts the list held by simRegistrationData in place, so the
                                // adapter receives that same list in its sorted order.
                                Collections.sort(dataList_details,
                                    SortComparator(20))
                                (binding.recyclerView as RecyclerView).setAdapter(
                                    MultiTypeRecyclerAdapter(
                                         /*context*/this,
                                         dataList_details,
                                         this
                                    )
                                )
                            }
                        }
                    } catch (err_private_func: Exception) {
                        err_private_func.printStackTrace()
                    }
                }
                (binding.planCard as PlanCardBinding).imageViewStart.setOnClickListener(
                    ClickActionListener(this, 9)
                )
                // Returning here skips the missing-view log below, which runs only when one of the
                // lookups returned null.
                return
            }
        }
        val resourceErrPrivate = root.getResources()
        ErrorLogger.log("Missing required view with ID: ".plus(resourceErrPrivate.getResourceName(
                missingViewId)))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
