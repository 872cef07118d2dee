/*
 * Wraps the list of number-port status entries from the service and parcels it as a marker int
 * followed by the entries written inline. A null list is written as a single 0. Otherwise
 * TextFormatter2.writeListStart is called with marker 1, and each entry writes its own fields
 * straight into the parcel. The nested Creator reverses this: a 0 marker gives a null list, and
 * any other value is followed by a count and that many entries read with
 * NumberPortStatusDetailList.CREATOR.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus

import android.os.Parcel
import android.os.Parcelable
import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName
import unnamed.TextFormatter2

/**
 * A class that represent the response for get mnp status data.
 */
class ResponseGetMnpStatus(
    @SerializedName("numberPortStatusDetailList")
    var numberPortStatusDetailList: List<NumberPortStatusDetailList>? = null
) : BaseResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write the list if not null
        val list = numberPortStatusDetailList
        if(list == null) {
            parcel.writeInt(0)
        } else {
            val iterator = TextFormatter2.writeListStart(parcel, 1, list)
            while (iterator.hasNext()) {
                (iterator.next() as NumberPortStatusDetailList).writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ResponseGetMnpStatus> {
        override fun createFromParcel(parcel: Parcel): ResponseGetMnpStatus {
            val list: ArrayList<NumberPortStatusDetailList>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                // The count sets the ArrayList capacity up front. With a count of 0 the loop never
                // runs, and the result is an empty list, not null.
                val size = parcel.readInt()
                list = ArrayList(size)
                var index = 0
                // With a count of 3, index moves through 0, 1 and 2, then reaches 3, and the loop
                // stops once it equals the count.
                while (index != size) {
                    // Reads one element into the list and returns the next index
                    index = TextFormatter2.readListItem(NumberPortStatusDetailList.CREATOR, parcel, list, index, 1)
                }
            }
            return ResponseGetMnpStatus(list)
        }

        override fun newArray(size: Int): Array<ResponseGetMnpStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseGetMnpStatus> = Creator()
    }
}
