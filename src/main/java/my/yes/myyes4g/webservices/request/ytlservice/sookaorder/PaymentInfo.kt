/*
 * Payment details for the sooka order. Gson serializes them as JSON, and they can also be passed
 * through an Android Parcel. writeToParcel and Creator.createFromParcel must handle the fifteen
 * properties in exactly the same order, because a Parcel is read back sequentially with no keys.
 * The two nullable booleans use a variable-length encoding, so any mismatch in order shifts every
 * value that follows.
 */
package my.yes.myyes4g.webservices.request.ytlservice.sookaorder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PaymentInfo(
    @field:SerializedName("creditCardCountryCode")
    var creditCardCountryCode: String? = null,  //can be null

    @field:SerializedName("cardCVV")
    var cardCVV: String? = null,   //can be null

    @field:SerializedName("cardExpiryMonth")
    var cardExpiryMonth: String? = null, // can be null

    @field:SerializedName("cardExpiryYear")
    var cardExpiryYear: String? = null,// can be null

    @field:SerializedName("cardNumber")
    var cardNumber: String? = null,// can be null

    @field:SerializedName("cardType")
    var cardType: String? = null,// can be null

    @field:SerializedName("nameOnCard")
    var nameOnCard: String? = null,// can be null

    @field:SerializedName("saveMyCard")
    var saveMyCard: Boolean? = null, // can be null

    @field:SerializedName("autoSubscribe")
    var autoSubscribe: Boolean? = null, // can be null

    @field:SerializedName("ewalletType")
    var ewalletType: String? = null,// can be null

    @field:SerializedName("totalAmount")
    var totalAmount: String? = null,

    @field:SerializedName("paymentMethod")
    var paymentMethod: String? = null,

    @field:SerializedName("processName")
    var processName: String? = null,

    @field:SerializedName("bankCode")
    var bankCode: String? = null,// can be null

    @field:SerializedName("bankName")
    var bankName: String? = null// can be null
) : Parcelable {

    /**
     * Writes the seven card strings, then saveMyCard and autoSubscribe, then the six remaining
     * strings. Any property added to the constructor must be written and read at the same position
     * here and in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(creditCardCountryCode)
        parcel.writeString(cardCVV)
        parcel.writeString(cardExpiryMonth)
        parcel.writeString(cardExpiryYear)
        parcel.writeString(cardNumber)
        parcel.writeString(cardType)
        parcel.writeString(nameOnCard)
        // nullable booleans: presence flag, then the value
        val saveMyCard = this.saveMyCard
        // A null is written as the single int 0. A value is written as 1 followed by 1 or 0. For
        // example, saveMyCard = true writes 1, 1, and saveMyCard = null writes just 0. The reader
        // must therefore consume one or two ints accordingly.
        if (saveMyCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (saveMyCard) 1 else 0)
        }
        val autoSubscribe = this.autoSubscribe
        if (autoSubscribe == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (autoSubscribe) 1 else 0)
        }
        parcel.writeString(ewalletType)
        parcel.writeString(totalAmount)
        parcel.writeString(paymentMethod)
        parcel.writeString(processName)
        parcel.writeString(bankCode)
        parcel.writeString(bankName)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors,
     * which fits because only strings and ints are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds a PaymentInfo from a Parcel. It is exposed as the CREATOR field below.
     */
    class Creator : Parcelable.Creator<PaymentInfo> {
        override fun createFromParcel(parcel: Parcel): PaymentInfo {
            // Kotlin evaluates constructor arguments left to right, so each read takes the next
            // value in write order. Both boolean expressions read the presence int first and read
            // the value int only when it is non-zero. A 0 yields null, and 1 then 0 yields false.
            return PaymentInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * expects.
         */
        override fun newArray(size: Int): Array<PaymentInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentInfo> = Creator()
    }

}
