/*
 * Identifies the sender of a live chat message, mapped by Gson and carried as a Parcelable.
 */
package my.yes.myyes4g.webservices.response.livechat

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class From() : Parcelable {
    companion object  CREATOR : Parcelable.Creator<From> {
        override fun createFromParcel(parcel: Parcel): From {
            return From(parcel)
        }

        override fun newArray(size: Int): Array<From?> {
            return arrayOfNulls(size)
        }

    }

    @SerializedName("nickname")
    var nickname: String? = ""

    @SerializedName("type")
    var type: String? = ""

    /**
     * Stays 0 when the JSON lacks "participantId", since this Long is not nullable.
     */
    @SerializedName("participantId")
    var participantId: Long = 0


    /**
     * Reads nickname, participantId, then type, which differs from declaration order but matches
     * writeToParcel; keep the two in step.
     */
    constructor(parcel: Parcel) : this() {
        nickname = parcel.readString()
        participantId = parcel.readLong()
        type = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeLong(participantId)
        parcel.writeString(type)
    }
}
