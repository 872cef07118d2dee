/*
 * Represents one selectable filter choice that Gson fills from the "name" and "value" keys and
 * that passes between Android components as a Parcelable. The parcel constructor reads fields in
 * the same order writeToParcel writes them, so changing only one side scrambles the restored
 * object.
 */
package my.yes.myyes4g.webservices.response.yesshop.filter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Option() : Parcelable {


    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        value = parcel.readString()
        // Any nonzero byte restores as true, while writeToParcel writes only 1 or 0.
        isSelected = parcel.readByte() != 0.toByte()
    }

    @SerializedName("name")
    var name: String? = ""
    @SerializedName("value")
    var value: String? = ""

    var isSelected: Boolean = false
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(parcel)
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
