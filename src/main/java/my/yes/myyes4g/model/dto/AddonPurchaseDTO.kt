/*
 * Carries an add-on purchase choice between Android components as a Parcelable. writeToParcel and
 * createFromParcel must handle the fields in the same order, or every later read shifts. Strings
 * go straight through. Each nullable Boolean is written as a presence int, and a 0/1 value follows
 * only when the Boolean is present.
 */
package my.yes.myyes4g.model.dto

import android.os.Parcel
import android.os.Parcelable

class AddonPurchaseDTO(

    var addonName: String? = null,
    var subscribeAutoRenewal: Boolean? = null,
    var addonOfferCode: String? = null,
    var addonAmount: String? = null,
    var paymentToReceiver: Boolean? = null,
    var receiverMsisdn: String? = null,
    var roamingAddOnPurchase: Boolean? = null,
    var roamingPassName: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addonName)
        // The presence flag comes first. When subscribeAutoRenewal is true the parcel gets 1 and
        // then 1. When it is null the parcel gets only 0, and the reader skips the second read.
        parcel.writeInt(subscribeAutoRenewal.let { if (it == null) 0 else 1 })
        subscribeAutoRenewal.let { if (it != null) parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(addonOfferCode)
        parcel.writeString(addonAmount)
        parcel.writeInt(paymentToReceiver.let { if (it == null) 0 else 1 })
        paymentToReceiver.let { if (it != null) parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(receiverMsisdn)
        parcel.writeInt(roamingAddOnPurchase.let { if (it == null) 0 else 1 })
        roamingAddOnPurchase.let { if (it != null) parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(roamingPassName)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
    return 0
    }


    /**
     * The companion is named CREATOR so that the framework can find it as the static creator when
     * it rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AddonPurchaseDTO> {
        override fun createFromParcel(parcel: Parcel): AddonPurchaseDTO {
            // Each nullable Boolean is a presence flag followed by the value
            return AddonPurchaseDTO(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * Supports Parcelable arrays of this class, and every slot starts null.
         */
        override fun newArray(size: Int): Array<AddonPurchaseDTO?> {
            return arrayOfNulls(size)
        }
    }

}
