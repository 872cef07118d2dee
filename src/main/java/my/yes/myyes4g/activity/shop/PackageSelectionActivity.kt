/*
 * Shows a package-selection screen with a toolbar title, a horizontally scrolling list and a
 * second container built from the same feature strings, a collapsible payment breakdown and a
 * Compose button that opens MySubscriptionActivity. onCreate checks every required child in a
 * fixed chain of lookups. It binds and shows the screen only when all of them are present, and
 * otherwise logs the first missing resource name. The feature strings and the payment rows are
 * hard-coded in onCreate, with every amount set to RM 0.00 and the total to 0.00.
 * paymentDetailsList is filled there and read again by onClick to decide how tall the expanded
 * breakdown may grow.
 */
package my.yes.myyes4g.activity.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import unnamed.BaseActivity
import unnamed.CenterSnapHelper
import unnamed.PlanListAdapter
import unnamed.SecondaryButton
import unnamed.ErrorLogger
import unnamed.ListItemBinding
import unnamed.PlanCardBinding
import unnamed.RowViewBinding
import unnamed.TextViewHelper
import unnamed.UtilityHub
import unnamed.ViewFinder

class PackageSelectionActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned only on the success path of onCreate; the click listener is registered on a binding
     * view after this, so onClick never runs before it is set.
     */
    lateinit var binding: RowViewBinding

    /**
     * Rows of the payment breakdown; its size decides whether the expanded panel is capped in
     * height (more than two rows) or wraps its content.
     */
    val paymentDetailsList = ArrayList<PaymentDetails>()

    @Composable
    fun packageContent() {
        // Centres the single button horizontally; horizontal padding is applied first, then
        // vertical padding, both taken from dimension resources.
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top){
            // The font size reuses a dimension resource's numeric value reinterpreted as sp, so
            // for example a 14dp resource becomes 14sp regardless of density.
            SecondaryButton(
                modifier = Modifier.padding(
                    horizontal =
                        dimensionResource(2131165197)
                    ).padding(
                    vertical = dimensionResource(2131166062)
                ),
                text = stringResource(2131888592),
                fontSize = (
                    dimensionResource(2131165196)
                ).value.sp,
                onClick = {
                    // The package's subscription screen (the dispatcher's launchPackageSelection is
                    // not in the tree; its plan, price and source are shown by no screen).
                    startActivity(
                        Intent(this@PackageSelectionActivity, MySubscriptionActivity::class.java)
                    )
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        val view = inflater.inflate(2131558532, null, false)
        // missingId is updated before each lookup so the log names the first view that came back
        // null; several lookups only check presence and do not keep the view.
        var missingId = 2131361895
        val containerLayout = ViewFinder.findChildViewById(view, 2131361895) as LinearLayout?
        if (containerLayout != null) {
            missingId = 2131361983
            // Presence check only; this view is not passed to the binding.
            if ((ViewFinder.findChildViewById(view, 2131361983) as LinearLayout?) != null) {
                missingId = 2131362187
                val composeView = ViewFinder.findChildViewById(view, 2131362187) as ComposeView?
                if (composeView != null) {
                    missingId = 2131362202
                    // Presence check only; the view must exist, but nothing below uses it.
                    if ((ViewFinder.findChildViewById(view, 2131362202) as RelativeLayout?) != null) {
                        missingId = 2131362714
                        val arrowImageView = ViewFinder.findChildViewById(view, 2131362714) as AppCompatImageView?
                        if (arrowImageView != null) {
                            // The root is cast only after the earlier lookups succeed, and it
                            // fills two positions in the binding.
                            val rootLayout = view as LinearLayout
                            missingId = 2131363085
                            val innerLayout = ViewFinder.findChildViewById(view, 2131363085) as LinearLayout?
                            if (innerLayout != null) {
                                missingId = 2131363280
                                val recyclerView = ViewFinder.findChildViewById(view, 2131363280) as RecyclerView?
                                if (recyclerView != null) {
                                    missingId = 2131363341
                                    val scrollView = ViewFinder.findChildViewById(view, 2131363341) as ScrollView?
                                    if (scrollView != null) {
                                        missingId = 2131363503
                                        // Another presence-only check; the view is required but
                                        // not kept.
                                        if ((ViewFinder.findChildViewById(view, 2131363503) as NestedScrollView?) != null) {
                                            missingId = 2131363609
                                            // The toolbar is found with findView and then bound
                                            // through its own included-layout binding, unlike the
                                            // direct child lookups around it.
                                            val toolbarView = ViewFinder.findView(view, 2131363609)
                                            if (toolbarView != null) {
                                                val toolbarBinding = PlanCardBinding.bind(toolbarView)
                                                missingId = 2131363625
                                                val detailsLayout = ViewFinder.findChildViewById(view, 2131363625) as LinearLayout?
                                                if (detailsLayout != null) {
                                                    missingId = 2131364084
                                                    val firstTextView = ViewFinder.findChildViewById(view, 2131364084) as AppCompatTextView?
                                                    if (firstTextView != null) {
                                                        missingId = 2131364230
                                                        val secondTextView = ViewFinder.findChildViewById(view, 2131364230) as AppCompatTextView?
                                                        if (secondTextView != null) {
                                                            // The binding is built only after all lookups in the
                                                            // chain have passed, so every view it holds is
                                                            // non-null.
                                                            binding = RowViewBinding(rootLayout, containerLayout, composeView, arrowImageView, rootLayout, innerLayout,
                                                                recyclerView, scrollView, toolbarBinding, detailsLayout, firstTextView, secondTextView)
                                                            setContentView(binding.root)
                                                            // Edge-to-edge handling is applied to the root
                                                            // layout right after it becomes the content view.
                                                            UtilityHub.applyEdgeToEdge(this, binding.rootLayout as LinearLayout, null, 4)
                                                            (binding.imageA as ComposeView).apply {
                                                                // Disposing with the view tree's lifecycle keeps the
                                                                // Compose button alive for as long as the activity
                                                                // is.
                                                                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                                                                setContent {
                                                                    packageContent()
                                                                }
                                                            }

                                                            (binding.textB as PlanCardBinding).titleText.text = getString(2131888203)
                                                            (binding.textC as LinearLayout).setOnClickListener(this)
                                                            (binding.subtitleA as RecyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                                                            // Attached after the horizontal layout manager is
                                                            // set on the same list.
                                                            CenterSnapHelper(Gravity.CENTER_HORIZONTAL).attachToRecyclerView((binding.subtitleA as RecyclerView))
                                                            // Updates the text view that is later passed to the
                                                            // binding as one of its text fields; its own content
                                                            // is not set here.
                                                            TextViewHelper.updateRoundingNoteView((binding.titleA as AppCompatTextView))
                                                            // These strings feed both the inflated rows below
                                                            // and the horizontal list's adapter, so both show
                                                            // the same six entries in the same order.
                                                            val planList = ArrayList<String>()
                                                            planList.add("Access to sports and entertainment channels")
                                                            planList.add("720p HD Resolution")
                                                            planList.add("Support 3 devices + 1 Tv")
                                                            planList.add("Without Ads")
                                                            planList.add("No EUFA EURO 2024")
                                                            planList.add("No contract")
                                                            (binding.cardRoot as LinearLayout).removeAllViews()
                                                            // removeAllViews just above ensures the container
                                                            // holds only the rows built here. An empty list
                                                            // hides the container instead of leaving a blank
                                                            // area; with six entries it is shown with six rows.
                                                            if (planList.isEmpty()) {
                                                                (binding.cardRoot as LinearLayout).visibility = View.GONE
                                                            } else {
                                                                (binding.cardRoot as LinearLayout).visibility = View.VISIBLE
                                                                // Rows are inflated with a null parent, so the row
                                                                // layout's root layout params are not applied, and
                                                                // addView gives each row the container's default
                                                                // params.
                                                                val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                                                                for (i in planList.indices) {
                                                                    val itemView = layoutInflater.inflate(2131558800, null)
                                                                    // The !! asserts that every row layout contains
                                                                    // middleText; a row without it throws a
                                                                    // NullPointerException here.
                                                                    val textView = itemView.findViewById<AppCompatTextView>(R.id.middleText)!!
                                                                    // Each entry is trimmed and then parsed as HTML
                                                                    // (flag 0 is the legacy mode), so any markup in an
                                                                    // entry is rendered rather than shown literally.
                                                                    textView.text = Html.fromHtml(
                                                                        planList[i].trim(), 0)
                                                                    (binding.cardRoot as LinearLayout).addView(itemView)
                                                                }
                                                            }

                                                            (binding.subtitleA as RecyclerView).adapter = PlanListAdapter(this, planList, this, 16)

                                                            // The list is cleared before filling so it holds
                                                            // exactly these three rows; that count later makes
                                                            // onClick cap the expanded panel's height.
                                                            paymentDetailsList.clear()
                                                            paymentDetailsList.add(PaymentDetails(getString(2131888343), "RM 0.00"))
                                                            paymentDetailsList.add(PaymentDetails(getString(2131887815), "RM 0.00"))
                                                            paymentDetailsList.add(PaymentDetails(getString(2131888559), "RM 0.00"))
                                                            (binding.textE as AppCompatTextView).text = "0.00"
                                                            // With three rows the arrow is shown and the header
                                                            // stays clickable; an empty list would hide the
                                                            // arrow and disable the toggle entirely.
                                                            if (paymentDetailsList.isEmpty()) {
                                                                (binding.imageB as AppCompatImageView).visibility = View.GONE
                                                                (binding.textC as LinearLayout).isEnabled = false
                                                            } else {
                                                                (binding.imageB as AppCompatImageView).visibility = View.VISIBLE
                                                                (binding.textC as LinearLayout).isEnabled = true
                                                            }
                                                            (binding.radio as LinearLayout).removeAllViews()
                                                            // Each payment row gets a fresh ListItemBinding
                                                            // inflated with the activity's inflater, and the
                                                            // rows are appended in list order.
                                                            for (subList in paymentDetailsList.indices) {
                                                                val textBinding = ListItemBinding.inflate(inflater)
                                                                textBinding.title.text = paymentDetailsList[subList].paymentTitle
                                                                textBinding.subtitle.text = paymentDetailsList[subList].paymentValue
                                                                (binding.radio as LinearLayout).addView(textBinding.root)
                                                            }
                                                            // Returning here skips the missing-view log below.
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, naming the view at missingId; the activity is
        // left without a content view.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Toggles the payment breakdown. Opening it rotates the arrow to 180° and shows the panel.
     * Closing it sets the rotation to 360°, which looks the same as 0°, and hides the panel.
     */
    override fun onClick(v: View?) {
        when (v) {
            (binding.textC as LinearLayout) -> {
                if ((binding.textD as ScrollView).visibility == View.GONE) {
                    (binding.imageB as AppCompatImageView).rotation = 180f
                    (binding.textD as ScrollView).visibility = View.VISIBLE

                    // The layout params are changed in place; the height takes effect because
                    // switching the panel from GONE to VISIBLE just above already requests a new
                    // layout.
                    val layoutParams = (binding.textD as ScrollView).layoutParams
                    // With the three rows built in onCreate, the size is 3, which is greater than
                    // 2, so the panel gets a fixed height and scrolls; with two rows or fewer it
                    // wraps its content.
                    layoutParams.height = if (paymentDetailsList.size > 2) {
                        // getDimension returns pixels as a float, and toInt truncates any
                        // fractional part.
                        val maxHeightPx = resources.getDimension(2131165840).toInt()
                        maxHeightPx
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    (binding.imageB as AppCompatImageView).rotation = 360f
                    (binding.textD as ScrollView).visibility = View.GONE
                }
            }
        }
    }


}
