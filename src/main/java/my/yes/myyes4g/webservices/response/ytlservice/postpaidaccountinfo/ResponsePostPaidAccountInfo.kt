/*
 * Gson model of postpaid account details that also implements Parcelable, so a parsed response can
 * be handed between Android components. The parcel constructor and writeToParcel must visit fields
 * in the same sequence and with the same primitive types: strings as strings, booleans as one byte
 * each, the two nested objects as Parcelables and accountInfoList as a list at the end. Nothing
 * from BaseResponse is written or read here.
 */
package my.yes.myyes4g.webservices.response.ytlservice.postpaidaccountinfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ytlservice.login.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.prepaidaccountinfo.PersonalDetails
import my.yes.myyes4g.webservices.response.ytlservice.prepaidpostpaidaccounttonagedetals.YesAccountTonnageDetail

/**
 * Fields are parcelled in an order unrelated to the order they are declared in.
 */
class ResponsePostPaidAccountInfo() : BaseResponse(), Parcelable {

    /**
     * The framework looks up CREATOR to rebuild instances, and this one delegates to the parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<ResponsePostPaidAccountInfo> {
        override fun createFromParcel(parcel: Parcel): ResponsePostPaidAccountInfo {
            return ResponsePostPaidAccountInfo(parcel)
        }

        override fun newArray(size: Int): Array<ResponsePostPaidAccountInfo?> {
            return arrayOfNulls(size)
        }
    }

    @Expose
    @SerializedName("accountInfoList")
    var accountInfoList : List<AccountInfoList>? = null

    /**
     * The three display strings default to "-" instead of null. After a parcel round trip they
     * hold whatever was written, which may be null.
     */
    @Expose
    @SerializedName("displayUsageLimit")
    var displayUsageLimit : String? = "-"

    @Expose
    @SerializedName("displayAvailableUsageLimit")
    var displayAvailableUsageLimit : String? = "-"

    @Expose
    @SerializedName("displayUnbilledAmount")
    var displayUnbilledAmount : String? = "-"

    /**
     * mnpAccountStatus, eSimStatus and eSimIccid default to empty strings, while the other plain
     * string fields default to null.
     */
    @Expose
    @SerializedName("mnpAccountStatus")
    var mnpAccountStatus : String? = ""

    @Expose
    @SerializedName("eSimStatus")
    var eSimStatus : String? = ""

    @Expose
    @SerializedName("eSimIccid")
    var eSimIccid : String? = ""

    @Expose
    @SerializedName("msisdn")
    var msisdn : String? = null

    @Expose
    @SerializedName("amountDue")
    var amountDue : String? = null

    @Expose
    @SerializedName("billDate")
    var billDate : String? = null

    @Expose
    @SerializedName("dueDate")
    var dueDate : String? = null

    @Expose
    @SerializedName("accountNumber")
    var accountNumber : String? = null

    @Expose
    @SerializedName("accountStatus")
    var accountStatus : String? = null

    @Expose
    @SerializedName("basePlanName")
    var basePlanName : String? = null

    @Expose
    @SerializedName("packageName")
    var packageName : String? = null

    @Expose
    @SerializedName("contractEndDate")
    var contractEndDate : String? = null

    @Expose
    @SerializedName("depositAndAdvancePayment")
    var depositAndAdvancePayment : String? = null

    @Expose
    @SerializedName("serverTimeStamp")
    var serverTimeStamp : String? = null

    @Expose
    @SerializedName("creditClass")
    var creditClass : String? = null

    /**
     * Booleans are non-null and start false. Gson builds the object through the no-arg
     * constructor, so a flag absent from the JSON stays false.
     */
    @Expose
    @SerializedName("eligibleForPlanUpgrade")
    var eligibleForPlanUpgrade : Boolean = false

    @Expose
    @SerializedName("giftCampaignAllowed")
    var giftCampaignAllowed : Boolean = false

    @Expose
    @SerializedName("eligibleForRewardReferral")
    var eligibleForRewardReferral : Boolean = false

    @Expose
    @SerializedName("mnpApplicable")
    var mnpApplicable : Boolean = false

    @Expose
    @SerializedName("personalDetails")
    var personalDetails : PersonalDetails? =null

    @Expose
    @SerializedName("yesAccountTonnageDetail")
    var yesAccountTonnageDetail : YesAccountTonnageDetail? =null

    @Expose
    @SerializedName("supplementaryPlanPurchaseApplicable")
    var supplementaryPlanPurchaseApplicable : Boolean = false

    @Expose
    @SerializedName("eSimUser")
    var eSimUser : Boolean = false

    @Expose
    @SerializedName("showEsimDownload")
    var showEsimDownload : Boolean = false

