package my.yes.myyes4g.webservices.response.livechat

import android.os.Parcel
import android.os.Parcelable

import unnamed.JsonKey

class Message() : Parcelable {
    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(parcel)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
    @JsonKey("type")
    var type: String? = ""

    @JsonKey("text")
    var text: String? = ""

    @JsonKey("from")
    var from: From? = null

    @JsonKey("index")
    var index: Long = 0

    @JsonKey("utcTime")
    var utcTime: Long = 0

    @JsonKey("userData")
    var userData: UserData? = null

    @JsonKey("eventAttributes")
    var eventAttributes: EventAttributes? = null


    /**
     * The order from, index, type, utcTime, text, userData, eventAttributes mirrors writeToParcel,
     * not the declaration order. Each nested object is read with its own class's loader, and a
     * null one comes back null.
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

    /**
     * Keep this in step with the Parcel constructor; any field added here needs a read at the same
     * position there.
     */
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
