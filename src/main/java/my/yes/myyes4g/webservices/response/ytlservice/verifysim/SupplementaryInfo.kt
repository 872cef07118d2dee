package my.yes.myyes4g.webservices.response.ytlservice.verifysim

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.ko4

/**
 * Parcelize generates the parcel code; each field starts as an empty string, not null.
 */
@Parcelize
class SupplementaryInfo(

    @ko4("simSerialNumber")
    var simSerialNumber: String? = "",

    @ko4("msisdn")
    var msisdn: String? = "",

    @ko4("planName")
    var planName: String? = ""

) : Parcelable