    @Expose
    @SerializedName("hideCallforwarding")
    var hideCallforwarding : Boolean = false

    /**
     * Every read is positional. For example, reading eligibleForPlanUpgrade with readString
     * instead of readByte would misalign displayUsageLimit and every field after it, with no error
     * at the point of the mistake.
     */
    constructor(parcel: Parcel) : this() {
        msisdn = parcel.readString()
        amountDue = parcel.readString()
        billDate = parcel.readString()
        dueDate = parcel.readString()
        accountNumber = parcel.readString()
        accountStatus = parcel.readString()
        basePlanName = parcel.readString()
        packageName = parcel.readString()
        contractEndDate = parcel.readString()
        depositAndAdvancePayment = parcel.readString()
        serverTimeStamp = parcel.readString()
        creditClass = parcel.readString()
        // Any non-zero byte reads back as true, and writeToParcel only ever writes 1 or 0.
        eligibleForPlanUpgrade = parcel.readByte() != 0.toByte()
        displayUsageLimit = parcel.readString()
        displayAvailableUsageLimit = parcel.readString()
        displayUnbilledAmount = parcel.readString()
        giftCampaignAllowed = parcel.readByte() != 0.toByte()
        eligibleForRewardReferral = parcel.readByte() != 0.toByte()
        mnpApplicable = parcel.readByte() != 0.toByte()
        // Each nested object is read with its own class's loader so the framework can instantiate
        // it. A null written by writeParcelable comes back as null.
        personalDetails = parcel.readParcelable(PersonalDetails::class.java.classLoader)
        yesAccountTonnageDetail = parcel.readParcelable(YesAccountTonnageDetail::class.java.classLoader)
        supplementaryPlanPurchaseApplicable = parcel.readByte() != 0.toByte()
        mnpAccountStatus = parcel.readString()
        eSimUser = parcel.readByte() != 0.toByte()
        showEsimDownload = parcel.readByte() != 0.toByte()
        eSimStatus = parcel.readString()
        eSimIccid = parcel.readString()
        hideCallforwarding = parcel.readByte() != 0.toByte()
        // readArrayList returns an untyped list, so the elements are not checked to be
        // AccountInfoList. The safe cast yields null instead of throwing if the result is not a
        // List. The suppression covers both the unchecked cast and the deprecated overload.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        accountInfoList = parcel.readArrayList(AccountInfoList::class.java.classLoader) as? List<AccountInfoList>
    }

    /**
     * This sequence defines the layout that the parcel constructor depends on. For example,
     * accountInfoList is last on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msisdn)
        parcel.writeString(amountDue)
        parcel.writeString(billDate)
        parcel.writeString(dueDate)
        parcel.writeString(accountNumber)
        parcel.writeString(accountStatus)
        parcel.writeString(basePlanName)
        parcel.writeString(packageName)
        parcel.writeString(contractEndDate)
        parcel.writeString(depositAndAdvancePayment)
        parcel.writeString(serverTimeStamp)
        parcel.writeString(creditClass)
        // true is written as 1 and false as 0, matching the readByte() != 0 test on the reading
        // side.
        parcel.writeByte(if (eligibleForPlanUpgrade) 1 else 0)
        parcel.writeString(displayUsageLimit)
        parcel.writeString(displayAvailableUsageLimit)
        parcel.writeString(displayUnbilledAmount)
        parcel.writeByte(if (giftCampaignAllowed) 1 else 0)
        parcel.writeByte(if (eligibleForRewardReferral) 1 else 0)
        parcel.writeByte(if (mnpApplicable) 1 else 0)
        // flags is passed through so the nested writes follow the caller's write flags.
        parcel.writeParcelable(personalDetails, flags)
        parcel.writeParcelable(yesAccountTonnageDetail, flags)
        parcel.writeByte(if (supplementaryPlanPurchaseApplicable) 1 else 0)
        parcel.writeString(mnpAccountStatus)
        parcel.writeByte(if (eSimUser) 1 else 0)
        parcel.writeByte(if (showEsimDownload) 1 else 0)
        parcel.writeString(eSimStatus)
        parcel.writeString(eSimIccid)
        parcel.writeByte(if (hideCallforwarding) 1 else 0)
        // writeList writes each element with writeValue, so AccountInfoList elements must be a
        // type writeValue supports, such as Parcelable, or writing fails. It is last on both
        // sides, so adding fields after it needs matching changes in both methods.
        parcel.writeList(accountInfoList)
    }

    /**
     * Zero declares no file descriptors in the parcelled content.
     */
    override fun describeContents(): Int {
        return 0
    }
}
