/*
 * Builds a list of device plan bundles and shows it in a RecyclerView. In onActivityCreated it
 * reads the saved PlanUpgradeAndConversion from preferences and keeps the device bundles whose
 * bundleId matches a tonnage product code. It then keeps only the plan bundle types that the
 * server status allows for the saved security_type, one bundle per type, and hands the result to
 * PlanListAdapter. If the saved bundle list or the filtered result is empty, a non-cancelable
 * error dialog is shown instead. binding exists only between onCreateView and onDestroyView, so
 * every use of it goes through a null check.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.DeviceBundleMap
import java.util.Objects

class DevicePlanContractTypeFragment : DeepLinkFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the view does not
     * exist.
     */
    var binding: ListBinding? = null

    /**
     * The default instance is used only until onActivityCreated replaces it with the copy read
     * from preferences.
     */
    var planUpgrade: PlanUpgradeAndConversion = PlanUpgradeAndConversion()
    /**
     * Stays null until onActivityCreated runs; after that it holds an empty list or the per-type
     * deduplicated bundles.
     */
    var filteredBundles: ArrayList<DeviceBundleMap>? = null
    val deviceBundleMaps = ArrayList<DeviceBundleMap>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        planUpgrade = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)

        binding?.let { b ->
            ViewUtils.setupRecyclerView(b.recyclerView, 1)
        }

        // Cleared first so that running onActivityCreated again does not append the same bundles a
        // second time.
        deviceBundleMaps.clear()
        if (!planUpgrade.deviceBundleMapList.isNullOrEmpty()) {

            DateFormatter.formatMillis(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss SSS")

            planUpgrade.deviceBundleMapList?.let { allBundles ->

                for (item in allBundles) {

                    // With no tonnage details no bundle can match, so deviceBundleMaps stays empty
                    // and the later empty-list check shows the error dialog.
                    if (planUpgrade.tonnageDetailList.isNullOrEmpty()) {
                        // do nothing
                    } else {
                        // The break stops at the first matching product code, so a bundle is added
                        // at most once even if several tonnage entries share its id; with codes
                        // ["ABC", "xyz"] a bundle with id "XYZ" matches the second code and is
                        // added once.
                        for (i in planUpgrade.tonnageDetailList!!.indices) {
                            val productCode = planUpgrade.tonnageDetailList!![i].productCode

                            // A bundle with no deviceBundleList gives a null id, which matches
                            // only a product code that is itself null.
                            val bundleId = item.deviceBundleList?.bundleId


                            if (productCode.equals(
                                    bundleId,
                                    ignoreCase = true
                                )
                            ) {
                                deviceBundleMaps.add(item)
                                break
                            }
                        }
                    }
                }
            }

            // This branch applies when ViewUtils.prefEquals matches the saved security_type
            // against PASSPORT; it uses the planBundleTypeForPassport allow-list from the server
            // status.
            if (ViewUtils.prefEquals(
                    MyYes4G.instance,
                    MyYes4G.instance,
                    "security_type",
                    "PASSPORT",
                    true
                )
            ) {

                val tempDeviceBundleMap: MutableList<DeviceBundleMap> = ArrayList()
                for (item in deviceBundleMaps) {
                    val bundleTypeList: ArrayList<String?> = ArrayList()

                    // The allow-list is rebuilt for each bundle; if the server status, the feature
                    // or its list is missing or empty, the list stays empty and no bundle passes.
                    if (AppConfig.serverStatus != null && AppConfig.serverStatus.planUpgradeAndConversionFeature != null && AppConfig.serverStatus.planUpgradeAndConversionFeature?.planBundleTypeForPassport != null && !AppConfig.serverStatus.planUpgradeAndConversionFeature?.planBundleTypeForPassport!!.isEmpty()) {
                        bundleTypeList.addAll(AppConfig.serverStatus.planUpgradeAndConversionFeature?.planBundleTypeForPassport!!)
                    }

                    if (bundleTypeList.contains(item.planBundleType)) {
                        tempDeviceBundleMap.add(item)
                    }
                }

                // HashSet.add returns false for a type it has already seen, so only the first
                // bundle of each planBundleType is kept, in list order; types A, B, A give A (the
                // first one), B.
                val unique: MutableSet<String?> = HashSet()
                val finalList: ArrayList<DeviceBundleMap> = ArrayList()
                for (item in tempDeviceBundleMap) {
                    if (unique.add(item.planBundleType)) {
                        finalList.add(item)
                    }
                }

                filteredBundles = finalList
            } else if (PrefUtils.readString(
                    MyYes4G.instance,
                    "security_type"
                ).equals("MYKAD", ignoreCase = true) ||
                PrefUtils.readString(
                    MyYes4G.instance,
                    "security_type"
                ).equals("MYTENTERA", ignoreCase = true)
                || PrefUtils.readString(
                    MyYes4G.instance,
                    "security_type"
                ).equals("MYPR", ignoreCase = true)
                || PrefUtils.readString(
                    MyYes4G.instance,
                    "security_type"
                ).equals("MYKAS", ignoreCase = true)
            ) {


                // Reached when security_type is MYKAD, MYTENTERA, MYPR or MYKAS, ignoring case; it
                // applies the same filter and deduplication as the PASSPORT branch, using
                // planBundleTypeForNric.
                val tempDeviceBundleMap: MutableList<DeviceBundleMap> = ArrayList<DeviceBundleMap>()
                for (item in deviceBundleMaps) {
                    val bundleTypeList: ArrayList<String?> = ArrayList()

                    if (AppConfig.serverStatus != null && AppConfig.serverStatus.planUpgradeAndConversionFeature != null && AppConfig.serverStatus.planUpgradeAndConversionFeature?.planBundleTypeForNric != null && !AppConfig.serverStatus.planUpgradeAndConversionFeature?.planBundleTypeForNric!!.isEmpty()) {
                        bundleTypeList.addAll(AppConfig.serverStatus.planUpgradeAndConversionFeature?.planBundleTypeForNric!!)
                    }

                    if (bundleTypeList.contains(item.planBundleType)) {
                        tempDeviceBundleMap.add(item)
                    }

                }

                val unique: MutableSet<String?> = HashSet()
                val finalList: ArrayList<DeviceBundleMap> = ArrayList<DeviceBundleMap>()
                for (item in tempDeviceBundleMap) {
                    if (unique.add(item.planBundleType)) {
                        finalList.add(item)
                    }
                }

                filteredBundles = finalList
            } else filteredBundles = ArrayList()

            DateFormatter.formatMillis(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss SSS")


            // Any other or missing security_type leaves an empty list and so ends up here, as does
            // an allow-list that matched nothing; the return skips the adapter setup.
            if (filteredBundles == null || filteredBundles.isNullOrEmpty()) {
                showErrorDialog(getString(R.string.ams_error_info_msg))

                return
            }
            // Objects.requireNonNull throws if hostActivity is null.
            val adapter = PlanListAdapter(
                Objects.requireNonNull(
                    hostActivity
                ), Objects.requireNonNull(filteredBundles), this
            )
            // If the view has already been destroyed, binding is null and no adapter is attached.
            adapter.let { binding?.recyclerView?.adapter = adapter }
        } else {
            // No saved device bundles, so there is nothing to filter.
            showErrorDialog(getString(R.string.ams_error_info_msg))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.list, container, false)
        // Tracks which lookup failed, so the exception names the first required view that is
        // missing.
        var missingId = R.id.recyclerView
        val recyclerView = ViewLookup.findChildViewById(root, R.id.recyclerView) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.placeholderView
            if (ViewLookup.findChildViewById(root, R.id.placeholderView) as AppCompatTextView? != null) {
                // The layout's root must be a LinearLayout for this cast to succeed.
                val layout = root as LinearLayout
                binding = ListBinding(layout, recyclerView, 1)
                return layout
            }
        }
        ThrowHelpersKt.throwIllegalState("Missing required view with ID: " + root.resources.getResourceName(missingId))
        return null
    }

    /**
     * binding is dropped before super so the fragment keeps no view references once the view is
     * gone.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside it; only its OK button closes
     * it, and that button's listener is built from this fragment with the code 29.
     */
    fun showErrorDialog(mErrorMsg: String?) {
        AlertDialogBuilder(hostActivity).run {
            title = getString(R.string.error_title)
            message = mErrorMsg
            cancelable = false
            cancelOnTouchOutside = false
            positiveText = getString(R.string.global_action_ok)
            positiveListener = ActivityClickListener(this@DevicePlanContractTypeFragment, 29)
            show()
        }
    }
}

