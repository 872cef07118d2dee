/*
 * Describes one rate entry that Gson reads from JSON, Sugar ORM can store as a record, and Android
 * can write to and rebuild from a Parcel. Every field is a nullable string, and its
 * @SerializedName gives the snake_case JSON key it maps to.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.orm.SugarRecord

class Rate() : SugarRecord(), Parcelable {
    @Expose
    @SerializedName("operator_name")
    var operatorName: String? = null

    @Expose
    @SerializedName("country_icon")
    var countryIcon: String? = null

    @Expose
    @SerializedName("country_name")
    var countryName: String? = null

    @Expose
    @SerializedName("roaming_rate")
    var roamingRate: String? = null

    @Expose
    @SerializedName("call_back_roaming_rate")
    var callBackRoamingRate: String? = null

    @Expose
    @SerializedName("call_other_country_roaming_rate")
    var callOtherCountryRoamingRate: String? = null

    @Expose
    @SerializedName("receive_call_roaming_rate")
    var receiveCallRoamingRate: String? = null

    @Expose
    @SerializedName("sms_roaming_rate")
    var smsRoamingRate: String? = null

    @Expose
    @SerializedName("internet_data_roaming_rate")
    var internetDataRoamingRate: String? = null

    @Expose
    @SerializedName("daily_quota")
    var dailyQuota: String? = null

    /**
     * Filled from the JSON key "note", not "type".
     */
    @Expose
    @SerializedName("note")
    var type: String? = null

    /**
     * Reads the eleven strings in exactly the order writeToParcel writes them; changing either
     * order without the other shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        operatorName = parcel.readString()
        countryIcon = parcel.readString()
        countryName = parcel.readString()
        roamingRate = parcel.readString()
        callBackRoamingRate = parcel.readString()
        callOtherCountryRoamingRate = parcel.readString()
        receiveCallRoamingRate = parcel.readString()
        smsRoamingRate = parcel.readString()
        internetDataRoamingRate = parcel.readString()
        dailyQuota = parcel.readString()
        type = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(operatorName)
        parcel.writeString(countryIcon)
        parcel.writeString(countryName)
        parcel.writeString(roamingRate)
        parcel.writeString(callBackRoamingRate)
        parcel.writeString(callOtherCountryRoamingRate)
        parcel.writeString(receiveCallRoamingRate)
        parcel.writeString(smsRoamingRate)
        parcel.writeString(internetDataRoamingRate)
        parcel.writeString(dailyQuota)
        parcel.writeString(type)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR for Android to find it when rebuilding a Rate from a Parcel; newArray
     * returns an array of nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<Rate> {
        override fun createFromParcel(parcel: Parcel): Rate {
            return Rate(parcel)
        }

        override fun newArray(size: Int): Array<Rate?> {
            return arrayOfNulls(size)
        }
    }

}
