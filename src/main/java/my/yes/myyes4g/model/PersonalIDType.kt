/*
 * Represents an ID type entry and parcels its three strings in the order idTag, idName, idType.
 * The secondary constructor reads them back in that same order, and any of them may come back
 * null.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable

class PersonalIDType(
    var idTag: String? = "",
    var idName: String? = "",
    var idType: String? = ""
) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idTag)
        parcel.writeString(idName)
        parcel.writeString(idType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR compiles to the static creator field and delegates to the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<PersonalIDType> {
        override fun createFromParcel(parcel: Parcel): PersonalIDType {
            return PersonalIDType(
                parcel
            )
        }

        override fun newArray(size: Int): Array<PersonalIDType?> {
            return arrayOfNulls(size)
        }
    }
}
