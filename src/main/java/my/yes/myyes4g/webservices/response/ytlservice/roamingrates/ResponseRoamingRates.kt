/*
 * Wraps the list of RateDetails for roaming rates and makes it Parcelable. writeToParcel writes a
 * presence flag, the size and each entry in turn. Creator.createFromParcel reads the flag and the
 * size, then calls RateDetails.CREATOR once per entry, so both sides rely on RateDetails reading
 * exactly what it writes.
 */
package my.yes.myyes4g.webservices.response.ytlservice.roamingrates

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ResponseRoamingRates(

    @SerializedName("rates") var rates: List<RateDetails>? = null

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseRoamingRates> = Creator()
    }

    class Creator : Parcelable.Creator<ResponseRoamingRates> {
        override fun createFromParcel(parcel: Parcel): ResponseRoamingRates {
            // A leading 0 marks a null list, otherwise the size follows
            val checkIsNull = parcel.readInt()
            var arrayList: ArrayList<RateDetails>? = null
            if (checkIsNull != 0) {
                val listSize = parcel.readInt()
                arrayList = ArrayList(listSize)
                for (item in 0 until listSize) {
                    // Each call consumes one entry's eleven values from the parcel's current
                    // position, so a listSize of 2 reads 22 values in order.
                    arrayList.add(RateDetails.CREATOR.createFromParcel(parcel))
                }
            }
            return ResponseRoamingRates(arrayList)
        }

        override fun newArray(i: Int): Array<ResponseRoamingRates?> = arrayOfNulls(i)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (rates == null) {
            dest.writeInt(0)
        } else {
            // 1 marks a present list; an empty list writes 1 and then size 0, and it reads back as
            // an empty list, not null.
            dest.writeInt(1)
            val size = rates!!.size
            dest.writeInt(size)
            val iterator: Iterator<RateDetails> = rates!!.iterator()
            while (iterator.hasNext()) {
                val parcelClass = iterator.next()
                parcelClass.writeToParcel(dest, flags)
            }
        }
    }


}
