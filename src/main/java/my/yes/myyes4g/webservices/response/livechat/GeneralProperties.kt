/*
 * Holds the "reason-for-leave" value of a live chat event, mapped by Gson. writeToParcel stores it
 * as one string, and the parcel constructor reads it back when the CREATOR is invoked as
 * EventAttributes restores its nested object.
 */
package my.yes.myyes4g.webservices.response.livechat

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class GeneralProperties() : Parcelable {
    companion object CREATOR : Parcelable.Creator<GeneralProperties> {
        override fun createFromParcel(parcel: Parcel): GeneralProperties {
            return GeneralProperties(parcel)
        }

        override fun newArray(size: Int): Array<GeneralProperties?> {
            return arrayOfNulls(size)
        }
    }

    @SerializedName("reason-for-leave")
    var reasonForLeave: String? = ""


    constructor(parcel: Parcel) : this() {
        reasonForLeave = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reasonForLeave)
    }
}
