/*
 * Holds the mutable state of one plan upgrade or conversion flow and lets it travel through an
 * Android Parcel. That state covers the current account and plan, the target plan, pricing and
 * amounts kept as strings, the delivery address, SIM and device choices, identity details and
 * nested response objects. writeToParcel flattens every property into the parcel in one fixed
 * sequence. The nested Creator rebuilds an instance by reading that same sequence back and passing
 * each value to the primary constructor. Booleans travel as ints, and each nullable list or nested
 * object is preceded by a 0/1 presence flag, with lists also followed by their size. The parcel
 * carries no field names, so adding, removing or reordering a property means changing both methods
 * the same way.
 */
package my.yes.myyes4g.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import my.yes.myyes4g.webservices.response.yesshop.addonlist.AddonDetails
import my.yes.myyes4g.webservices.response.yesshop.productaccessories.ProductAccessoriesDetails
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.DeviceBundleMap
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.UpfrontDeviceBundleMap
import my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility.ResponseCheckRecontractEligibility
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.gettargetbundleplanconversionlist.PlanConversionDto
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.TonnageDetail
import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.PricingComponent

/**
 * Every property is a public var with a default, so callers can build an instance with no
 * arguments and fill it in step by step. Several monthly and device amounts start at "0.00", most
 * other strings at "", and performedOcrInThisSession starts true. These defaults apply only when
 * an argument is omitted. createFromParcel passes every argument, so a property that was null when
 * written comes back null rather than being reset to its default.
 */
