/*
 * Carries a SIM serial number, MSISDN and plan name parsed from JSON by Gson; Parcelize generates
 * the Parcelable code from the constructor properties.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifysim

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
class SupplementaryInfo(

    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = "",

    @SerializedName("msisdn")
    var msisdn: String? = "",

    @SerializedName("planName")
    var planName: String? = ""

) : Parcelable
