/*
 * Models the prepaid account info response, which Gson fills from JSON keys named by
 * SerializedName, on top of BaseResponse. The class can also be passed between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed order that differs from the order
 * they are declared in, and the parcel constructor must read them back in exactly that order.
 * Booleans travel as single bytes. The nested PersonalDetails and YesAccountTonnageDetail objects
 * are written as Parcelables, and accountInfoList is written as a list. CREATOR rebuilds instances
 * through the parcel constructor.
 */
package my.yes.myyes4g.webservices.response.ytlservice.prepaidaccountinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ytlservice.login.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.prepaidpostpaidaccounttonagedetals.YesAccountTonnageDetail

class ResponsePrepaidAccountInfo() : BaseResponse(), Parcelable {
    @Expose
    @SerializedName("accountInfoList")
    var accountInfoList: List<AccountInfoList>? = null

    @Expose
    @SerializedName("mnpAccountStatus")
    var mnpAccountStatus: String? = ""

    @Expose
    @SerializedName("eSimStatus")
    var eSimStatus: String? = ""

    @Expose
    @SerializedName("eSimIccid")
    var eSimIccid: String? = ""

    @Expose
    @SerializedName("msisdn")
    var msisdn: String? = null

    @Expose
    @SerializedName("yesCreditBalance")
    var yesCreditBalance: String? = null

    @Expose
    @SerializedName("basePlanName")
    var basePlanName: String? = null

    @Expose
    @SerializedName("rebateBalance")
    var rebateBalance: String? = null

    @Expose
    @SerializedName("accountStatus")
    var accountStatus: String? = null

    @Expose
    @SerializedName("accountNumber")
    var accountNumber: String? = null

    @Expose
    @SerializedName("packageName")
    var packageName: String? = null

    @Expose
    @SerializedName("serverTimeStamp")
    var serverTimeStamp: String? = null

    @Expose
    @SerializedName("creditClass")
    var creditClass: String? = null

    @Expose
    @SerializedName("giftCampaignAllowed")
    var giftCampaignAllowed: Boolean = false

    @Expose
    @SerializedName("eligibleForRewardReferral")
    var eligibleForRewardReferral: Boolean = false

    @Expose
    @SerializedName("yesCreditExpired")
    var yesCreditExpired: Boolean = false

    @Expose
    @SerializedName("mnpApplicable")
    var mnpApplicable: Boolean = false

    @Expose
    @SerializedName("personalDetails")
    var personalDetails: PersonalDetails? = null

    @Expose
    @SerializedName("yesAccountTonnageDetail")
    var yesAccountTonnageDetail: YesAccountTonnageDetail? = null

    @Expose
    @SerializedName("supplementaryPlanPurchaseApplicable")
    var supplementaryPlanPurchaseApplicable: Boolean = false

    @Expose
    @SerializedName("eSimUser")
    var eSimUser: Boolean = false

    @Expose
    @SerializedName("showEsimDownload")
    var showEsimDownload: Boolean = false

    @Expose
    @SerializedName("hideCallforwarding")
    var hideCallforwarding: Boolean = false

    /**
     * Each read here pairs with the write at the same position in writeToParcel. Adding a field
     * means inserting a read and a write at matching spots, or every later value will be misread.
     */
    constructor(parcel: Parcel) : this() {
        msisdn = parcel.readString()
        yesCreditBalance = parcel.readString()
        basePlanName = parcel.readString()
        rebateBalance = parcel.readString()
        accountStatus = parcel.readString()
        accountNumber = parcel.readString()
        packageName = parcel.readString()
        serverTimeStamp = parcel.readString()
        creditClass = parcel.readString()
        // A boolean is read as one byte, and any nonzero value counts as true.
        giftCampaignAllowed = parcel.readByte() != 0.toByte()
        eligibleForRewardReferral = parcel.readByte() != 0.toByte()
        yesCreditExpired = parcel.readByte() != 0.toByte()
        mnpApplicable = parcel.readByte() != 0.toByte()
        // This passes the class loader of the nested type so the Parcel can find its CREATOR. A
        // null written by writeParcelable is read back as null.
        personalDetails = parcel.readParcelable(PersonalDetails::class.java.classLoader)
        yesAccountTonnageDetail = parcel.readParcelable(YesAccountTonnageDetail::class.java.classLoader)
        supplementaryPlanPurchaseApplicable = parcel.readByte() != 0.toByte()
        // mnpAccountStatus is read here, after supplementaryPlanPurchaseApplicable, to match where
        // writeToParcel writes it, not where the field is declared.
        mnpAccountStatus = parcel.readString()
        eSimUser = parcel.readByte() != 0.toByte()
        showEsimDownload = parcel.readByte() != 0.toByte()
        eSimStatus = parcel.readString()
        eSimIccid = parcel.readString()
        hideCallforwarding = parcel.readByte() != 0.toByte()
        // readArrayList returns an untyped ArrayList, hence the suppressed unchecked cast. The
        // safe cast gives null if the result is not a List, and a list written as null also comes
        // back as null.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        accountInfoList = parcel.readArrayList(AccountInfoList::class.java.classLoader) as? List<AccountInfoList>
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msisdn)
        parcel.writeString(yesCreditBalance)
        parcel.writeString(basePlanName)
        parcel.writeString(rebateBalance)
        parcel.writeString(accountStatus)
        parcel.writeString(accountNumber)
        parcel.writeString(packageName)
        parcel.writeString(serverTimeStamp)
        parcel.writeString(creditClass)
        // Booleans are encoded as 1 or 0, and the constructor turns any nonzero byte back into
        // true.
        parcel.writeByte(if (giftCampaignAllowed) 1 else 0)
        parcel.writeByte(if (eligibleForRewardReferral) 1 else 0)
        parcel.writeByte(if (yesCreditExpired) 1 else 0)
        parcel.writeByte(if (mnpApplicable) 1 else 0)
        // The flags are passed on so the nested objects are written under the same write flags as
        // this one.
        parcel.writeParcelable(personalDetails, flags)
        parcel.writeParcelable(yesAccountTonnageDetail, flags)
        parcel.writeByte(if (supplementaryPlanPurchaseApplicable) 1 else 0)
        parcel.writeString(mnpAccountStatus)
        parcel.writeByte(if (eSimUser) 1 else 0)
        parcel.writeByte(if (showEsimDownload) 1 else 0)
        parcel.writeString(eSimStatus)
        parcel.writeString(eSimIccid)
        parcel.writeByte(if (hideCallforwarding) 1 else 0)
        // The list is written last, so it has to stay last in the constructor's reads as well.
        parcel.writeList(accountInfoList)
    }

    /**
     * Returning 0 says the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponsePrepaidAccountInfo> {
        override fun createFromParcel(parcel: Parcel): ResponsePrepaidAccountInfo {
            return ResponsePrepaidAccountInfo(parcel)
        }

        override fun newArray(size: Int): Array<ResponsePrepaidAccountInfo?> {
            return arrayOfNulls(size)
        }
    }
}