class PlanUpgradeAndConversion(
    var selectedDeviceCapacityCDN: String? = "",
    var selectedDeviceCapacityPartNoCDN: String? = "",
    var currentRunningAccountNumber: String? = "",
    var currentRunningPackageName: String? = "",
    var currentRunningPlanName: String? = "",
    var targetPlanType: String? = "",
    var targetDisplayPlanName: String? = "",
    var targetPlanName: String? = "",
    var bundleConversion: Boolean = false,
    var codEligible: Boolean = false,
    var division: String? = "",
    var planConversionTxnOrderID: String? = "",
    var totalAmount: String? = "",
    var grandTotalAmount: String? = "",
    var totalSstAmount: String? = "",
    var roundingAdjustmentAmount: String? = "",
    var isPrepaidToPostpaidConversion: Boolean = false,
    var isPostpaidToPostpaidConversion: Boolean = false,
    var simRequired: Boolean = false,
    var deviceRequired: Boolean = false,
    var alternatePhoneNumber: String? = "",
    var addressLine: String? = "",
    var city: String? = "",
    var cityCode: String? = "",
    var postalCode: String? = "",
    var state: String? = "",
    var stateCode: String? = "",
    var targetPlanNetworkType: String? = "",
    var displayPricingList: List<DisplayPricing>? = null,
    var pricingComponentList: List<PricingComponent>? = null,
    var productCode: String? = "",
    var eSim: Boolean = false,
    var eSimUser: Boolean = false,
    var tonnageDetailList: List<TonnageDetail>? = null,
    var selectedPersonalIdType: PersonalIDType? = null,
    var identityType: String? = "",
    var performedOcrInThisSession: Boolean = true,
    var passportOriginCountry: String? = "",
    var userIDName: String? = "",
    var userIDNumber: String? = "",
    var creditCheckPassed: Boolean = false,
    var perMonthTotalAmount: String? = "",
    var displayPlanNameCDN: String? = "",
    var displayPlanNameForPlanListCDN: String? = "",
    var bundleDescCDN: String? = "",
    var contractTypeCDN: String? = "",
    var bundleIdCDN: String? = "",
    var bundleStatusCDN: String? = "",
    var planBundleTypeCDN: String? = "",
    var selectedDeviceIdCDN: Long = 0L,
    var selectedDeviceImgPathCDN: String? = "",
    var selectedDeviceBrandCDN: String? = "",
    var selectedDeviceNameCDN: String? = "",
    var selectedDeviceColorNameCDN: String? = "",
    var deviceRrpCDN: String? = "",
    var planMonthlyCommitment: String? = "0.00",
    var displayPlanMonthlyCommitment: String? = "0.00",
    var deviceMonthlyCommitment: String? = "0.00",
    var postpaidDeviceUpfrontPaymentAmount: String? = "0.00",
    var isBundlePlanESim: Boolean = false,
    var physicalSim: Boolean = false,
    var applicableSecurityTypes: MutableList<String>? = null,
    var finalMonthlyDeviceAmount: String? = "",
    var finalMonthlyPlanAmount: String? = "",
    var finalSelectedAddonDetailsList: MutableList<AddonDetails>? = null,
    var finalSelectedAccessoriesList: MutableList<ProductAccessoriesDetails>? = null,
    var upfrontDeviceBundleMap: UpfrontDeviceBundleMap? = null,
    var postpaidDevicePrice: String? = "0.00",
    var postpaidForeignerDeposit: String? = "0.00",
    var selectedDeviceCapacityIdCDN: Long = 0L,
    var deviceBundleMapList: List<DeviceBundleMap>? = null,
    var isBroadbandPlan: Boolean = false,
    var planConversionDtoList: List<PlanConversionDto>? = null,
    var targetSubsPlanCode: String? = "",
    var partNumber: String? = "",
    var responseCheckRecontractEligibility: ResponseCheckRecontractEligibility? = null,
    var etcWaiver: Boolean = false,
    var selectedTonnageDetail: TonnageDetail? = null,
    var accountInfoList: AccountInfoList? = null,
) : Parcelable {
    // Returns 0 because no property holds a file descriptor, so the parcel needs no
    // special-content flag.
    override fun describeContents(): Int {
        return 0
    }

    // Writes all properties in declaration order, and createFromParcel must read exactly the same
    // sequence of primitives. Reading one value too many or too few shifts every later property
    // onto the wrong bytes. The flags argument is passed unchanged to every nested write.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Inside this block the unqualified write calls go to dest, while dest itself is still
        // passed explicitly to the nested writeToParcel calls.
        with(dest) {
            // writeString records null separately from text, so a null property reads back as null
            // and an empty one reads back as "".
            writeString(selectedDeviceCapacityCDN)
            writeString(selectedDeviceCapacityPartNoCDN)
            writeString(currentRunningAccountNumber)
            writeString(currentRunningPackageName)
            writeString(currentRunningPlanName)
            writeString(targetPlanType)
            writeString(targetDisplayPlanName)
            writeString(targetPlanName)
            // Each Boolean is stored as an int, 1 for true and 0 for false. The reader converts it
            // back with readInt() != 0, so bundleConversion = true writes 1 and reads back as
            // true.
            writeInt(if (bundleConversion) 1 else 0)
            writeInt(if (codEligible) 1 else 0)
            writeString(division)
            writeString(planConversionTxnOrderID)
            writeString(totalAmount)
            writeString(grandTotalAmount)
            writeString(totalSstAmount)
            writeString(roundingAdjustmentAmount)
            writeInt(if (isPrepaidToPostpaidConversion) 1 else 0)
            writeInt(if (isPostpaidToPostpaidConversion) 1 else 0)
            writeInt(if (simRequired) 1 else 0)
            writeInt(if (deviceRequired) 1 else 0)
            writeString(alternatePhoneNumber)
            writeString(addressLine)
            writeString(city)
            writeString(cityCode)
            writeString(postalCode)
            writeString(state)
            writeString(stateCode)
            writeString(targetPlanNetworkType)

            // Nullable lists use a presence marker: a null list writes only 0; otherwise the
            // parcel gets 1, then the size, then each element. Two DisplayPricing items give 1, 2,
            // item, item. An empty list gives 1, 0 and comes back as an empty list rather than
            // null.
            if (displayPricingList == null) {
                writeInt(0)
            } else {
                writeInt(1) // non-null
                writeInt(displayPricingList!!.size)
                val iterator = displayPricingList!!.iterator()
                while (iterator.hasNext()) {
                    // Each element writes itself with its own writeToParcel and no class-name
                    // header, so the reader must rebuild it with DisplayPricing.CREATOR, not
                    // readParcelable.
                    iterator.next().writeToParcel(dest, flags)
                }
            }
            // Uses the same flag, size and element layout as displayPricingList, and is read back
            // with PricingComponent.CREATOR.
            if (pricingComponentList == null) {
                writeInt(0)
            } else {
                writeInt(1) // non-null
                writeInt(pricingComponentList!!.size)
                val iterator = pricingComponentList!!.iterator()
                while (iterator.hasNext()) {
                    iterator.next().writeToParcel(dest, flags)
                }
            }
            writeString(productCode)
            writeInt(if (eSim) 1 else 0)
            writeInt(if (eSimUser) 1 else 0)

            // Uses the same flag, size and element layout as the lists above, and is read back
            // with TonnageDetail.CREATOR.
            if (tonnageDetailList == null) {
                writeInt(0)
            } else {
                writeInt(1) // non-null
                writeInt(tonnageDetailList!!.size)
                val iterator = tonnageDetailList!!.iterator()
                while (iterator.hasNext()) {
                    iterator.next().writeToParcel(dest, flags)
                }
            }
            // writeParcelable stores the class name ahead of the object's data and also handles
            // null itself, so selectedPersonalIdType needs no separate presence flag.
            writeParcelable(selectedPersonalIdType, flags)
            writeString(identityType)
            writeInt(if (performedOcrInThisSession) 1 else 0)
            writeString(passportOriginCountry)
            writeString(userIDName)
            writeString(userIDNumber)
            writeInt(if (creditCheckPassed) 1 else 0)
            writeString(perMonthTotalAmount)
            writeString(displayPlanNameCDN)
            writeString(displayPlanNameForPlanListCDN)
            writeString(bundleDescCDN)
            writeString(contractTypeCDN)
            writeString(bundleIdCDN)
            writeString(bundleStatusCDN)
            writeString(planBundleTypeCDN)
            writeLong(selectedDeviceIdCDN)
            writeString(selectedDeviceImgPathCDN)
            writeString(selectedDeviceBrandCDN)
            writeString(selectedDeviceNameCDN)
            writeString(selectedDeviceColorNameCDN)
            writeString(deviceRrpCDN)
            writeString(planMonthlyCommitment)
            writeString(displayPlanMonthlyCommitment)
            writeString(deviceMonthlyCommitment)
            writeString(postpaidDeviceUpfrontPaymentAmount)
            writeInt(if (isBundlePlanESim) 1 else 0)
            writeInt(if (physicalSim) 1 else 0)
            // writeStringList keeps a null list distinct from an empty one, and
            // createStringArrayList on the read side returns null or an ArrayList to match.
            writeStringList(applicableSecurityTypes)
            writeString(finalMonthlyDeviceAmount)
            writeString(finalMonthlyPlanAmount)

            // Unlike the lists above, each addon element goes through writeParcelable, so every
            // element carries its own class name. The reader uses readParcelable to match, which
            // is why its temporary list has a nullable element type.
            if (finalSelectedAddonDetailsList == null) {
                writeInt(0)
            } else {
                writeInt(1) // non-null
                writeInt(finalSelectedAddonDetailsList!!.size)
                val iterator = finalSelectedAddonDetailsList!!.iterator()
                while (iterator.hasNext()) {
                    writeParcelable(iterator.next(), flags)
                }
            }
            // Accessories use the same per-element writeParcelable layout as the addon list.
            if (finalSelectedAccessoriesList == null) {
                writeInt(0)
            } else {
                writeInt(1) // non-null
                writeInt(finalSelectedAccessoriesList!!.size)
                val iterator = finalSelectedAccessoriesList!!.iterator()
                while (iterator.hasNext()) {
                    writeParcelable(iterator.next(), flags)
                }
            }
            // A single nested object also gets a 0/1 presence flag before its own fields, because
            // its writeToParcel cannot express null.
            if (upfrontDeviceBundleMap == null) {
                writeInt(0)
            } else {
                writeInt(1) // non-null
                upfrontDeviceBundleMap!!.writeToParcel(dest, flags)
            }
            writeString(postpaidDevicePrice)
            writeString(postpaidForeignerDeposit)
            writeLong(selectedDeviceCapacityIdCDN)

            // Uses the same flag, size and element layout as the other typed lists, and is read
            // back with DeviceBundleMap.CREATOR.
            if (deviceBundleMapList == null) {
                writeInt(0)
            } else {
                writeInt(1) // non-null
                writeInt(deviceBundleMapList!!.size)
                val iterator = deviceBundleMapList!!.iterator()
                while (iterator.hasNext()) {
                    iterator.next().writeToParcel(dest, flags)
                }
            }
            writeInt(if (isBroadbandPlan) 1 else 0)

            // Uses the same flag, size and element layout, and is read back with
            // PlanConversionDto.CREATOR.
            if (planConversionDtoList == null) {
                writeInt(0)
            } else {
                writeInt(1) // non-null
                writeInt(planConversionDtoList!!.size)
                val iterator = planConversionDtoList!!.iterator()
                while (iterator.hasNext()) {
                    iterator.next().writeToParcel(dest, flags)
                }
            }
            writeString(targetSubsPlanCode)
            writeString(partNumber)
            // responseCheckRecontractEligibility, selectedTonnageDetail and accountInfoList each
            // follow the same flag-then-fields pattern as upfrontDeviceBundleMap.
            if (responseCheckRecontractEligibility == null) {
                writeInt(0)
            } else {
                writeInt(1) // non-null
                responseCheckRecontractEligibility!!.writeToParcel(dest, flags)
            }
            writeInt(if (etcWaiver) 1 else 0)

            if (selectedTonnageDetail == null) {
                writeInt(0)
            } else {
                writeInt(1) // non-null
                selectedTonnageDetail!!.writeToParcel(dest, flags)
            }
            // accountInfoList is the last value written, so anything appended after it must also
            // be read last in createFromParcel.
            if (accountInfoList == null) {
                writeInt(0)
            } else {
                writeInt(1) // non-null
                accountInfoList!!.writeToParcel(dest, flags)
            }
        }
    }

    // Rebuilds an instance from a parcel produced by writeToParcel. The framework reaches it
    // through the CREATOR field in the companion object.
    class Creator : Parcelable.Creator<PlanUpgradeAndConversion> {
        override fun createFromParcel(parcel: Parcel): PlanUpgradeAndConversion {
            // Each read is bound to a local first, so values are consumed strictly in write order.
            // They are handed to the constructor positionally only at the end, so the argument
            // order there must also match the constructor's parameter order.
            return with(parcel) { val selectedDeviceCapacityCDN = readString()
                val selectedDeviceCapacityPartNoCDN = readString()
                val currentRunningAccountNumber = readString()
                val currentRunningPackageName = readString()
                val currentRunningPlanName = readString()
                val targetPlanType = readString()
                val targetDisplayPlanName = readString()
                val targetPlanName = readString()
                // Turns an int back into a Boolean by comparing it with zero, mirroring the 1 or 0
                // written for each flag.
                val bundleConversion = readInt() != 0
                val codEligible = readInt() != 0
                val division = readString()
                val planConversionTxnOrderID = readString()
                val totalAmount = readString()
                val grandTotalAmount = readString()
                val totalSstAmount = readString()
                val roundingAdjustmentAmount = readString()
                val isPrepaidToPostpaidConversion = readInt() != 0
                val isPostpaidToPostpaidConversion = readInt() != 0
                val simRequired = readInt() != 0
                val deviceRequired = readInt() != 0
                val alternatePhoneNumber = readString()
                val addressLine = readString()
                val city = readString()
                val cityCode = readString()
                val postalCode = readString()
                val state = readString()
                val stateCode = readString()
                val targetPlanNetworkType = readString()
                // Starts null and stays null when the presence flag is 0. Otherwise a list is
                // filled by calling DisplayPricing.CREATOR once per stored element.
                var displayPricingList: MutableList<DisplayPricing>? = null
                if (readInt() != 0) {
                    val size = readInt()
                    // ArrayList(size) only presizes the capacity and elements are added one by
                    // one, so a stored size of 0 yields an empty, non-null list.
                    displayPricingList = ArrayList(size)
                    for (i in 0 until size) {
                        displayPricingList.add(DisplayPricing.CREATOR.createFromParcel(this))
                    }
                }
                var pricingComponentList: MutableList<PricingComponent>? = null
                if (readInt() != 0) {
                    val size = readInt()
                    pricingComponentList = ArrayList(size)
                    for (i in 0 until size) {
                        pricingComponentList.add(PricingComponent.CREATOR.createFromParcel(this))
                    }
                }
                val productCode = readString()
                val eSim = readInt() != 0
                val eSimUser = readInt() != 0
                var tonnageDetailList: MutableList<TonnageDetail>? = null
                if (readInt() != 0) {
                    val size = readInt()
                    tonnageDetailList = ArrayList(size)
                    for (i in 0 until size) {
                        tonnageDetailList.add(TonnageDetail.CREATOR.createFromParcel(this))
                    }
                }
                // Reads the value written by writeParcelable, resolving its class through this
                // class's class loader. A null written there reads back as null.
                val selectedPersonalIdType: PersonalIDType? = readParcelable(PlanUpgradeAndConversion::class.java.classLoader)
                val identityType = readString()
                val performedOcrInThisSession = readInt() != 0
                val passportOriginCountry = readString()
                val userIDName = readString()
                val userIDNumber = readString()
                val creditCheckPassed = readInt() != 0
                val perMonthTotalAmount = readString()
                val displayPlanNameCDN = readString()
                val displayPlanNameForPlanListCDN = readString()
                val bundleDescCDN = readString()
                val contractTypeCDN = readString()
                val bundleIdCDN = readString()
                val bundleStatusCDN = readString()
                val planBundleTypeCDN = readString()
                val selectedDeviceIdCDN = readLong()
                val selectedDeviceImgPathCDN = readString()
                val selectedDeviceBrandCDN = readString()
                val selectedDeviceNameCDN = readString()
                val selectedDeviceColorNameCDN = readString()
                val deviceRrpCDN = readString()
                val planMonthlyCommitment = readString()
                val displayPlanMonthlyCommitment = readString()
                val deviceMonthlyCommitment = readString()
                val postpaidDeviceUpfrontPaymentAmount = readString()
                val isBundlePlanESim = readInt() != 0
                val physicalSim = readInt() != 0
                // Mirrors writeStringList and returns null when the list was null at write time.
                val applicableSecurityTypes = createStringArrayList()
                val finalMonthlyDeviceAmount = readString()
                val finalMonthlyPlanAmount = readString()
                // Elements may be null, as read back from the parcel
                var finalSelectedAddonDetailsList: MutableList<AddonDetails?>? = null
                // The presence flag and size match the addon write. Each element is read with
                // readParcelable, which consumes the class-name header that writeParcelable wrote.
                if (readInt() != 0) {
                    val size = readInt()
                    finalSelectedAddonDetailsList = ArrayList(size)
                    for (i in 0 until size) {
                        finalSelectedAddonDetailsList.add(readParcelable(PlanUpgradeAndConversion::class.java.classLoader))
                    }
                }
                var finalSelectedAccessoriesList: MutableList<ProductAccessoriesDetails?>? = null
                if (readInt() != 0) {
                    val size = readInt()
                    finalSelectedAccessoriesList = ArrayList(size)
                    for (i in 0 until size) {
                        // Each accessory element is read with readParcelable, matching the
                        // writeParcelable used for it.
                        finalSelectedAccessoriesList.add(readParcelable(PlanUpgradeAndConversion::class.java.classLoader))
                    }
                }
                var upfrontDeviceBundleMap: UpfrontDeviceBundleMap? = null
                if (readInt() != 0) {
                    // parcelableCreator from kotlinx.parcelize looks up the CREATOR of
                    // UpfrontDeviceBundleMap at run time. It then reads exactly what that type's
                    // writeToParcel produced.
                    upfrontDeviceBundleMap = parcelableCreator<UpfrontDeviceBundleMap>().createFromParcel(this)
                }
                val postpaidDevicePrice = readString()
                val postpaidForeignerDeposit = readString()
                val selectedDeviceCapacityIdCDN = readLong()
                var deviceBundleMapList: MutableList<DeviceBundleMap>? = null
                if (readInt() != 0) {
                    val size = readInt()
                    deviceBundleMapList = ArrayList(size)
                    for (i in 0 until size) {
                        // Elements are rebuilt with DeviceBundleMap.CREATOR because they were
                        // written without a class-name header.
                        deviceBundleMapList.add(DeviceBundleMap.CREATOR.createFromParcel(this))
                    }
                }
                val isBroadbandPlan = readInt() != 0
                var planConversionDtoList: MutableList<PlanConversionDto>? = null
                if (readInt() != 0) {
                    val size = readInt()
                    planConversionDtoList = ArrayList(size)
                    for (i in 0 until size) {
                        planConversionDtoList.add(PlanConversionDto.CREATOR.createFromParcel(this))
                    }
                }
                val targetSubsPlanCode = readString()
                val partNumber = readString()
                // The object is read only when the flag before it is nonzero, so a null object
                // takes up a single int in the parcel.
                var responseCheckRecontractEligibility: ResponseCheckRecontractEligibility? = null
                if (readInt() != 0) {
                    responseCheckRecontractEligibility = ResponseCheckRecontractEligibility.CREATOR.createFromParcel(this)
                }
                val etcWaiver = readInt() != 0
                var selectedTonnageDetail: TonnageDetail? = null
                if (readInt() != 0) {
                    selectedTonnageDetail = TonnageDetail.CREATOR.createFromParcel(this)
                }
                var accountInfoList: AccountInfoList? = null
                if (readInt() != 0) {
                    accountInfoList = AccountInfoList.CREATOR.createFromParcel(this)
                }
                // The suppression covers the casts of the addon and accessories lists from
                // nullable-element lists to the property types. Generics are erased at run time,
                // so these casts do not inspect the elements.
                @Suppress("UNCHECKED_CAST")
                PlanUpgradeAndConversion(
                    selectedDeviceCapacityCDN,
                    selectedDeviceCapacityPartNoCDN,
                    currentRunningAccountNumber,
                    currentRunningPackageName,
                    currentRunningPlanName,
                    targetPlanType,
                    targetDisplayPlanName,
                    targetPlanName,
                    bundleConversion,
                    codEligible,
                    division,
                    planConversionTxnOrderID,
                    totalAmount,
                    grandTotalAmount,
                    totalSstAmount,
                    roundingAdjustmentAmount,
                    isPrepaidToPostpaidConversion,
                    isPostpaidToPostpaidConversion,
                    simRequired,
                    deviceRequired,
                    alternatePhoneNumber,
                    addressLine,
                    city,
                    cityCode,
                    postalCode,
                    state,
                    stateCode,
                    targetPlanNetworkType,
                    displayPricingList,
                    pricingComponentList,
                    productCode,
                    eSim,
                    eSimUser,
                    tonnageDetailList,
                    selectedPersonalIdType,
                    identityType,
                    performedOcrInThisSession,
                    passportOriginCountry,
                    userIDName,
                    userIDNumber,
                    creditCheckPassed,
                    perMonthTotalAmount,
                    displayPlanNameCDN,
                    displayPlanNameForPlanListCDN,
                    bundleDescCDN,
                    contractTypeCDN,
                    bundleIdCDN,
                    bundleStatusCDN,
                    planBundleTypeCDN,
                    selectedDeviceIdCDN,
                    selectedDeviceImgPathCDN,
                    selectedDeviceBrandCDN,
                    selectedDeviceNameCDN,
                    selectedDeviceColorNameCDN,
                    deviceRrpCDN,
                    planMonthlyCommitment,
                    displayPlanMonthlyCommitment,
                    deviceMonthlyCommitment,
                    postpaidDeviceUpfrontPaymentAmount,
                    isBundlePlanESim,
                    physicalSim,
                    applicableSecurityTypes,
                    finalMonthlyDeviceAmount,
                    finalMonthlyPlanAmount,
                    finalSelectedAddonDetailsList as MutableList<AddonDetails>?,
                    finalSelectedAccessoriesList as MutableList<ProductAccessoriesDetails>?,
                    upfrontDeviceBundleMap,
                    postpaidDevicePrice,
                    postpaidForeignerDeposit,
                    selectedDeviceCapacityIdCDN,
                    deviceBundleMapList,
                    isBroadbandPlan,
                    planConversionDtoList,
                    targetSubsPlanCode,
                    partNumber,
                    responseCheckRecontractEligibility,
                    etcWaiver,
                    selectedTonnageDetail,
                    accountInfoList,
                )
            }
        }

        /**
         * The framework uses this to allocate arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<PlanUpgradeAndConversion?> {
            return arrayOfNulls(size)
        }
    }

    // Android looks up Parcelable creators through a static field named CREATOR, and @JvmField
    // exposes this property as that field instead of behind a getter.
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PlanUpgradeAndConversion> = Creator()
    }
}
