/*
 * Wraps the "general-properties" JSON object of a live chat event so that it can be carried in a
 * Parcel.
 */
package my.yes.myyes4g.webservices.response.livechat

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class EventAttributes() : Parcelable {
    companion object CREATOR : Parcelable.Creator<EventAttributes> {
        override fun createFromParcel(parcel: Parcel): EventAttributes {
            return EventAttributes(parcel)
        }

        override fun newArray(size: Int): Array<EventAttributes?> {
            return arrayOfNulls(size)
        }
    }

    @SerializedName("general-properties")
    var generalProperties: GeneralProperties? = null


    /**
     * Reads the nested object back with GeneralProperties' class loader, matching the single
     * writeParcelable call below; a null written there comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        generalProperties = parcel.readParcelable(GeneralProperties::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(generalProperties, flags)
    }
}
