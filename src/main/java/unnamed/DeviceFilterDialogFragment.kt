/*
 * Shows a bottom-sheet dialog listing device filters, where the user can dismiss, clear every
 * selection, or confirm the current selections. Clearing and confirming both post whether any
 * option is still selected to the parent fragment manager. onCreateView inflates the layout,
 * checks it and builds the binding. onActivityCreated then needs a BaseActivity host: it resets
 * each filter's isSubFilterDataSet flag, attaches a FilterAdapter, colours geoTransform4 and wires
 * the three click targets. Selection state lives in the shared DeviceFilterHolder.deviceFilters
 * list, which hasSelectedFilterOption reads and the clear path in onClick rewrites.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import my.yes.myyes4g.R

class DeviceFilterDialogFragment : BaseBottomSheetFragment(), View.OnClickListener {
    /**
     * Set only when onCreateView finds all four required views and stays null otherwise, so every
     * later use goes through safe calls.
     */
    var binding: DeviceFilterBinding? = null

    /**
     * Assigned in onActivityCreated; while it is null, adapter setup and button colouring are
     * skipped.
     */
    var hostActivity: BaseActivity? = null
    /**
     * Created in onActivityCreated with the host activity and this fragment; the clear path in
     * onClick refreshes it.
     */
    var adapter: FilterAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = layoutInflater.inflate(2131558693, container, false)
        // missingId is moved forward before each lookup, so after a failed lookup it names that
        // view for the error message; e.g. if the first button is found but the second is not, it
        // holds 2131362033.
        var missingId = 2131362016
        val button = ViewFinder.find(view, 2131362016) as MaterialButton?
        if (button != null) {
            missingId = 2131362033
            val secondButton = ViewFinder.find(view, 2131362033) as MaterialButton?
            if (secondButton != null) {
                missingId = 2131362684
                val imageView = ViewFinder.find(view, 2131362684) as AppCompatImageView?
                if (imageView != null) {
                    missingId = 2131363267
                    val recyclerView = ViewFinder.find(view, 2131363267) as RecyclerView?
                    if (recyclerView != null) {
                        // The inflated root must be a NestedScrollView; only when all four views
                        // are found is the binding built and the view returned.
                        val root = view as NestedScrollView
                        binding = DeviceFilterBinding(root, button, secondButton, imageView, recyclerView)
                        return root
                    }
                }
            }
        }
        // Reached when any lookup returns null; the null below is returned only if
        // ErrorLogger.fail returns normally.
        ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no host the let block below is skipped, but the click listeners after it are still
        // attached.
        hostActivity = activity as BaseActivity?

        hostActivity?.let {
            // geoTransform is configured through ViewUtils before its adapter is attached.
            binding?.geoTransform?.let { it1 ->
                ViewUtils.setupRecyclerView(it1 as RecyclerView, 1)
            }

            // Clears isSubFilterDataSet on every shared filter each time the sheet is set up,
            // before the adapter is made; option selections from earlier opens are kept.
            val list = DeviceFilterHolder.deviceFilters
            for (item in list) {
                item.isSubFilterDataSet = false
            }

            adapter = FilterAdapter(it, this)
            (binding?.geoTransform as RecyclerView?)?.adapter = adapter

            // Colours geoTransform4 from whatever selections are already in the shared list.
            this.updateButtonColors()
        }
        // Listeners are attached even without a host; onClick tells the three views apart by
        // comparing them with the binding fields.
        binding?.geoTransform2?.setOnClickListener(this)
        binding?.geoTransform4?.setOnClickListener(this)
        binding?.geoTransform3?.setOnClickListener(this)
    }

    /**
     * Paints geoTransform4's stroke and text with the primary interaction colour while any option
     * is selected, and with the border colour otherwise. Does nothing until hostActivity is set,
     * and must be called again after selections change.
     */
    fun updateButtonColors() {
        hasSelectedFilterOption()
        hostActivity?.let { activity ->
            val hasSelection = hasSelectedFilterOption()
            if (hasSelection) {
                (binding?.geoTransform4 as MaterialButton?)?.strokeColor =
                    androidx.core.content.ContextCompat.getColorStateList(activity, R.color.tnc_interaction_primary_base)
                (binding?.geoTransform4 as MaterialButton?)?.setTextColor(
                    androidx.core.content.ContextCompat.getColor(activity, R.color.tnc_interaction_primary_base)
                )
            } else {
                (binding?.geoTransform4 as MaterialButton?)?.strokeColor =
                    androidx.core.content.ContextCompat.getColorStateList(activity, R.color.general_border_base)
                (binding?.geoTransform4 as MaterialButton?)?.setTextColor(
                    androidx.core.content.ContextCompat.getColor(activity, R.color.general_border_base)
                )
            }
        }
    }

    /**
     * Builds the sheet with UniversalBottomSheetDialogTheme; the behaviour's state is set before
     * the dialog is returned, so it applies when the sheet first appears.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ExpandedBottomSheetDialog(requireContext(), R.style.UniversalBottomSheetDialogTheme)
        dialog.behavior.setState(3)
        return dialog
    }

    override fun onClick(view: View) {
        // geoTransform2 only dismisses and posts no fragment result.
        if (view == binding?.geoTransform2) {
            dismiss()
        } else if (view == binding?.geoTransform4) {
            try {
                for (i in DeviceFilterHolder.deviceFilters.indices) {
                    DeviceFilterHolder.deviceFilters[i].isSubFilterDataSet = false
                    val optionList = DeviceFilterHolder.deviceFilters[i].optionList
                    if (optionList != null && optionList.isNotEmpty()) {
                        for (j in DeviceFilterHolder.deviceFilters[i].optionList!!.indices) {
                            DeviceFilterHolder.deviceFilters[i].optionList!![j].isSelected = false
                        }
                    }
                }
                // The whole adapter is refreshed, since any row may have changed.
                adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // An exception partway leaves earlier filters cleared and later ones untouched,
                // and the result below is still posted.
                e.printStackTrace()
            }
            updateButtonColors()
            // Computed after the reset, so is_need_to_filter is false unless the loop stopped on
            // an exception with selections left.
            val result = Bundle().apply {
                putBoolean("is_need_to_filter", hasSelectedFilterOption())
            }
            parentFragmentManager.setFragmentResult("request_final_filter_selection", result)
            dismiss()
        } else if (view == binding?.geoTransform3) {

            // geoTransform3 posts the current selections unchanged, under the same request key and
            // bundle key as the clear path.
            val bundle = Bundle().apply {
                putBoolean("is_need_to_filter", hasSelectedFilterOption())
            }
            parentFragmentManager.setFragmentResult("request_final_filter_selection", bundle)

            //Apply Filter data
            dismiss()
        }
    }

    companion object {

        /**
         * Scans filters and their options in order and returns true at the first selected option.
         * Null or empty option lists count as no selection. E.g. for filters [A with null options,
         * B with options x unselected and y selected] it returns true at y. Any exception is
         * printed and treated as no selection.
         */
        @JvmStatic
        fun hasSelectedFilterOption(): Boolean {
            try {
                for (i in 0 until DeviceFilterHolder.deviceFilters.size) {

                    val optionList = DeviceFilterHolder.deviceFilters[i].optionList
                    if (optionList != null) {

                        if (optionList.isNotEmpty()) {
                            for (j in 0 until DeviceFilterHolder.deviceFilters[i].optionList!!.size) {
                                if (DeviceFilterHolder.deviceFilters[i].optionList!![j].isSelected) {
                                    return true
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }
}
