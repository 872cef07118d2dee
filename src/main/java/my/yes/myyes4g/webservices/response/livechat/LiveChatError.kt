/*
 * Carries one error entry of a live chat reply, a numeric code and advice text, mapped by Gson.
 */
package my.yes.myyes4g.webservices.response.livechat

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class LiveChatError() : Parcelable {
    companion object CREATOR : Parcelable.Creator<LiveChatError> {
        override fun createFromParcel(parcel: Parcel): LiveChatError {
            return LiveChatError(parcel)
        }

        override fun newArray(size: Int): Array<LiveChatError?> {
            return arrayOfNulls(size)
        }
    }
    @SerializedName("code")
    var code: Long = 0

    @SerializedName("advice")
    var advice: String? = ""


    /**
     * Reads the long before the string, the same order writeToParcel uses; ResponseRequestChat
     * rebuilds its errors list through this constructor via CREATOR.
     */
    constructor(parcel: Parcel) : this() {
        code = parcel.readLong()
        advice = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(code)
        parcel.writeString(advice)
    }
}
