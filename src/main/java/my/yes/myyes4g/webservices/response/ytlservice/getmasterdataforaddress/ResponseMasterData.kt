/*
 * Top of the master data tree: Gson reads a list of MasterDataList, each holding MasterList
 * entries that in turn hold DataList entries, and the whole tree can pass through a Parcel.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress

import android.os.Parcel
import android.os.Parcelable
import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseMasterData() : BaseResponse(),Parcelable {

    @SerializedName("masterDataList")
    var masterDataList: List<MasterDataList>? = null

    constructor(parcel: Parcel) : this() {
        masterDataList = parcel.createTypedArrayList(MasterDataList.CREATOR)
    }

    /**
     * Writes only masterDataList, so any state held by BaseResponse is not carried and a rebuilt
     * copy has just its constructor defaults there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(masterDataList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseMasterData> {
        override fun createFromParcel(parcel: Parcel): ResponseMasterData {
            return ResponseMasterData(parcel)
        }

        override fun newArray(size: Int): Array<ResponseMasterData?> {
            return arrayOfNulls(size)
        }
    }

}
