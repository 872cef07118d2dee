/*
 * Describes an add-on package tied to autopay, with its names, offer code and two amounts,
 * parceled field by field in constructor order.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getaddonslist

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so the class can also be built with no arguments.
 */
class AutopayAddonPackageInfo(
  @SerializedName("addonName")
  var addonName: String? = "",
  @SerializedName("addonOfferCode")
  var addonOfferCode: String? = "",
  @SerializedName("amount")
  var amount: Double = 0.0,
  @SerializedName("totalAmount")
  var totalAmount: Double = 0.0,
  @SerializedName("rechargePackageName")
  var rechargePackageName: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is string, string, double, double, string, and createFromParcel passes its
     * reads to the constructor in that same positional order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addonName)
        dest.writeString(addonOfferCode)
        dest.writeDouble(amount)
        dest.writeDouble(totalAmount)
        dest.writeString(rechargePackageName)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<AutopayAddonPackageInfo> =
            object : Creator<AutopayAddonPackageInfo> {
                override fun createFromParcel(parcel: Parcel): AutopayAddonPackageInfo {
                    return AutopayAddonPackageInfo(
                      parcel.readString(),
                      parcel.readString(),
                      parcel.readDouble(),
                      parcel.readDouble(),
                      parcel.readString()
                    )
                }

                // Android uses this to size arrays of this type, and every element starts as null.
                override fun newArray(size: Int): Array<AutopayAddonPackageInfo?>? {
                    return arrayOfNulls(size)
                }
            }
    }
}
