/*
 * Handles selections in the fragment's category and sub-category spinners; selectorKind 0 rebuilds
 * the shared subCategories list from the chosen category, and any other kind handles a
 * sub-category pick. Both paths update the fragment's binding views and call validateAll(false).
 * For a Network category, the second path can block some sub-categories with an info dialog and
 * return early. In that case it skips validation and the speed test.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import my.yes.myyes4g.R
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.utils.NetworkSpeedTestHelper
import my.yes.myyes4g.webservices.response.sugarcrm.category.Category
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory

class CategorySpinnerListener(
    val fragment: CRMContactUsFragment,
    val selectorKind: Int,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        child: View?,
        position: Int,
        id: Long
    ) {
        when (selectorKind) {
            0 -> {
                val categories = fragment.subCategories
                // Position 0 is not a real category, so the sub-category spinner is reset and
                // disabled.
                if (position != 0) {
                    // The list is cleared, then addDefaultCategory runs, then the chosen
                    // category's list is appended. Whatever the default adds therefore comes
                    // first. A null categoryList leaves only the default.
                    categories.clear()
                    fragment.addDefaultCategory()
                    val selected = fragment.categories[position] as ResponseCategory
                    selected.categoryList?.let { categories.addAll(it) }
                    // The adapter is notified before the selection is reset to 0, so the spinner
                    // shows the rebuilt list and not a pick from the previous category.
                    fragment.subCategoryAdapter?.notifyDataSetChanged()
                    (fragment.binding?.scrollView as Spinner?)?.setSelection(0)
                    (fragment.binding?.scrollView as Spinner?)?.isEnabled = true
                } else {
                    (fragment.binding?.scrollView as Spinner?)?.setSelection(0)
                    (fragment.binding?.scrollView as Spinner?)?.isEnabled = false
                }
                fragment.validateAll(false)
            }
            else -> {
                val responseCategories = fragment.categories
                val categories = fragment.subCategories
                val hostActivity: BaseActivity = fragment.hostActivity
                // The category is read from the category spinner's current position, not from
                // position. Only a trimmed name matching "Network" through
                // StringUtils.equalsIgnoreCase reaches the checks below.
                if (fragment.binding?.spinner != null &&
                    responseCategories[fragment.binding?.spinner?.selectedItemPosition!!] != null &&
                    StringUtils.equalsIgnoreCase(
                        (responseCategories[fragment.binding?.spinner?.selectedItemPosition!!] as ResponseCategory)
                            .category?.trim { it <= ' ' },
                        "Network",
                        true
                    )
                ) {
                    // isFetchingStatus takes precedence over isRefreshing. Here No Outgoing Call
                    // or Slow Connection resets the spinner, shows its message and returns,
                    // skipping validateAll and the speed test.
                    if (fragment.isFetchingStatus) {
                        if (StringUtils.equalsIgnoreCase(
                                (categories[(fragment.binding!!.scrollView as Spinner).selectedItemPosition] as Category).value,
                                "No Outgoing Call",
                                true
                            )
                        ) {
                            (fragment.binding?.scrollView as Spinner?)?.setSelection(0)
                            hostActivity.showInfoDialog(hostActivity.getString(R.string.no_outgoing_call))
                            return
                        }
                        if (StringUtils.equalsIgnoreCase(
                                (categories[(fragment.binding!!.scrollView as Spinner).selectedItemPosition] as Category).value,
                                "Slow Connection",
                                true
                            )
                        ) {
                            (fragment.binding?.scrollView as Spinner?)?.setSelection(0)
                            hostActivity.showInfoDialog(hostActivity.getString(R.string.slow_connection))
                            return
                        }
                    } else if (fragment.isRefreshing) {
                        // This is reached only when isFetchingStatus is false. No Outgoing Call
                        // and No Incoming Call both show the no_incoming_call message.
                        if (StringUtils.equalsIgnoreCase(
                                (categories[(fragment.binding!!.scrollView as Spinner).selectedItemPosition] as Category).value,
                                "No Outgoing Call",
                                true
                            ) || StringUtils.equalsIgnoreCase(
                                (categories[(fragment.binding!!.scrollView as Spinner).selectedItemPosition] as Category).value,
                                "No Incoming Call",
                                true
                            )
                        ) {
                            (fragment.binding?.scrollView as Spinner?)?.setSelection(0)
                            hostActivity.showInfoDialog(hostActivity.getString(R.string.no_incoming_call))
                            return
                        }
                        if (StringUtils.equalsIgnoreCase(
                                (categories[(fragment.binding!!.scrollView as Spinner).selectedItemPosition] as Category).value,
                                "Slow Connection",
                                true
                            )
                        ) {
                            (fragment.binding?.scrollView as Spinner?)?.setSelection(0)
                            hostActivity.showInfoDialog(hostActivity.getString(R.string.slow_connection))
                            return
                        }
                    }
                    // For Network, customRoot shows only for a non-zero sub-category position;
                    // every other category hides it.
                    if (position != 0) {
                        (fragment.binding?.customRoot as LinearLayout?)?.visibility = View.VISIBLE
                    } else {
                        (fragment.binding?.customRoot as LinearLayout?)?.visibility = View.GONE
                    }
                } else {
                    (fragment.binding?.customRoot as LinearLayout?)?.visibility = View.GONE
                }
                fragment.validateAll(false)
                // This check runs for every category. An allowed subCaseC fetches the public IP
                // and starts a download test with a CrmCallback. Otherwise the stored download and
                // upload speeds are reset, so no earlier result remains.
                if (EdgeToEdgeHelper.isNetworkSubtypeAllowed(
                        hostActivity,
                        (categories[(fragment.binding?.scrollView as Spinner?)?.selectedItemPosition!!] as Category)
                            .subCaseC.toString()
                    )
                ) {
                    hostActivity.fetchPublicIp()
                    NetworkSpeedTestHelper(hostActivity)
                        .startDownloadTest(CrmCallback(fragment))
                } else {
                    AppConfig.downloadSpeed = ""
                    AppConfig.uploadSpeed = ""
                }
            }
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
