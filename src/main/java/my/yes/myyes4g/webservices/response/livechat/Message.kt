/*
 * Represents one live chat transcript entry, with its sender, position, time, text and optional
 * file and event details. Gson fills it from JSON. As a Parcelable it nests From, UserData and
 * EventAttributes, each written with writeParcelable and read back with its own class loader.
 */
package my.yes.myyes4g.webservices.response.livechat

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Message() : Parcelable {
    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(parcel)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
    @SerializedName("type")
    var type: String? = ""

    @SerializedName("text")
    var text: String? = ""

    @SerializedName("from")
    var from: From? = null

    /**
     * Together with utcTime, stays 0 when the JSON omits it.
     */
    @SerializedName("index")
    var index: Long = 0

    @SerializedName("utcTime")
    var utcTime: Long = 0

    @SerializedName("userData")
    var userData: UserData? = null

    @SerializedName("eventAttributes")
    var eventAttributes: EventAttributes? = null


    /**
     * Reads from, index, type, utcTime, text, userData, then eventAttributes, matching
     * writeToParcel exactly; nested objects that were null come back null.
     */
    constructor(parcel: Parcel) : this() {
        from = parcel.readParcelable(From::class.java.classLoader)
        index = parcel.readLong()
        type = parcel.readString()
        utcTime = parcel.readLong()
        text = parcel.readString()
        userData = parcel.readParcelable(UserData::class.java.classLoader)
        eventAttributes = parcel.readParcelable(EventAttributes::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(from, flags)
        parcel.writeLong(index)
        parcel.writeString(type)
        parcel.writeLong(utcTime)
        parcel.writeString(text)
        parcel.writeParcelable(userData, flags)
        parcel.writeParcelable(eventAttributes, flags)
    }
}
