/*
 * Describes one referred user in a referral listing, with dates, IDs, type and two flags filled by
 * Gson. It is Parcelable so that lists of these entries can be passed inside
 * ResponseReferralDetails. writeToParcel and the Parcel constructor share one field order, which
 * differs from declaration order because the two Booleans sit fourth and fifth. CREATOR is what
 * createTypedArrayList uses to rebuild each entry.
 */
package my.yes.myyes4g.webservices.response.ytlservice.referraldetails

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * This class contains the properties of ReferralsUserList Response Model
 */

class ReferralsUserList() : Parcelable {

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("signUpDate")
    var signUpDate: String? = ""

    @SerializedName("activationDate")
    var activationDate: String? = ""

    @SerializedName("lastRemindedDate")
    var lastRemindedDate: String? = ""

    @SerializedName("refereeYesId")
    var refereeYesId: String? = ""

    @SerializedName("yrrsReferralTxnNo")
    var yrrsReferralTxnNo: String? = ""

    @SerializedName("referralType")
    var referralType: String? = ""

    @SerializedName("unsubscribeDate")
    var unsubscribeDate: String? = ""

    @SerializedName("completionDate")
    var completionDate: String? = ""

    @SerializedName("refereeMsisdn")
    var refereeMsisdn: String? = ""

    @SerializedName("activationStatus")
    var activationStatus: Boolean = false

    @SerializedName("remindFlag")
    var remindFlag: Boolean = false

    /**
     * Must mirror writeToParcel field by field; adding or moving a field on one side only would
     * make every later field read another field's bytes.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        signUpDate = parcel.readString()
        activationDate = parcel.readString()
        // Booleans travel as one byte each, and any non-zero byte reads back as true, so the 1
        // written for true restores true.
        activationStatus = parcel.readByte() != 0.toByte()
        remindFlag = parcel.readByte() != 0.toByte()
        lastRemindedDate = parcel.readString()
        refereeYesId = parcel.readString()
        yrrsReferralTxnNo = parcel.readString()
        referralType = parcel.readString()
        unsubscribeDate = parcel.readString()
        completionDate = parcel.readString()
        refereeMsisdn = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(signUpDate)
        parcel.writeString(activationDate)
        // Writes true as byte 1 and false as byte 0, matching the != 0 test in the Parcel
        // constructor.
        parcel.writeByte(if (activationStatus) 1 else 0)
        parcel.writeByte(if (remindFlag) 1 else 0)
        parcel.writeString(lastRemindedDate)
        parcel.writeString(refereeYesId)
        parcel.writeString(yrrsReferralTxnNo)
        parcel.writeString(referralType)
        parcel.writeString(unsubscribeDate)
        parcel.writeString(completionDate)
        parcel.writeString(refereeMsisdn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferralsUserList> {
        override fun createFromParcel(parcel: Parcel): ReferralsUserList {
            return ReferralsUserList(parcel)
        }

        override fun newArray(size: Int): Array<ReferralsUserList?> {
            return arrayOfNulls(size)
        }
    }
}
