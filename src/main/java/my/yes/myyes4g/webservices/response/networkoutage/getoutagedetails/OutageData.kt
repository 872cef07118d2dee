/*
 * Wraps a nullable list of outages and parcels it by writing each Outage inline, so reading calls
 * Outage.CREATOR directly in the same order. The header tells a null list apart from an empty one.
 */
package my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OutageData(@SerializedName("Outages") var outages: List<Outage>? = null) : Parcelable {

    override fun describeContents() = 0

    // Null list is written as 0; otherwise 1, the size, then each item.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The local copy of the var property lets the compiler smart cast it to non-null.
        val outages = outages
        if (outages == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(outages.size)
            for (outage in outages) outage.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutageData> = object : Parcelable.Creator<OutageData> {
            override fun createFromParcel(parcel: Parcel): OutageData {
                // A leading 0 means null; a list of two outages reads 1, 2, then twenty strings.
                val list = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<Outage>(size).apply {
                        repeat(size) { add(Outage.CREATOR.createFromParcel(parcel)) }
                    }
                }
                return OutageData(list)
            }

            override fun newArray(size: Int): Array<OutageData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
