/*
 * Splits an add-ons response into per-category lists kept in shared singleton state, and writes
 * autopay and price-discount details onto each package along the way.
 * filterAddOnsAccordingCategory or its Databack variant first writes discount fields onto every
 * package object in place. It then copies references into the data, voice, hotspot and (in the
 * first variant only) roaming lists, and sorts each list by total amount.
 * filterAddOnsAccordingServiceTypes fills the separate LTE and unlimited lists. The availability
 * and maximum-discount queries read only what the last filtering call left behind, so they must
 * run after it; each filtering call empties the lists it fills before refilling them.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getaddonslist

import java.util.Collections
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.DiscountPlanAndAddonDetails
import unnamed.AppConfig
import unnamed.FeatureFlags

object AddonHelper {

    /**
     * These lists hold references to the package objects from the response, not copies, so fields
     * set on a package are visible through the response too.
     */
    var dataAddOnsList = ArrayList<AddonPackageInfoList>()
    var voiceAddOnsList = ArrayList<AddonPackageInfoList>()
    var hotspotAddOnsList = ArrayList<AddonPackageInfoList>()
    var roamingDataAddOnsList = ArrayList<AddonPackageInfoList>()
    /**
     * Filled only by filterAddOnsAccordingServiceTypes; the category filters never clear or touch
     * these two.
     */
    var lteDataAddOnsList = ArrayList<AddonPackageInfoList>()
    var unlimitedAddOnsList = ArrayList<AddonPackageInfoList>()
    /**
     * Gets one entry per package that has autopay info, across every category of the response,
     * including packages the category pass later leaves out of the lists.
     */
    var discountedAmountList: ArrayList<Double> = ArrayList()

    // Ascending by total amount when a free addon is present, otherwise descending
    private fun compareByTotalAmount(isFreeAddonAvailable: Boolean, obj1: AddonPackageInfoList, obj2: AddonPackageInfoList): Int {
        // Worked example with no free addon: totals 5.0 and 9.0 give false, so the result is 1 and
        // the 9.0 package sorts first. With a free addon, the same pair gives -1 and 5.0 sorts
        // first.
        var isHigherAmountFound = false
        try {
            val amountObj1 = obj1.totalAmount
            val amountObj2 = obj2.totalAmount
            // Equal totals return 0, and sortWith is stable, so such packages keep the order they
            // arrived in.
            if (amountObj1 == amountObj2) return 0
            isHigherAmountFound = if (isFreeAddonAvailable) amountObj1 < amountObj2 else amountObj1 > amountObj2
        } catch (e: Exception) {
            return -1
        }
        return if (isHigherAmountFound) -1 else 1
    }

    /**
     * Picks one direction for the whole list: a single package with freeAddon set anywhere makes
     * every comparison in that list ascending.
     */
    private fun sortRecord(addOnsList: ArrayList<AddonPackageInfoList>) {
        var isFreeAddonAvailable = false
        for (i in addOnsList.indices) {
            if (addOnsList[i].freeAddon) {
                isFreeAddonAvailable = true
                break
            }
        }

        addOnsList.sortWith { obj1: AddonPackageInfoList, obj2: AddonPackageInfoList -> compareByTotalAmount(isFreeAddonAvailable, obj1, obj2) }
    }

    /**
     * Rebuilds the data, voice, hotspot and roaming lists and discountedAmountList from one
     * response in two passes. The first pass annotates every package in every category, and the
     * second routes packages by category type.
     */
    fun filterAddOnsAccordingCategory(responseGetAddOnsListDetails: ResponseGetAddOnsListDetails) {
        dataAddOnsList.clear()
        voiceAddOnsList.clear()
        hotspotAddOnsList.clear()
        discountedAmountList.clear()
        roamingDataAddOnsList.clear()

        val addonListByCategory = responseGetAddOnsListDetails.addonListByCategory
        if (!addonListByCategory.isNullOrEmpty()) {
            for (k in addonListByCategory.indices) {
                val addOnsInfoList = addonListByCategory[k].addonPackageInfoList
                if (!addOnsInfoList.isNullOrEmpty()) {
                    for (i in addOnsInfoList.indices) {
                        val addonPackageInfoList = addOnsInfoList[i]
                        val autoPayInfo = addonPackageInfoList.autoPayAddonPackageInfo
                        // Example: amount 10.0 and autopay amount 8.0 give totalDiscountAmount
                        // 2.0, and discountedAddonAmount 10.0 - 2.0 = 8.0, which is the autopay
                        // amount again. With an autopay totalAmount of 8.48, the SST field becomes
                        // 0.48.
                        if (autoPayInfo != null) {
                            addOnsInfoList[i].isDiscountApplicable = true
                            addOnsInfoList[i].totalDiscountAmount = addOnsInfoList[i].amount - autoPayInfo.amount
                            addOnsInfoList[i].discountedAddonAmount = addOnsInfoList[i].amount - addOnsInfoList[i].totalDiscountAmount

                            addOnsInfoList[i].discountedAddonTotalAmount = autoPayInfo.totalAmount
                            addOnsInfoList[i].discountedAddonTotalSSTAmount = (autoPayInfo.totalAmount - autoPayInfo.amount)

                            addOnsInfoList[i].discountedAddonName = autoPayInfo.addonName
                            addOnsInfoList[i].discountedAddonOfferCode = autoPayInfo.addonOfferCode
                            addOnsInfoList[i].discountedRechargePackageName = autoPayInfo.rechargePackageName
                            discountedAmountList.add(addOnsInfoList[i].totalDiscountAmount)
                        } else {
                            // Cleared explicitly, so getDiscountedAddonList reflects only the
                            // autopay info of this response.
                            addOnsInfoList[i].isDiscountApplicable = false
                        }
                        val addonName = addOnsInfoList[i].addonName
                        var discountPlanAndAddonDetails: DiscountPlanAndAddonDetails? = null
                        // The price-discount lookup runs only when the feature flag is on and the
                        // server status has a priceDiscountFeature. Otherwise the package falls to
                        // the else branch and gets discountAddon false and priceBeforeDiscount
                        // 0.0.
                        if (FeatureFlags.isPriceDiscountFeatureEnabled() && AppConfig.serverStatus?.priceDiscountFeature != null) {
                            val discountAddonList =
                                AppConfig.serverStatus?.priceDiscountFeature?.discountAddonList
                            if (!discountAddonList.isNullOrEmpty()) {
                                // Matches by name, ignoring case, after trimming only the
                                // server-side name; if several entries share a name, the first one
                                // wins.
                                discountPlanAndAddonDetails = discountAddonList.find {
                                    it.name?.trim().equals(addonName, true)
                                }
                            }
                        }
                        if (discountPlanAndAddonDetails != null) {
                            addOnsInfoList[i].discountAddon = true
                            addOnsInfoList[i].priceBeforeDiscount = discountPlanAndAddonDetails.priceBeforeDiscount
                        }else{
                            addOnsInfoList[i].discountAddon = false
                            addOnsInfoList[i].priceBeforeDiscount = 0.0
                        }
                    }
                }
            }
        }

        // The second pass sees the same package objects the first pass annotated, since both index
        // into the same response lists.
        if (!responseGetAddOnsListDetails.addonListByCategory.isNullOrEmpty()) {
            for (i in responseGetAddOnsListDetails.addonListByCategory!!.indices) {
                // Category types are matched exactly and case-sensitively; any other type is
                // skipped.
                when (responseGetAddOnsListDetails.addonListByCategory!![i].addonCategoryType) {
                    "VOICE" -> {
                        val dataList = responseGetAddOnsListDetails.addonListByCategory!![i]?.addonPackageInfoList
                        if (!dataList.isNullOrEmpty()) {
                            for (j in dataList!!.indices) {
                                // Every voice package is flagged, even those then left out for
                                // eligibleForPlanUpgrade.
                                dataList[j].isVoiceAddon = true
                                // In this variant, packages eligible for a plan upgrade are kept
                                // out of the addon lists.
                                if (!dataList[j].eligibleForPlanUpgrade) {
                                    voiceAddOnsList.add(dataList[j])
                                }
                            }
                            // Sorting happens inside the branch, so a category type that appears
                            // twice in the response has its list re-sorted after the second batch
                            // is appended.
                            sortRecord(voiceAddOnsList)
                        }
                    }
                    "DATA" -> {
                        val dataList = responseGetAddOnsListDetails.addonListByCategory!![i]?.addonPackageInfoList
                        if (!dataList.isNullOrEmpty()) {
                            for (j in dataList!!.indices) {
                                if (!dataList[j].eligibleForPlanUpgrade) {
                                    dataAddOnsList.add(dataList[j])
                                }
                            }
                            sortRecord(dataAddOnsList)
                        }
                    }
                    "HOTSPOT" -> {
                        val dataList = responseGetAddOnsListDetails.addonListByCategory!![i]?.addonPackageInfoList
                        if (!dataList.isNullOrEmpty()) {
                            for (j in dataList!!.indices) {
                                if (!dataList[j].eligibleForPlanUpgrade) {
                                    hotspotAddOnsList.add(dataList[j])
                                }
                            }
                            sortRecord(hotspotAddOnsList)
                        }
                    }
                    "ROAMINGDATA" -> {
                        val dataList = responseGetAddOnsListDetails.addonListByCategory!![i]?.addonPackageInfoList
                        if (!dataList.isNullOrEmpty()) {
                            for (j in dataList!!.indices) {
                                if (!dataList[j].eligibleForPlanUpgrade) {
                                    roamingDataAddOnsList.add(dataList[j])
                                }
                            }
                            sortRecord(roamingDataAddOnsList)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the same two passes as filterAddOnsAccordingCategory, with three differences: there is
     * no price-discount lookup and no roaming branch, and only packages with
     * isPreRequisiteVoucherAddon set are kept, instead of leaving out plan-upgrade ones.
     */
    fun filterAddOnsAccordingCategoryForDataback(responseGetAddOnsListDetails: ResponseGetAddOnsListDetails) {
        dataAddOnsList.clear()
        voiceAddOnsList.clear()
        hotspotAddOnsList.clear()
        // roamingDataAddOnsList is not cleared here, so isAddonAvailable still counts whatever the
        // last filterAddOnsAccordingCategory call put in it.
        discountedAmountList.clear()

        val addonListByCategory = responseGetAddOnsListDetails.addonListByCategory
        if (!addonListByCategory.isNullOrEmpty()) {
            for (k in addonListByCategory.indices) {
                val addOnsInfoList = addonListByCategory[k].addonPackageInfoList
                if (!addOnsInfoList.isNullOrEmpty()) {
                    // discountAddon and priceBeforeDiscount are not written in this variant, so
                    // packages keep whatever those fields already held.
                    for (i in addOnsInfoList.indices) {
                        val addonPackageInfoList = addOnsInfoList[i]
                        val autoPayInfo = addonPackageInfoList.autoPayAddonPackageInfo
                        if (autoPayInfo != null) {
                            addOnsInfoList[i].isDiscountApplicable = true
                            addOnsInfoList[i].totalDiscountAmount = addOnsInfoList[i].amount - autoPayInfo.amount
                            addOnsInfoList[i].discountedAddonAmount = addOnsInfoList[i].amount - addOnsInfoList[i].totalDiscountAmount

                            addOnsInfoList[i].discountedAddonTotalAmount = autoPayInfo.totalAmount
                            addOnsInfoList[i].discountedAddonTotalSSTAmount = (autoPayInfo.totalAmount - autoPayInfo.amount)

                            addOnsInfoList[i].discountedAddonName = autoPayInfo.addonName
                            addOnsInfoList[i].discountedAddonOfferCode = autoPayInfo.addonOfferCode
                            addOnsInfoList[i].discountedRechargePackageName = autoPayInfo.rechargePackageName
                            discountedAmountList.add(addOnsInfoList[i].totalDiscountAmount)
                        } else {
                            addOnsInfoList[i].isDiscountApplicable = false
                        }
                    }
                }
            }
        }

        if (!responseGetAddOnsListDetails.addonListByCategory.isNullOrEmpty()) {
            for (i in responseGetAddOnsListDetails.addonListByCategory!!.indices) {
                when (responseGetAddOnsListDetails.addonListByCategory!![i].addonCategoryType) {
                    "VOICE" -> {
                        val dataList = responseGetAddOnsListDetails.addonListByCategory!![i]?.addonPackageInfoList
                        if (!dataList.isNullOrEmpty()) {
                            for (j in dataList!!.indices) {
                                dataList[j].isVoiceAddon = true
                                // The voice flag is still set on every voice package, while only
                                // prerequisite-voucher ones enter the list.
                                if (dataList[j].isPreRequisiteVoucherAddon) {
                                    voiceAddOnsList.add(dataList[j])
                                }
                            }
                            sortRecord(voiceAddOnsList)
                        }
                    }
                    "DATA" -> {
                        val dataList = responseGetAddOnsListDetails.addonListByCategory!![i]?.addonPackageInfoList
                        if (!dataList.isNullOrEmpty()) {
                            for (j in dataList!!.indices) {
                                if (dataList[j].isPreRequisiteVoucherAddon) {
                                    dataAddOnsList.add(dataList[j])
                                }
                            }
                            sortRecord(dataAddOnsList)
                        }
                    }
                    "HOTSPOT" -> {
                        val dataList = responseGetAddOnsListDetails.addonListByCategory!![i]?.addonPackageInfoList
                        if (!dataList.isNullOrEmpty()) {
                            for (j in dataList!!.indices) {
                                if (dataList[j].isPreRequisiteVoucherAddon) {
                                    hotspotAddOnsList.add(dataList[j])
                                }
                            }
                            sortRecord(hotspotAddOnsList)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new list in the input order holding the same package objects, so it depends on a
     * filtering call having set isDiscountApplicable first.
     */
    fun getDiscountedAddonList(addOnsList: ArrayList<AddonPackageInfoList>) = ArrayList(addOnsList.filter { it.isDiscountApplicable })

    fun getMaxDiscountAmountFromAllAddons(): Int {
        return try {
            // Collections.max throws on an empty list, and the catch turns that into 0. toInt
            // drops the fraction, so a maximum of 2.9 yields 2.
            Collections.max(discountedAmountList).toInt()

        } catch (e: java.lang.Exception) {
            0
        }
    }

    fun isAddonAvailable(): Boolean {
         // Covers only the four category lists; the service-type lists are checked separately by
         // isServiceTypesAddonAvailable.
         return dataAddOnsList.isNotEmpty() || voiceAddOnsList.isNotEmpty() || hotspotAddOnsList.isNotEmpty() ||  roamingDataAddOnsList.isNotEmpty()
    }

    fun isServiceTypesAddonAvailable(): Boolean  = lteDataAddOnsList.isNotEmpty() || unlimitedAddOnsList.isNotEmpty()

    /** Fills the two service-type lists (a receiver's "Unlimited" and "LTE" add-ons) from the answer's addonListServiceTypes. */
    fun filterAddOnsAccordingServiceTypes(responseGetAddOnsListDetails: ResponseGetAddOnsListDetails) {
        unlimitedAddOnsList.clear()
        lteDataAddOnsList.clear()
        // A null addonListServiceTypes or a null package list is treated as empty, so both lists
        // simply end up empty.
        for (serviceType in responseGetAddOnsListDetails.addonListServiceTypes.orEmpty()) {
            // Only the exact, case-sensitive values Unlimited and LTE are used, and other
            // categories are ignored. Packages from several entries with the same category are
            // appended one after another, unsorted.
            when (serviceType.serviceTypeCategory) {
                "Unlimited" -> unlimitedAddOnsList.addAll(serviceType.addonPackageInfoList.orEmpty())
                "LTE" -> lteDataAddOnsList.addAll(serviceType.addonPackageInfoList.orEmpty())
            }
        }
    }
}
