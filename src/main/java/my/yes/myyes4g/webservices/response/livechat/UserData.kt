/*
 * Describes a file attached to a live chat message, with five string fields that Gson maps from
 * hyphenated JSON keys.
 */
package my.yes.myyes4g.webservices.response.livechat

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class UserData() : Parcelable {
    companion object CREATOR : Parcelable.Creator<UserData> {
        override fun createFromParcel(parcel: Parcel): UserData {
            return UserData(parcel)
        }

        override fun newArray(size: Int): Array<UserData?> {
            return arrayOfNulls(size)
        }
    }
    @SerializedName("file-document-id")
    var fileDocumentId: String? = ""

    /**
     * Kept as a string, so any size arithmetic needs parsing first.
     */
    @SerializedName("file-size")
    var fileSize: String? = ""

    @SerializedName("file-id")
    var fileId: String? = ""

    @SerializedName("file-source")
    var fileSource: String? = ""

    @SerializedName("file-name")
    var fileName: String? = ""

    /**
     * Reads fileDocumentId, fileSource, fileId, fileSize, then fileName, which is not declaration
     * order but matches writeToParcel; reordering only one side would put one field's value into
     * another.
     */
    constructor(parcel: Parcel) : this() {
        fileDocumentId = parcel.readString()
        fileSource = parcel.readString()
        fileId = parcel.readString()
        fileSize = parcel.readString()
        fileName = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileDocumentId)
        parcel.writeString(fileSource)
        parcel.writeString(fileId)
        parcel.writeString(fileSize)
        parcel.writeString(fileName)
    }
}
