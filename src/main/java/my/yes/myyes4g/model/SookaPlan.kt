/*
 * Passes a Sooka plan selection, with optional payment details, between Android components as a
 * Parcelable. writeToParcel writes two strings, a presence flag, the nested PaymentInfo if
 * present, then two more strings, and createFromParcel must read in the same sequence. A mismatch
 * in either direction shifts every later read.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.request.ytlservice.sookaorder.PaymentInfo

class SookaPlan() : Parcelable {
    var productBundleId : String? = ""
    var planName : String? = ""
    var paymentInfo : PaymentInfo? = null
    var displayPaymentMethod : String? = null
    var displayOrderNumber : String? = ""

    /**
     * Runs the primary constructor first, then replaces each default with the given value, null
     * included.
     */
    constructor(productBundleId: String?, planName: String?, paymentInfo: PaymentInfo?, displayPaymentMethod: String?, displayOrderNumber: String?) : this() {
        this.productBundleId = productBundleId
        this.planName = planName
        this.paymentInfo = paymentInfo
        this.displayPaymentMethod = displayPaymentMethod
        this.displayOrderNumber = displayOrderNumber
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productBundleId)
        parcel.writeString(planName)

        // A 0 or 1 marker goes first so the reader knows whether nested PaymentInfo data follows,
        // because a null object cannot be written directly.
        if(paymentInfo == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // PaymentInfo writes its own fields inline here, so its write order must match what
            // PaymentInfo.CREATOR reads at the same spot.
            paymentInfo!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(displayPaymentMethod)
        parcel.writeString(displayOrderNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class a static CREATOR field, which Android needs to
     * rebuild SookaPlan.
     */
    companion object CREATOR : Parcelable.Creator<SookaPlan> {
        override fun createFromParcel(parcel: Parcel): SookaPlan {
            return SookaPlan(
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0){
                    null
                }else{
                    PaymentInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SookaPlan?> {
            return arrayOfNulls(size)
        }
    }


}
