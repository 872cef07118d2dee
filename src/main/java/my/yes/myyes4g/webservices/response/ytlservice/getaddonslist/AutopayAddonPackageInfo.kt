package my.yes.myyes4g.webservices.response.ytlservice.getaddonslist

import android.os.Parcel
import android.os.Parcelable

import unnamed.JsonKey

class AutopayAddonPackageInfo(
  @JsonKey("addonName")
  var addonName: String? = "",
  @JsonKey("addonOfferCode")
  var addonOfferCode: String? = "",
  @JsonKey("amount")
  var amount: Double = 0.0,
  @JsonKey("totalAmount")
  var totalAmount: Double = 0.0,
  @JsonKey("rechargePackageName")
  var rechargePackageName: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match the constructor arguments read in createFromParcel. The amounts are
     * written as raw doubles, and the strings may be null.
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
                // Arguments are read in constructor order: name, offer code, amount, total,
                // package name. This mirrors writeToParcel.
                override fun createFromParcel(parcel: Parcel): AutopayAddonPackageInfo {
                    return AutopayAddonPackageInfo(
                      parcel.readString(),
                      parcel.readString(),
                      parcel.readDouble(),
                      parcel.readDouble(),
                      parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<AutopayAddonPackageInfo?>? {
                    return arrayOfNulls(size)
                }
            }
    }
}
