/*
 * Reacts to selections on the draft ticket screen. For type 0, choosing a real issue rebuilds the
 * activity's sub-issue list in place from that issue's categories and refreshes the sub-issue
 * adapter. Every selection, of any type, then validates the form again.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity

class SpinnerListener(
    private val activity: DraftTicketDetailsActivity,
    private val type: Int,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            0 -> {
                // An issue fills its sub-issues; position 0 is the placeholder entry.
                if (position != 0) {
                    // Clearing first keeps the previous issue's sub-issues out of the list.
                    activity.categoryList.clear()
                    activity.addFirstSubIssueType()
                    // The spinner position indexes issueCategoryList directly, so the two must
                    // line up one to one. A null categoryList leaves only the entry added just
                    // above.
                    activity.issueCategoryList[position].categoryList?.let { activity.categoryList.addAll(it) }
                    activity.subCategoryAdapter?.notifyDataSetChanged()
                }
                activity.validateInput()
            }
            else -> activity.validateInput()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
