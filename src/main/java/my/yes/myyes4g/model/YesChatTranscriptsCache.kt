/*
 * Keeps one chat transcript with its yesID, details, sync time and creation date as a Sugar ORM
 * record, and can be parceled. The three @Ignore fields are display-only: they are not stored in
 * the table but do travel through the Parcel.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable
import com.orm.SugarRecord
import com.orm.dsl.Ignore

class YesChatTranscriptsCache() :SugarRecord(),Parcelable {

    var yesID : String? = ""
    var transcriptsDetails : String? = ""
    var lastSyncTime : String? = ""
    var createdDate : String? = ""
    var transcriptId : String? = ""
    @Ignore var displayTitleDate : String? = ""
    @Ignore var displayDateTime : String? = ""
    @Ignore var selected : Boolean = false

    /**
     * Reads in the same order writeToParcel writes: five stored strings, the selected byte, then
     * the two display strings.
     */
    constructor(parcel: Parcel) : this() {
        yesID = parcel.readString()
        transcriptsDetails = parcel.readString()
        lastSyncTime = parcel.readString()
        createdDate = parcel.readString()
        transcriptId = parcel.readString()
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        selected = parcel.readByte() != 0.toByte()
        displayTitleDate = parcel.readString()
        displayDateTime = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(yesID)
        dest.writeString(transcriptsDetails)
        dest.writeString(lastSyncTime)
        dest.writeString(createdDate)
        dest.writeString(transcriptId)
        dest.writeByte((if (selected) 1 else 0).toByte())
        dest.writeString(displayTitleDate)
        dest.writeString(displayDateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<YesChatTranscriptsCache> {
        override fun createFromParcel(parcel: Parcel): YesChatTranscriptsCache {
            return YesChatTranscriptsCache(parcel)
        }

        override fun newArray(size: Int): Array<YesChatTranscriptsCache?> {
            return arrayOfNulls(size)
        }
    }
}
