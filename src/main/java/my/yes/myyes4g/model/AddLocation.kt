/*
 * Mutable address and map coordinates that can be passed between Android components as a
 * Parcelable, with every field defaulting to empty or zero.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable

class AddLocation(
    var address:String? = "",
    var state:String? = "",
    var city:String? = "",
    var zipCode:String? = "",
    var latitude:Double = 0.0,
    var longitude:Double = 0.0
): Parcelable {
    /**
     * The write order must match the read order in createFromParcel, so a new field has to be
     * added at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(address)
            writeString(state)
            writeString(city)
            writeString(zipCode)
            writeDouble(latitude)
            writeDouble(longitude)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddLocation> {
        override fun createFromParcel(parcel: Parcel): AddLocation {
            return AddLocation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<AddLocation?> {
            return arrayOfNulls(size)
        }
    }
}
