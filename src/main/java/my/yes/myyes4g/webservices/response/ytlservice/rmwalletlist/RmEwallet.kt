/*
 * Holds one e-wallet entry parsed by Gson and lets it travel between Android components as a
 * Parcelable. writeToParcel writes three strings and then a flag byte, and the Parcel constructor
 * reads them back in that same order, so the two must always change together.
 */
package my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RmEwallet() : Parcelable {

    @SerializedName("eWalletMethodName")
    var eWalletMethodName: String? = ""

    @SerializedName("eWalletMethodCode")
    var eWalletMethodCode: String? = ""

    @SerializedName("eWalletLogoUrl")
    var eWalletLogoUrl: String? = ""

    @SerializedName("pdcEnabled")
    var pdcEnabled: Boolean = false

    constructor(parcel: Parcel) : this() {
        eWalletMethodName = parcel.readString()
        eWalletMethodCode = parcel.readString()
        eWalletLogoUrl = parcel.readString()
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        pdcEnabled = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eWalletMethodName)
        dest.writeString(eWalletMethodCode)
        dest.writeString(eWalletLogoUrl)
        dest.writeByte(if (pdcEnabled) 1 else 0)

    }

    /**
     * A companion named CREATOR is compiled to a static CREATOR field, which is the name Android
     * looks up to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<RmEwallet> {
        override fun createFromParcel(parcel: Parcel): RmEwallet {
            return RmEwallet(parcel)
        }

        override fun newArray(size: Int): Array<RmEwallet?> {
            return arrayOfNulls(size)
        }
    }

}
