package my.yes.myyes4g.webservices.response.ytlservice.postpaidaccountinfo

import P5.a_2
import P5.c_2
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable copy of one usage entry. Every field except remarks is carried through the parcel.
 */
class UsageSummaryList() : Parcelable {
    /**
     * remarks is typed Any? and is never written to the parcel, so an instance rebuilt from a
     * Parcel always has it null.
     */
    @c_2("remarks")
    @a_2
    var remarks: Any? = null
    @c_2("name")
    @a_2
    var name: String? = null
    @c_2("remaining")
    @a_2
    var remaining: Double = 0.0
    @c_2("remainingString")
    @a_2
    var remainingString: String? = null
    @c_2("used")
    @a_2
    var used: Double = 0.0
    @c_2("usedString")
    @a_2
    var usedString: String? = null
    @c_2("total")
    @a_2
    var total: Double = 0.0
    @c_2("totalString")
    @a_2
    var totalString: String? = null
    @c_2("percentageString")
    @a_2
    var percentageString: String? = null
    @c_2("percentage")
    @a_2
    var percentage: Double = 0.0
    @c_2("unlimited")
    @a_2
    var unlimited: Boolean = false

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering only one side shifts
     * every later value.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        remaining = parcel.readDouble()
        remainingString = parcel.readString()
        used = parcel.readDouble()
        usedString = parcel.readString()
        total = parcel.readDouble()
        totalString = parcel.readString()
        percentageString = parcel.readString()
        percentage = parcel.readDouble()
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        unlimited = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeDouble(remaining)
        parcel.writeString(remainingString)
        parcel.writeDouble(used)
        parcel.writeString(usedString)
        parcel.writeDouble(total)
        parcel.writeString(totalString)
        parcel.writeString(percentageString)
        parcel.writeDouble(percentage)
        parcel.writeByte(if (unlimited) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UsageSummaryList> {
        override fun createFromParcel(parcel: Parcel): UsageSummaryList {
            return UsageSummaryList(parcel)
        }

        override fun newArray(size: Int): Array<UsageSummaryList?> {
            return arrayOfNulls(size)
        }
    }

}
