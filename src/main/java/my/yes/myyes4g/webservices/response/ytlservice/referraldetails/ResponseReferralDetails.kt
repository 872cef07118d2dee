/*
 * Holds a user's referral summary, all filled by Gson: the reward balance as a number and as
 * display text, counts of invited, active, completed and unsubscribed accounts, and four lists of
 * ReferralsUserList entries. It is Parcelable. writeToParcel and the Parcel constructor move the
 * fields in one shared order that differs from declaration order, and each list is written and
 * rebuilt through ReferralsUserList.CREATOR.
 */
package my.yes.myyes4g.webservices.response.ytlservice.referraldetails

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

/**
 * This class contains the properties of ResponseReferralDetails Response Model
 */

class ResponseReferralDetails() : BaseResponse(), Parcelable {

    @SerializedName("yesId")
    var yesId: String? = ""

    @SerializedName("displayRewardBalance")
    var displayRewardBalance: String? = ""

    @SerializedName("activeAccountsCount")
    var activeAccountsCount: Long = 0

    @SerializedName("invitedAccountsCount")
    var invitedAccountsCount: Long = 0

    /**
     * Numeric balance; displayRewardBalance is a separate string filled from JSON and is not
     * derived from this value.
     */
    @SerializedName("rewardBalance")
    var rewardBalance: Double = 0.0

    @SerializedName("signedUpUserList")
    var signedUpUserList: List<ReferralsUserList>? = null

    @SerializedName("activeUserList")
    var activeUserList: List<ReferralsUserList>? = null

    @SerializedName("completedAccountsCount")
    var completedAccountsCount: Long = 0

    @SerializedName("unSubscribedAccountsCount")
    var unSubscribedAccountsCount: Long = 0

    @SerializedName("completedUserList")
    var completedUserList: List<ReferralsUserList>? = null

    @SerializedName("unSubscribedUserList")
    var unSubscribedUserList: List<ReferralsUserList>? = null

    /**
     * The order here must match writeToParcel exactly: yesId, two counts, rewardBalance,
     * displayRewardBalance, two lists, two counts, then two lists.
     */
    constructor(parcel: Parcel) : this() {
        yesId = parcel.readString()
        activeAccountsCount = parcel.readLong()
        invitedAccountsCount = parcel.readLong()
        rewardBalance = parcel.readDouble()
        displayRewardBalance = parcel.readString()
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // stays null and an empty list comes back empty.
        signedUpUserList = parcel.createTypedArrayList(ReferralsUserList.CREATOR)
        activeUserList = parcel.createTypedArrayList(ReferralsUserList.CREATOR)
        completedAccountsCount = parcel.readLong()
        unSubscribedAccountsCount = parcel.readLong()
        completedUserList = parcel.createTypedArrayList(ReferralsUserList.CREATOR)
        unSubscribedUserList = parcel.createTypedArrayList(ReferralsUserList.CREATOR)
    }

    /**
     * Only fields declared in this class are written; values inherited from BaseResponse are not
     * put into the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(yesId)
        parcel.writeLong(activeAccountsCount)
        parcel.writeLong(invitedAccountsCount)
        parcel.writeDouble(rewardBalance)
        parcel.writeString(displayRewardBalance)
        parcel.writeTypedList(signedUpUserList)
        parcel.writeTypedList(activeUserList)
        parcel.writeLong(completedAccountsCount)
        parcel.writeLong(unSubscribedAccountsCount)
        parcel.writeTypedList(completedUserList)
        parcel.writeTypedList(unSubscribedUserList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseReferralDetails> {
        override fun createFromParcel(parcel: Parcel): ResponseReferralDetails {
            return ResponseReferralDetails(parcel)
        }

        override fun newArray(size: Int): Array<ResponseReferralDetails?> {
            return arrayOfNulls(size)
        }
    }
}
