/*
 * Shows a bottom sheet with device conversion plans in a two-column grid and the details of the
 * selected plan. onCreateView inflates the layout, checks each required child view and builds the
 * binding. onActivityCreated then wires the close and confirm buttons and fills the grid from the
 * fragment arguments. It also binds the first plan, so that plan is shown and saved before the
 * user picks anything. Confirming sends an empty result under "request_final_plan_selection" and
 * closes the sheet.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import coil3.load
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils

class DeviceConversionBottomSheet : BaseBottomSheetFragment(), View.OnClickListener {

    /**
     * Set only in onCreateView; it stays null if that call fails, and the safe calls elsewhere
     * then leave the views untouched.
     */
    var binding: CrmFeedbackBinding? = null
    var hostActivity: BaseActivity? = null
    var bundle: Bundle? = null


    /**
     * Any other clicked view is ignored.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding?.closeIcon -> {
                dismiss()
            }
            binding?.confirmButton -> {
                // The result bundle is empty, so a listener learns only that the user confirmed;
                // the plan itself is what bindConversionDetails last saved to PrefUtils.
                setFragmentResult(
                    "request_final_plan_selection",
                    Bundle()
                )
                dismiss()
            }

        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ExpandedBottomSheetDialog(
            requireContext(),
            R.style.ExpandedBottomSheetDialogTheme
        ).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED // Open fully
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching; the fragment attaches the returned root.
        val view: View = inflater.inflate(R.layout.crm_feedback, container, false)

        // Look up every required child view; stop at the first one that is missing
        var missingId = 2131362021
        // A do-while(false) lets each failed lookup break to the error path below, with missingId
        // naming the view that was absent.
        bind@ do {
            val confirmButton =
                ViewLookup.findChildViewById(view, 2131362021) as MaterialButton? ?: break@bind
            missingId = 2131362326
            // Some lookups only check that the view exists; their results are not kept in the
            // binding.
            ViewLookup.findChildViewById(view, 2131362326) as LinearLayout? ?: break@bind
            missingId = 2131362684
            val firstImageView =
                ViewLookup.findChildViewById(view, 2131362684) as AppCompatImageView? ?: break@bind
            missingId = 2131362705
            val secondImageView =
                ViewLookup.findChildViewById(view, 2131362705) as AppCompatImageView? ?: break@bind
            missingId = 2131363093
            ViewLookup.findChildViewById(view, 2131363093) as LinearLayout? ?: break@bind
            missingId = 2131363251
            val recyclerView =
                ViewLookup.findChildViewById(view, 2131363251) as RecyclerView? ?: break@bind
            missingId = 2131363709
            val firstTextView =
                ViewLookup.findChildViewById(view, 2131363709) as AppCompatTextView? ?: break@bind
            missingId = 2131363792
            val secondTextView =
                ViewLookup.findChildViewById(view, 2131363792) as AppCompatTextView? ?: break@bind
            missingId = 2131363793
            val thirdTextView =
                ViewLookup.findChildViewById(view, 2131363793) as AppCompatTextView? ?: break@bind
            missingId = 2131363796
            val fourthTextView =
                ViewLookup.findChildViewById(view, 2131363796) as AppCompatTextView? ?: break@bind
            missingId = 2131363808
            val fifthTextView =
                ViewLookup.findChildViewById(view, 2131363808) as AppCompatTextView? ?: break@bind
            missingId = 2131363809
            val sixthTextView =
                ViewLookup.findChildViewById(view, 2131363809) as AppCompatTextView? ?: break@bind
            missingId = 2131363987
            val seventhTextView =
                ViewLookup.findChildViewById(view, 2131363987) as AppCompatTextView? ?: break@bind
            missingId = 2131363997
            val eighthTextView =
                ViewLookup.findChildViewById(view, 2131363997) as AppCompatTextView? ?: break@bind
            missingId = 2131364342
            ViewLookup.findChildViewById(view, 2131364342) ?: break@bind

            // Assumes the layout's root is a NestedScrollView; any other root type throws
            // ClassCastException here.
            val root = view as NestedScrollView
            binding = CrmFeedbackBinding(
                root, confirmButton, firstImageView, secondImageView, recyclerView,
                firstTextView, secondTextView, thirdTextView, fourthTextView,
                fifthTextView, sixthTextView, seventhTextView, eighthTextView
            )
            return root
        } while (false)

        // Reached only through a break, and reports the resource name of the first missing ID.
        ThrowHelpersKt.throwIllegalState("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs onCreateView to have run first, since every step below goes through the binding.
        hostActivity = activity as BaseActivity?

        bundle = arguments

        binding?.closeIcon?.setOnClickListener(this)
        binding?.confirmButton?.setOnClickListener(this)
        (binding?.noteText as AppCompatTextView?)?.text =
            Html.fromHtml(getString(R.string.conversion_note_text), Html.FROM_HTML_MODE_LEGACY)
        // Without a host activity the buttons and note text are still set up, but the plan grid is
        // not.
        if (hostActivity == null) {
            return
        }
        (binding?.planList as RecyclerView?)?.layoutManager = GridLayoutManager(context, 2)
        (binding?.planList as RecyclerView?)?.isNestedScrollingEnabled = false

        // With no arguments the grid stays empty and no plan is bound.
        val args = bundle ?: return
        try {
            if (args.containsKey("plan_device_plan_details")) {
                // A present key whose value is null makes the non-null assertion throw; the catch
                // below only prints the exception, so the sheet stays open with an empty grid.
                val ret: ArrayList<PlanUpgradeAndConversion?> = args.getParcelableArrayList(
                    "plan_device_plan_details"
                )!!

                // An empty list sets no adapter, so nothing is selected or saved.
                if (ret.isNotEmpty()) {
                    val adapter = ReloadPlanAdapter(hostActivity!!, ret, this)
                    (binding?.planList as RecyclerView?)?.adapter = adapter

                    // The first plan is selected and bound before the refresh, so the grid shows
                    // the highlight that matches the details.
                    adapter.selectedIndex = 0
                    (adapter.host as DeviceConversionBottomSheet).bindConversionDetails(
                        adapter.items[0] as PlanUpgradeAndConversion
                    )
                    adapter.notifyDataSetChanged()

                }


            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the detail views from one conversion and saves it to PrefUtils, so the most recently
     * bound conversion is the one that is persisted.
     */
    @SuppressLint("SetTextI18n")
    fun bindConversionDetails(conversion: PlanUpgradeAndConversion) {
        conversion.bundleIdCDN
        conversion.tonnageDetailList?.size

        // Saved before the views are filled, so the saved copy is updated even when the binding is
        // null.
        PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, conversion)

        binding?.let {
            val imageView = it.deviceImage as AppCompatImageView
            val imageUrl = conversion.selectedDeviceImgPathCDN
            imageView.load(imageUrl)
        }

        // The plan name gets a "with " prefix, so "X" shows as "with X". Both amounts pass through
        // formatPrice and then formatCurrency without a currency symbol.
        binding?.brandText?.text = conversion.selectedDeviceBrandCDN

        (binding?.deviceNameText as AppCompatTextView?)?.text = conversion.selectedDeviceNameCDN

        (binding?.planNameText as AppCompatTextView?)?.text = """with ${conversion.displayPlanNameCDN}"""

        (binding?.capacityText as AppCompatTextView?)?.text = conversion.selectedDeviceCapacityCDN

        (binding?.colorText as AppCompatTextView?)?.text = conversion.selectedDeviceColorNameCDN

        (binding?.perMonthAmountText as AppCompatTextView?)?.text = EdgeToEdgeHelper.formatCurrency(
            amount = FeatureFlags.formatPrice(conversion.perMonthTotalAmount),
            showSymbol = false
        )

        (binding?.totalAmountText as AppCompatTextView?)?.text =
            EdgeToEdgeHelper.formatCurrency(amount = FeatureFlags.formatPrice(conversion.totalAmount), showSymbol = false)

        // These views are hidden for broadband plans and shown again for any other plan bound
        // later.
        if (conversion.isBroadbandPlan) {
            (binding?.capacityText as AppCompatTextView?)?.visibility = View.GONE
            (binding?.colorText as AppCompatTextView?)?.visibility = View.GONE
        } else {
            (binding?.capacityText as AppCompatTextView?)?.visibility = View.VISIBLE
            (binding?.colorText as AppCompatTextView?)?.visibility = View.VISIBLE
        }

    }
}
