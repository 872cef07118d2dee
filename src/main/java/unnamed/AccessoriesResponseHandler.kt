/*
 * Routes one observed value to DeviceExtraAccessoriesActivity according to the kind fixed at
 * construction. Loading flags toggle the loading dialog, and error bodies or throwables open an
 * info dialog. Add-on or accessory responses refill the activity's list, reveal its section and
 * bind a fresh adapter. Each branch casts the value and returns quietly on null. The list branches
 * end by showing the content layout and calling updateAddonAccessoryEmptyState, so that call sees
 * the refilled lists.
 */
package unnamed

import androidx.core.view.isVisible
import my.yes.myyes4g.activity.planupgrade.DeviceExtraAccessoriesActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.addonlist.ResponseAddOnList
import my.yes.myyes4g.webservices.response.yesshop.productaccessories.ResponseProductAccessories

/**
 * kind picks the branch on every call; any value outside 0 to 3, such as 4 or -1, treats the input
 * as ResponseProductAccessories.
 */
class AccessoriesResponseHandler(
    private val activity: DeviceExtraAccessoriesActivity,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val isLoading = value as Boolean? ?: return
                if (isLoading) activity.showLoadingDialog()
                else activity.dismissLoadingDialog()
            }
            1 -> {
                // Only non-null matters here; the error body's contents are ignored and the dialog
                // text comes from a string resource.
                value as ResponseErrorBody? ?: return
                activity.showInfoDialog(activity.getString(2131886414))
            }
            2 -> {
                value as Throwable? ?: return
                activity.showInfoDialog(activity.getString(2131886414))
            }
            3 -> {
                val response = value as ResponseAddOnList? ?: return
                // A null or empty list skips the refill, so earlier items and the bound adapter
                // stay as they were.
                if (!response.addonList.isNullOrEmpty()) {
                    val list = activity.addonItems
                    list.clear()
                    response.addonList?.forEach { item ->
                        if (item.addonBundleList != null) {
                            list.add(item)
                        }
                    }
                    // Visibility is only ever switched on here; if every item was filtered out,
                    // the title and list keep whatever state they had.
                    if (list.isNotEmpty()) {
                        activity.binding.addonTitleText.isVisible = true
                        activity.binding.addonRecyclerView.isVisible = true
                    }

                    activity.addonSelection = AddonSelection(
                        activity,
                        list,
                        activity
                    )
                    activity.binding.addonRecyclerView.adapter = activity.addonSelection
                }
                // Runs even when the response list was empty, so the content area and the
                // empty-state update always follow a non-null response.
                activity.binding.contentSection.contentLayout.isVisible = true
                activity.updateAddonAccessoryEmptyState()
            }
            else -> {
                val response = value as ResponseProductAccessories? ?: return
                if (!response.productAccessoriesList.isNullOrEmpty()) {
                    val list = activity.accessoryItems
                    list.clear()
                    response.productAccessoriesList?.forEach { item ->
                        if (item.accessoriesBundleList != null) {
                            list.add(item)
                        }
                    }
                    if (list.isNotEmpty()) {
                        activity.binding.accessoriesTitleLayout.isVisible = true
                        activity.binding.accessoriesRecyclerView.isVisible = true
                    }
                    activity.accessorySelection = AccessorySelection(
                        activity,
                        list,
                        activity
                    )
                    activity.binding.accessoriesRecyclerView.adapter = activity.accessorySelection
                }
                activity.binding.contentSection.contentLayout.isVisible = true
                activity.updateAddonAccessoryEmptyState()
            }
        }
    }
}
