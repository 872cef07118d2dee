/*
 * Holds the reply to a live chat request: the message batch, chat state, session identifiers and
 * any errors. Gson fills it from JSON. As a Parcelable it writes the Message and LiveChatError
 * lists with writeTypedList and rebuilds them through each type's CREATOR, so every element type
 * must keep its own read and write order consistent.
 */
package my.yes.myyes4g.webservices.response.livechat

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ResponseRequestChat() : Parcelable {
    companion object CREATOR : Parcelable.Creator<ResponseRequestChat> {
        override fun createFromParcel(parcel: Parcel): ResponseRequestChat {
            return ResponseRequestChat(parcel)
        }

        override fun newArray(size: Int): Array<ResponseRequestChat?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Null until the JSON supplies "messages"; the parcel constructor also yields null when a null
     * list was written.
     */
    @SerializedName("messages")
    var messages: List<Message>? = null

    @SerializedName("chatEnded")
    var chatEnded = false

    @SerializedName("statusCode")
    var statusCode: Long = 0

    @SerializedName("alias")
    var alias: String? = ""

    @SerializedName("secureKey")
    var secureKey: String? = ""

    @SerializedName("userId")
    var userId: String? = ""

    @SerializedName("chatId")
    var chatId: String? = ""

    @SerializedName("nextPosition")
    var nextPosition: Long = 0

    @SerializedName("monitored")
    var monitored = false

    @SerializedName("errors")
    var errors: List<LiveChatError>? = null


    /**
     * Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
     * back as true; the reads must match writeToParcel field for field.
     */
    constructor(parcel: Parcel) : this() {
        messages = parcel.createTypedArrayList(Message.CREATOR)
        chatEnded = parcel.readByte() != 0.toByte()
        statusCode = parcel.readLong()
        alias = parcel.readString()
        secureKey = parcel.readString()
        userId = parcel.readString()
        chatId = parcel.readString()
        nextPosition = parcel.readLong()
        monitored = parcel.readByte() != 0.toByte()
        errors = parcel.createTypedArrayList(LiveChatError.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(messages)
        parcel.writeByte(if (chatEnded) 1 else 0)
        parcel.writeLong(statusCode)
        parcel.writeString(alias)
        parcel.writeString(secureKey)
        parcel.writeString(userId)
        parcel.writeString(chatId)
        parcel.writeLong(nextPosition)
        parcel.writeByte(if (monitored) 1 else 0)
        parcel.writeTypedList(errors)
    }

}
