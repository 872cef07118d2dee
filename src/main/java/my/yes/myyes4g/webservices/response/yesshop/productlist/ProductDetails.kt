/*
 * Models one product entry parsed by Gson, plus fields that the app fills in and that have no JSON
 * key annotation. Every constructor parameter has a default, so on the JVM Kotlin also emits a
 * no-argument constructor that Gson can use. writeToParcel emits the fields in declaration order,
 * and Creator.createFromParcel passes its reads positionally to the constructor. The write order,
 * the read order and the parameter order must therefore stay aligned.
 */
package my.yes.myyes4g.webservices.response.yesshop.productlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ProductDetails(

    @field:SerializedName("id")
    var id: Long = 0,

    @field:SerializedName("device_name")
    var deviceName: String? = "",

    @field:SerializedName("device_brand")
    var deviceBrand: String? = "",

    @field:SerializedName("device_status")
    var deviceStatus: String? = "",

    @field:SerializedName("bundle_list")
    var bundleList: List<String>? = null,

    @field:SerializedName("single_img_path")
    var singleImgPath: String? = "",

    @field:SerializedName("promotional_label")
    var promotionalLabel: String? = "",

    @field:SerializedName("pricing_label")
    var pricingLabel: String? = "",

    @field:SerializedName("device_sorting")
    var deviceSorting: String? = "",

    //local
    var finalFilterBundleList: List<String>? = null,
    var isBroadband: Boolean = false,

    var bbCapacityRrp: String? = "",
    var bbPartNo: String? = "",
    var etcWaiver: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(deviceName)
        dest.writeString(deviceBrand)
        dest.writeString(deviceStatus)
        // writeStringList records a null list as a marker. createStringArrayList in Creator then
        // returns null for it rather than an empty list.
        dest.writeStringList(bundleList)
        dest.writeString(singleImgPath)
        dest.writeString(promotionalLabel)
        dest.writeString(pricingLabel)
        dest.writeString(deviceSorting)
        dest.writeStringList(finalFilterBundleList)
        // Booleans travel here as ints (1 or 0) and are read back with readInt() != 0, unlike the
        // single byte that ProductAccessoriesDetails uses.
        dest.writeInt(if (isBroadband) 1 else 0)
        dest.writeString(bbCapacityRrp)
        dest.writeString(bbPartNo)
        dest.writeInt(if (etcWaiver) 1 else 0)
    }

    class Creator : Parcelable.Creator<ProductDetails> {
        override fun createFromParcel(parcel: Parcel): ProductDetails {
            // Each read fills the constructor parameter at the same position. For example, the
            // second readString() becomes deviceBrand.
            return ProductDetails(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProductDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetails> = Creator()
    }
}
