/*
 * Holds the recontract eligibility answer parsed by Gson and lets it travel through an Android
 * Parcel. Each Boolean is written as an int 1 or 0. Each nullable Double is written as an int
 * presence flag, followed by the value only when it is present. CREATOR reads the parcel back in
 * exactly the order writeToParcel writes it and passes the values positionally to the constructor.
 * The order in writeToParcel, in createFromParcel and in the constructor parameters must therefore
 * stay in step.
 */
package my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can
 * build the object through it and keep these defaults for keys missing from the JSON.
 */
class ResponseCheckRecontractEligibility(
        @SerializedName("etcRecontractEligible")
        var etcRecontractEligible: Boolean = false,
        @SerializedName("etcWaiverEligible")
        var etcWaiverEligible: Boolean = false,
        @SerializedName("etcAmount")
        var etcAmount: Double? = 0.0,
        @SerializedName("displayETCAmount")
        var displayETCAmount: String? = "",
        @SerializedName("etcWaiverAmount")
        var etcWaiverAmount: Double? = 0.0,
        @SerializedName("displayETCWaiverAmount")
        var displayETCWaiverAmount: String? = "",
        @SerializedName("etcNetAmount")
        var etcNetAmount: Double? = 0.0,
        @SerializedName("displayETCNetAmount")
        var displayETCNetAmount: String? = "",
        @SerializedName("outstandingBalanceAmount")
        var outstandingBalanceAmount: Double? = 0.0,
        @SerializedName("displayOutStandingAmount")
        var displayOutStandingAmount: String? = "",
        @SerializedName("netAmountToday")
        var netAmountToday: Double? = 0.0,
        @SerializedName("displayNetAmountToday")
        var displayNetAmountToday: String? = "",
        @SerializedName("remainingContractMonths")
        var remainingContractMonths: String? = ""
) : BaseResponse() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResponseCheckRecontractEligibility> {
            override fun createFromParcel(parcel: Parcel): ResponseCheckRecontractEligibility {
                // Values are read positionally in constructor order: two flags, then five amount
                // and display-string pairs, then remainingContractMonths. For example, a parcel
                // holding 1, 0, 1, 12.5 starts as etcRecontractEligible true, etcWaiverEligible
                // false and etcAmount 12.5.
                return ResponseCheckRecontractEligibility(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        when (parcel.readInt() == 0) {
                            // A presence flag of 0 means the amount was null when written and no
                            // double follows it, so nothing more is read for this amount.
                            true -> null
                            else -> parcel.readDouble()
                        },
                        parcel.readString(),
                        when (parcel.readInt() == 0) {
                            true -> null
                            else -> parcel.readDouble()
                        },
                        parcel.readString(),
                        when (parcel.readInt() == 0) {
                            true -> null
                            else -> parcel.readDouble()
                        },
                        parcel.readString(),
                        when (parcel.readInt() == 0) {
                            true -> null
                            else -> parcel.readDouble()
                        },
                        parcel.readString(),
                        when (parcel.readInt() == 0) {
                            true -> null
                            else -> parcel.readDouble()
                        },
                        parcel.readString(),
                        parcel.readString()
                )
            }

            // Gives Parcel an array of the requested size with every slot null, to be filled by
            // createFromParcel.
            override fun newArray(size: Int): Array<ResponseCheckRecontractEligibility?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The write order must match the read order in createFromParcel exactly, because a swapped or
     * extra write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(when (etcRecontractEligible) {
            true -> 1
            else -> 0
        })
        parcel.writeInt(when (etcWaiverEligible) {
            true -> 1
            else -> 0
        })
        // For example, etcAmount 12.5 writes 1 then 12.5, while null writes only 0, which
        // createFromParcel turns back into null.
        when (etcAmount) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // The safe call is needed because Kotlin cannot smart-cast a mutable property to
                // non-null, even inside this branch.
                etcAmount?.let(parcel::writeDouble)
            }
        }
        parcel.writeString(displayETCAmount)
        when (etcWaiverAmount) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                etcWaiverAmount?.let(parcel::writeDouble)
            }
        }
        parcel.writeString(displayETCWaiverAmount)
        when (etcNetAmount) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                etcNetAmount?.let(parcel::writeDouble)
            }
        }
        parcel.writeString(displayETCNetAmount)
        when (outstandingBalanceAmount) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                outstandingBalanceAmount?.let(parcel::writeDouble)
            }
        }
        parcel.writeString(displayOutStandingAmount)
        when (netAmountToday) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                netAmountToday?.let(parcel::writeDouble)
            }
        }
        parcel.writeString(displayNetAmountToday)
        parcel.writeString(remainingContractMonths)
    }

}
