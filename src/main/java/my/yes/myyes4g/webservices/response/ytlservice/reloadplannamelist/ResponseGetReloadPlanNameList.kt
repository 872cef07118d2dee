/*
 * Carries the reload plan response, which holds a nullable list of ReloadList entries, a list of
 * day strings, a reward balance label and an expiry flag, and moves it through an Android Parcel.
 * The CREATOR reads values in exactly the sequence writeToParcel emits them, with each ReloadList
 * item's fields written inline after a size count.
 */
package my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseGetReloadPlanNameList(
        @SerializedName("reloadList")
        var reloadList: MutableList<ReloadList>? = null,
        @SerializedName("reloadDayList")
        var reloadDayList: MutableList<String?>? = null,
        @SerializedName("displayMyRewardBalance")
        var displayMyRewardBalance: String? = "",
        @SerializedName("myRewardBalanceExpired")
        var myRewardBalanceExpired: Boolean = false

) : BaseResponse(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {

        with(dest) {

            // presence flag, then size and items
            val list = reloadList
            // A null list writes only the flag 0, while an empty list writes 1 then 0, so the
            // reader can tell null apart from empty.
            if (list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(list.size)
                for (i in list) {
                    // Items have no separators, so each item's seven values follow the previous
                    // item's; two items give 1, 2, then fourteen values.
                    i.writeToParcel(this, flags)
                }
            }

            writeStringList(reloadDayList)
            writeString(displayMyRewardBalance)
            writeInt(if (myRewardBalanceExpired) 1 else 0)

        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseGetReloadPlanNameList> = object : Parcelable.Creator<ResponseGetReloadPlanNameList> {
            override fun createFromParcel(source: Parcel): ResponseGetReloadPlanNameList {
                return source.run {

                    // Flag 0 yields null; otherwise the size read next presizes the ArrayList, and
                    // that many items are read through ReloadList's own creator.
                    val reloadList = if (readInt() == 0) {
                        null
                    } else {
                        val size = readInt()
                        val list = ArrayList<ReloadList>(size)
                        repeat(size) { list.add(ReloadList.CREATOR.createFromParcel(this)) }
                        list
                    }
                    // Read here, before the balance string and flag, to mirror the write order; a
                    // list written as null comes back as null.
                    val reloadDayList = createStringArrayList()
                    ResponseGetReloadPlanNameList(
                            reloadList,
                            reloadDayList,
                            readString(),
                            readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<ResponseGetReloadPlanNameList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
