/*
 * Describes the roaming charges for one operator and country as strings, filled by Gson from
 * snake_case keys and passed between Android components as a Parcelable. Creator.createFromParcel
 * rebuilds an instance by reading ten strings and then a string list, in the same order
 * writeToParcel writes them. The constructor's parameter order must match that read order too,
 * because the read values are passed by position.
 */
package my.yes.myyes4g.webservices.response.ytlservice.roamingrates

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RateDetails(
    @SerializedName("operator_name") var operatorName: String? = "",
    @SerializedName("country_name") var countryName: String? = "",
    @SerializedName("roaming_rate") var roamingRate: String? = "",
    @SerializedName("call_back_roaming_rate") var callBackRoamingRate: String? = "",
    @SerializedName("call_other_country_roaming_rate") var callOtherCountryRoamingRate: String? = "",
    @SerializedName("receive_call_roaming_rate") var receiveCallRoamingRate: String? = "",
    @SerializedName("sms_roaming_rate") var smsRoamingRate: String? = "",
    @SerializedName("internet_data_roaming_rate") var internetDataRoamingRate: String? = "",
    @SerializedName("daily_quota") var dailyQuota: String? = "",
    @SerializedName("note") var note: String? = "",

    @SerializedName("category_name_list") var categoryNameList: List<String?>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RateDetails> = Creator()
    }

    class Creator : Parcelable.Creator<RateDetails> {
        override fun createFromParcel(parcel: Parcel): RateDetails {
            // Arguments are positional: the first readString fills operatorName, and the eleventh
            // value, from createStringArrayList, fills categoryNameList.
            return RateDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(i: Int): Array<RateDetails?> = arrayOfNulls(i)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest)
        {
            writeString(operatorName)
            writeString(countryName)
            writeString(roamingRate)
            writeString(callBackRoamingRate)
            writeString(callOtherCountryRoamingRate)
            writeString(receiveCallRoamingRate)
            writeString(smsRoamingRate)
            writeString(internetDataRoamingRate)
            writeString(dailyQuota)
            writeString(note)
            // A null list is written as a marker, so createStringArrayList returns null again
            // rather than an empty list.
            writeStringList(categoryNameList)
        }
    }

}
