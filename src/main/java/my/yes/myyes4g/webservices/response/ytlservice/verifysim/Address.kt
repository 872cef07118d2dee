/*
 * Holds one address from a Gson-parsed response and lets it travel between Android components as a
 * Parcelable. The secondary constructor reads the seven string fields in exactly the order
 * writeToParcel writes them. CREATOR sends every parcel restore through that constructor.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifysim

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Address() : Parcelable{
    @SerializedName("addressLine")
    var addressLine:String? = ""
    @SerializedName("cityCode")
    var cityCode:String? = ""
    @SerializedName("city")
    var city:String? = ""
    @SerializedName("stateCode")
    var stateCode:String? = ""
    @SerializedName("state")
    var state:String? = ""
    @SerializedName("country")
    var country:String? = ""
    @SerializedName("postalCode")
    var postalCode:String? = ""

    /**
     * Parcel strings carry no tags, so any reorder here must be mirrored in writeToParcel or the
     * fields shift. A null written for a field reads back as null, which replaces the empty-string
     * default.
     */
    constructor(parcel: Parcel) : this() {
        addressLine = parcel.readString()
        cityCode = parcel.readString()
        city = parcel.readString()
        stateCode = parcel.readString()
        state = parcel.readString()
        country = parcel.readString()
        postalCode = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressLine)
        parcel.writeString(cityCode)
        parcel.writeString(city)
        parcel.writeString(stateCode)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(postalCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild Address objects. newArray returns
     * an all-null array for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
