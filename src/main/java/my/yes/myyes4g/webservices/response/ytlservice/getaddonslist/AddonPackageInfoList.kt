/*
 * Holds one add-on package as decoded by Gson, with the `@SerializedName` keys matching the JSON,
 * and carries it between Android components as a `Parcelable`. `writeToParcel` writes every field
 * in one fixed sequence, and `Creator.createFromParcel` reads them back in that same sequence. The
 * parcel stores no field names, so any field added, removed or reordered on one side must be
 * changed identically on the other, or later reads shift onto the wrong bytes. Booleans travel as
 * ints, and nullable lists and the nested autopay object are preceded by a 0/1 presence marker.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getaddonslist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Keys
 * absent from a decoded payload therefore keep these null, false or zero values instead of
 * failing.
 */
class AddonPackageInfoList(
    @SerializedName("addonName")
    var addonName: String? = null,
    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = null,
    @SerializedName("roamingPassName")
    var roamingPassName: String? = null,
    @SerializedName("addOnType")
    var addOnType: String? = null,
    @SerializedName("displayAddonName")
    var displayAddonName: String? = null,
    var discountAddon: Boolean = false,
    var priceBeforeDiscount: Double = 0.toDouble(),
    @SerializedName("amount")
    var amount: Double = 0.toDouble(),
    @SerializedName("displayAmount")
    var displayAmount: String? = null,
    @SerializedName("totalAmount")
    var totalAmount: Double = 0.toDouble(),
    @SerializedName("displayTotalAmount")
    var displayTotalAmount: String? = null,
    @SerializedName("validityDays")
    var validityDays: Double = 0.toDouble(),
    @SerializedName("displayValidityDays")
    var displayValidityDays: String? = null,
    @SerializedName("addonResourceInfoList")
    var addonResourceInfoList: List<AddonResourceInfoList>? = null,
    @SerializedName("eligibleForYesCreditPurchase")
    var eligibleForYesCreditPurchase: Boolean = false,
    @SerializedName("eligibleForPostpaidPaylater")
    var eligibleForPostpaidPaylater: Boolean = false,
    @SerializedName("eligibleForAutoRenewal")
    var eligibleForAutoRenewal: Boolean = false,
    @SerializedName("paymentDeductionInfoList")
    var paymentDeductionInfoList: List<PaymentDeductionInfoList>? = null,
    @SerializedName("rechargePackageName")
    var rechargePackageName: String? = null,
    @SerializedName("eligibleForPlanUpgrade")
    var eligibleForPlanUpgrade: Boolean = false,
    @SerializedName("konfem4GMessage")
    var konfem4GMessage: String? = null,
    @SerializedName("konfem4GMessageType")
    var konfem4GMessageType: String? = null,
    @SerializedName("freeAddon")
    var freeAddon: Boolean = false,
    @SerializedName("footNoteMessageList")
    var footNoteMessageList: List<String>? = null,
    @SerializedName("eligibleForMyRewardPurchase")
    var eligibleForMyRewardPurchase: Boolean = false,
    @SerializedName("autopayAddonPackageInfo")
    var autoPayAddonPackageInfo: AutopayAddonPackageInfo? = null,
    @SerializedName("unlimited")
    var unlimited: Boolean = false,
    @SerializedName("turboFlag")
    var turboFlag: Boolean = false,
    @SerializedName("isPreRequisiteVoucherAddon")
    var isPreRequisiteVoucherAddon: Boolean = false,
    @SerializedName("dispUnthrottledIconFlag")
    var dispUnthrottledIconFlag: Boolean = false,
    var isDiscountApplicable:Boolean=false,
    var discountedAddonAmount:Double=0.0,
    var totalDiscountAmount:Double=0.0,
    var discountedAddonTotalAmount:Double = 0.0,
    var discountedAddonTotalSSTAmount:Double = 0.0,
    var discountedAddonName: String? = "",
    var discountedAddonOfferCode:String?="",
    var discountedRechargePackageName:String?="",
    var isVoiceAddon: Boolean = false

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddonPackageInfoList> = Creator()
    }

    class Creator : Parcelable.Creator<AddonPackageInfoList> {
        /**
         * Reads values strictly in the order `writeToParcel` wrote them, because a parcel is a
         * flat byte stream. Each local here must line up one-for-one with a write below.
         */
        override fun createFromParcel(`in`: Parcel): AddonPackageInfoList {
            val addonName = `in`.readString()
            val addonOfferCode = `in`.readString()
            val roamingPassName = `in`.readString()
            val addOnType = `in`.readString()
            val displayAddonName = `in`.readString()
            var discountAddon: Boolean
            // Booleans were written as 1 or 0, so any non-zero int decodes as true.
            discountAddon = `in`.readInt() != 0
            val priceBeforeDiscount = `in`.readDouble()
            val amount = `in`.readDouble()
            val displayAmount = `in`.readString()
            val totalAmount = `in`.readDouble()
            val displayTotalAmount = `in`.readString()
            val validityDays = `in`.readDouble()
            val displayValidityDays = `in`.readString()
            // The first int is the presence marker written for this list: 0 means the list was
            // null. Otherwise a size and that many parcelables follow. For example, a two-element
            // list appears as ints 1 and 2, followed by two parcelable records.
            val addonResourceInfoList = if (`in`.readInt() == 0) null else {
                val addonResourceInfoListSize = `in`.readInt()
                val addonResourceInfoList = ArrayList<AddonResourceInfoList>(addonResourceInfoListSize)
                for (i in 0 until addonResourceInfoListSize) {
                    // Elements are resolved through this class's class loader. `!!` throws if the
                    // parcel yields a null element, so a list holding nulls cannot round-trip.
                    addonResourceInfoList.add(`in`.readParcelable(AddonPackageInfoList::class.java.getClassLoader())!!)
                }
                addonResourceInfoList
            }
            var eligibleForYesCreditPurchase: Boolean
            eligibleForYesCreditPurchase = `in`.readInt() != 0
            var eligibleForPostpaidPaylater: Boolean
            eligibleForPostpaidPaylater = `in`.readInt() != 0
            var eligibleForAutoRenewal: Boolean
            eligibleForAutoRenewal = `in`.readInt() != 0
            // Same presence-marker, size and elements layout as the resource list above, matching
            // the writer.
            val paymentDeductionInfoList = if (`in`.readInt() == 0) null else {
                val paymentDeductionInfoListSize = `in`.readInt()
                val paymentDeductionInfoList =
                    ArrayList<PaymentDeductionInfoList>(paymentDeductionInfoListSize)
                for (i in 0 until paymentDeductionInfoListSize) {
                    paymentDeductionInfoList.add(`in`.readParcelable(AddonPackageInfoList::class.java.getClassLoader())!!)
                }
                paymentDeductionInfoList
            }
            val rechargePackageName = `in`.readString()
            // Also stored as an int, decoded like the other booleans.
            val eligibleForPlanUpgrade: Boolean = `in`.readInt() != 0
            val konfem4GMessage = `in`.readString()
            val konfem4GMessageType = `in`.readString()
            var freeAddon: Boolean
            freeAddon = `in`.readInt() != 0
            // No presence marker is read here: `writeStringList` encodes a null list itself with a
            // negative length, and `createStringArrayList` returns null for it.
            val footNoteMessageList = `in`.createStringArrayList()
            var eligibleForMyRewardPurchase: Boolean
            eligibleForMyRewardPurchase = `in`.readInt() != 0
            // A 0 marker means no autopay info. Otherwise its fields follow inline, with no class
            // name, so they must be read by that type's own `CREATOR` rather than
            // `readParcelable`.
            val autoPayAddonPackageInfo =
                if (`in`.readInt() == 0) null else AutopayAddonPackageInfo.CREATOR.createFromParcel(`in`)
            var unlimited: Boolean
            unlimited = `in`.readInt() != 0
            var turboFlag: Boolean
            turboFlag = `in`.readInt() != 0
            var isPreRequisiteVoucherAddon: Boolean
            isPreRequisiteVoucherAddon = `in`.readInt() != 0
            var dispUnthrottledIconFlag: Boolean
            dispUnthrottledIconFlag = `in`.readInt() != 0
            var isDiscountApplicable:Boolean
            isDiscountApplicable = `in`.readInt() != 0

            // The discount block comes after `isDiscountApplicable` in both directions and must
            // stay in this order: three amounts, the SST amount, then three strings.
            val discountedAddonAmount = `in`.readDouble()
            val totalDiscountAmount = `in`.readDouble()
            val discountedAddonTotalAmount = `in`.readDouble()
            val discountedAddonTotalSSTAmount = `in`.readDouble()
            // These strings default to empty in the constructor, but after a round trip they are
            // null if null was written.
            val discountedAddonName = `in`.readString()
            val discountedAddonOfferCode = `in`.readString()
            val discountedRechargePackageName = `in`.readString()
            val isVoiceAddon = `in`.readInt() != 0
            // Arguments are positional and follow the constructor's parameter order. Swapping two
            // neighbours of the same type, such as two Doubles, would still compile but silently
            // exchange their values.
            return AddonPackageInfoList(
                addonName,
                addonOfferCode,
                roamingPassName,
                addOnType,
                displayAddonName,
                discountAddon,
                priceBeforeDiscount,
                amount,
                displayAmount,
                totalAmount,
                displayTotalAmount,
                validityDays,
                displayValidityDays,
                addonResourceInfoList,
                eligibleForYesCreditPurchase,
                eligibleForPostpaidPaylater,
                eligibleForAutoRenewal,
                paymentDeductionInfoList,
                rechargePackageName,
                eligibleForPlanUpgrade,
                konfem4GMessage,
                konfem4GMessageType,
                freeAddon,
                footNoteMessageList,
                eligibleForMyRewardPurchase,
                autoPayAddonPackageInfo,
                unlimited,
                turboFlag,
                isPreRequisiteVoucherAddon,
                dispUnthrottledIconFlag,
                isDiscountApplicable,
                discountedAddonAmount,
                totalDiscountAmount,
                discountedAddonTotalAmount,
                discountedAddonTotalSSTAmount,
                discountedAddonName,
                discountedAddonOfferCode,
                discountedRechargePackageName,
                isVoiceAddon
            )
        }

        /**
         * Lets the parcel framework allocate typed arrays of this class; the slots start null and
         * are filled later.
         */
        override fun newArray(size: Int): Array<AddonPackageInfoList?> {
            return arrayOfNulls(size)
        }
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the layout that `createFromParcel` depends on.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addonName)
        dest.writeString(addonOfferCode)
        dest.writeString(roamingPassName)
        dest.writeString(addOnType)
        dest.writeString(displayAddonName)
        // Booleans are encoded as 1 or 0 so the reader can use `readInt() != 0`.
        dest.writeInt(if (discountAddon) 1 else 0)
        dest.writeDouble(priceBeforeDiscount)
        dest.writeDouble(amount)
        dest.writeString(displayAmount)
        dest.writeDouble(totalAmount)
        dest.writeString(displayTotalAmount)
        dest.writeDouble(validityDays)
        dest.writeString(displayValidityDays)
        // Writes 0 for a null list, or 1 followed by the size and the elements. This lets the
        // reader tell a null list from an empty one: an empty list writes 1 then 0.
        if (addonResourceInfoList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // `!!` is needed because a mutable `var` property cannot be smart-cast after the null
            // check.
            dest.writeInt(addonResourceInfoList!!.size)
            for (addonResourceInfoListElement in addonResourceInfoList!!) {
                // `writeParcelable` records the element's class name before its contents, which
                // `readParcelable` uses to rebuild each element.
                dest.writeParcelable(addonResourceInfoListElement, flags)
            }
        }
        dest.writeInt(if (eligibleForYesCreditPurchase) 1 else 0)
        dest.writeInt(if (eligibleForPostpaidPaylater) 1 else 0)
        dest.writeInt(if (eligibleForAutoRenewal) 1 else 0)
        // Same marker layout as the resource list, paired with the reader's second list block.
        if (paymentDeductionInfoList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paymentDeductionInfoList!!.size)
            for (paymentDeductionInfoListElement in paymentDeductionInfoList!!) {
                dest.writeParcelable(paymentDeductionInfoListElement, flags)
            }
        }
        dest.writeString(rechargePackageName)
        dest.writeInt(if (eligibleForPlanUpgrade) 1 else 0)
        dest.writeString(konfem4GMessage)
        dest.writeString(konfem4GMessageType)
        dest.writeInt(if (freeAddon) 1 else 0)
        // No separate marker is written; `writeStringList` handles null on its own.
        dest.writeStringList(footNoteMessageList)
        dest.writeInt(if (eligibleForMyRewardPurchase) 1 else 0)
        // The nested object is written inline after a 0/1 marker, without its class name, matching
        // the reader's direct call to `AutopayAddonPackageInfo.CREATOR`.
        if (autoPayAddonPackageInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            autoPayAddonPackageInfo!!.writeToParcel(dest, flags)
        }
        dest.writeInt(if (unlimited) 1 else 0)
        dest.writeInt(if (turboFlag) 1 else 0)
        dest.writeInt(if (isPreRequisiteVoucherAddon) 1 else 0)
        dest.writeInt(if (dispUnthrottledIconFlag) 1 else 0)
        // `isDiscountApplicable` precedes the four discount Doubles, mirroring the read order.
        dest.writeInt(if (isDiscountApplicable) 1 else 0)
        dest.writeDouble(discountedAddonAmount)
        dest.writeDouble(totalDiscountAmount)
        dest.writeDouble(discountedAddonTotalAmount)
        dest.writeDouble(discountedAddonTotalSSTAmount)
        dest.writeString(discountedAddonName)
        dest.writeString(discountedAddonOfferCode)
        dest.writeString(discountedRechargePackageName)
        // This is the last value in the layout. Any new field should be appended here and read
        // after `isVoiceAddon` in `createFromParcel`.
        dest.writeInt(if (isVoiceAddon) 1 else 0)
    }
}
