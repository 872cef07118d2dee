/*
 * Holds one price line, made of a display name, a value and a parent flag. Gson fills it from
 * JSON, and Android can pass it between components as a Parcelable. writeToParcel writes the two
 * strings and then the flag, and the nested Creator reads them back in that same order. The
 * platform finds that Creator through the companion's static CREATOR field.
 */
package my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DisplayPricing(@SerializedName("priceDisplayName")
                     var priceDisplayName: String? = "",
                     @SerializedName("priceValue")
                     var priceValue: String? = "",
                     @SerializedName("parentFlag")
                     var parentFlag: Boolean = false) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(priceDisplayName)
        dest.writeString(priceValue)
        // The flag is written as 1 or 0, and createFromParcel treats any non-zero int as true.
        dest.writeInt(if (parentFlag) 1 else 0)
    }

    class Creator : Parcelable.Creator<DisplayPricing> {
        override fun createFromParcel(parcel: Parcel): DisplayPricing {
            return DisplayPricing(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DisplayPricing?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DisplayPricing> = DisplayPricing.Creator()
    }

}
