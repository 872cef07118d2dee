/*
 * Holds credit card details that Gson reads from a response and that can be passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same
 * eleven values in the same order, because a Parcel keeps no field names.
 */
package my.yes.myyes4g.webservices.response.ytlservice.creditcard

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

/**
 * The last three properties carry no serialized-name annotation, but they are still written to and
 * read from the parcel below.
 */
class ResponseGetCreditCard(
    @field:SerializedName("creditCardNumber")
    var creditCardNumber: String? = null,
    @field:SerializedName("nameOnCard")
    var nameOnCard: String? = "",
    @field:SerializedName("expiryMonth")
    var expiryMonth: String? = "",
    @field:SerializedName("expiryYear")
    var expiryYear: String? = "",
    @field:SerializedName("cardType")
    var cardType: String? = "",
    @field:SerializedName("countryCode")
    var countryCode: String? = "",
    @field:SerializedName("creditCardNumberUnmasked")
    var creditCardNumberUnmasked: String? = "",
    @field:SerializedName("creditCardExpired")
    var isCreditCardExpired: Boolean = false,
    var isDoNotSaveCC: Boolean = false,
    var cvvNumber: String? = "",
    var isSaveCC: Boolean = false
) : BaseResponse(), Parcelable {

    /**
     * Booleans go as 1 or 0 ints, and createFromParcel reads them back with != 0, so any nonzero
     * value means true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(creditCardNumber)
        parcel.writeString(nameOnCard)
        parcel.writeString(expiryMonth)
        parcel.writeString(expiryYear)
        parcel.writeString(cardType)
        parcel.writeString(countryCode)
        parcel.writeString(creditCardNumberUnmasked)
        parcel.writeInt(if (isCreditCardExpired) 1 else 0)
        parcel.writeInt(if (isDoNotSaveCC) 1 else 0)
        parcel.writeString(cvvNumber)
        parcel.writeInt(if (isSaveCC) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ResponseGetCreditCard> {
            override fun createFromParcel(parcel: Parcel): ResponseGetCreditCard {
                // Arguments are positional, so their order must match writeToParcel; a string
                // written as null comes back as null, not as the empty-string default.
                return ResponseGetCreditCard(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ResponseGetCreditCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
