/*
 * Holds the payment details of an order, either card fields or wallet or bank fields, and can be
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must walk
 * the fields in the same order, since a parcel carries no field names, and the two nullable
 * Booleans use an extra presence int. Gson maps the same fields to JSON through their
 * SerializedName keys.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter is nullable and defaults to null, so an empty PaymentInfo() is
 * valid, and createFromParcel passes the values back by position in this order.
 */
class PaymentInfo(

    @SerializedName("creditCardCountryCode")
    var creditCardCountryCode : String? = null,

    @SerializedName("cardCVV")
    var cardCVV : String? = null,

    @SerializedName("cardExpiryMonth")
    var cardExpiryMonth : String? = null,

    @SerializedName("cardExpiryYear")
    var cardExpiryYear : String? = null,

    @SerializedName("cardNumber")
    var cardNumber : String? = null,

    @SerializedName("cardType")
    var cardType : String? = null,

    @SerializedName("nameOnCard")
    var nameOnCard : String? = null,

    @SerializedName("saveMyCard")
    var saveMyCard : Boolean? = null,

    @SerializedName("autoSubscribe")
    var autoSubscribe : Boolean? = null,

    @SerializedName("ewalletType")
    var ewalletType : String? = null,

    @SerializedName("totalAmount")
    var totalAmount : String? = null,

    @SerializedName("paymentMethod")
    var paymentMethod : String? = null,

    @SerializedName("processName")
    var processName : String? = null,

    @SerializedName("bankCode")
    var bankCode : String? = null,

    @SerializedName("bankName")
    var bankName : String? = null

) : Parcelable{
    /**
     * Returns 0 because no field is a file descriptor that needs special handling.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes seven strings, the two Booleans, then six strings, in declaration order; adding or
     * moving a field means changing this method and createFromParcel together, or later reads
     * shift onto the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(creditCardCountryCode)
        parcel.writeString(cardCVV)
        parcel.writeString(cardExpiryMonth)
        parcel.writeString(cardExpiryYear)
        parcel.writeString(cardNumber)
        parcel.writeString(cardType)
        parcel.writeString(nameOnCard)
        // Nullable booleans are written as a presence flag followed by the value
        if (saveMyCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (saveMyCard == true) 1 else 0)
        }

        if (autoSubscribe == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (autoSubscribe == true) 1 else 0)
        }
        parcel.writeString(ewalletType)
        parcel.writeString(totalAmount)
        parcel.writeString(paymentMethod)
        parcel.writeString(processName)
        parcel.writeString(bankCode)
        parcel.writeString(bankName)
    }

    /**
     * The companion is named CREATOR, the name that Android's Parcelable machinery looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PaymentInfo> {
        override fun createFromParcel(parcel: Parcel): PaymentInfo {
            // Kotlin evaluates the arguments left to right, so the reads follow the write order.
            // For each Boolean the first int is the presence flag: saveMyCard = false was written
            // as 1,0, so this reads 1, then reads 0 and gets false, while null was written as 0
            // alone and the second read is skipped.
            return PaymentInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Returns an array of the given size filled with nulls, which the Parcelable.Creator
         * contract expects the caller to fill.
         */
        override fun newArray(size: Int): Array<PaymentInfo?> {

            return arrayOfNulls(size)
        }
    }
}
