/*
 * One upcoming roaming pass entry, parsed by Gson from the response JSON and carried through a
 * Parcel inside ResponseRoamingDetails. Its parcel layout is flat, with no nested objects:
 * strings, three booleans as ints, one plain int, then more strings, sixteen values in all. The
 * private constructor reads them in the same order. isClickable is declared in the class body
 * rather than the constructor, so it is neither parcelled nor restored, and it comes back false on
 * every unparceled copy. formattedValidFromDate carries no SerializedName but is parcelled last.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-argument constructor exists and keys missing from the JSON
 * keep "", false or 0.
 */
class UpcomingPassData(
    @field:SerializedName("name")
    var name: String? = "",
    @field:SerializedName("displayName")
    var displayName: String? = "",
    @field:SerializedName("validFromDate")
    var validFromDate: String? = "",
    @field:SerializedName("validFromDateInTimestamp")
    var validFromDateInTimestamp: String? = "",
    @field:SerializedName("displayTotalBalance")
    var displayTotalBalance: String? = "",
    @field:SerializedName("unlimited")
    var unlimited: Boolean = false,
    @field:SerializedName("allowPrebookCancel")
    var allowPrebookCancel: Boolean = false,
    @field:SerializedName("allowPrebookDateChanges")
    var allowPrebookDateChanges: Boolean = false,
    @field:SerializedName("preBookOrderId")
    var preBookOrderId: String? = "",
    @field:SerializedName("custOrderNo")
    var custOrderNo: String? = "",
    @field:SerializedName("addonOfferCode")
    var addonOfferCode: String? = "",
    @field:SerializedName("validityDays")
    var validityDays: Int = 0,
    @field:SerializedName("countryName")
    var countryName: String? = "",
    @field:SerializedName("operatorName")
    var operatorName: String? = "",
    @field:SerializedName("notes")
    var notes: String? = "",
    var formattedValidFromDate: String? = ""
) : Parcelable {
    /** Whether moving the pass needs the off-peak confirmation first; nothing in the tree sets it (not parcelled). */
    var isClickable: Boolean = false

    /**
     * Public static CREATOR, needed by Android and used directly by ResponseRoamingDetails to read
     * each list element.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpcomingPassData> = UpcomingPassData.Creator()
    }

    class Creator : Parcelable.Creator<UpcomingPassData> {
        override fun createFromParcel(source: Parcel): UpcomingPassData {
            return UpcomingPassData(source)
        }

        override fun newArray(size: Int): Array<UpcomingPassData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The sixteen reads mirror writeToParcel one for one; isClickable is not among them.
     */
    private constructor(parcel: Parcel): this(
        name = parcel.readString(),
        displayName = parcel.readString(),
        validFromDate = parcel.readString(),
        validFromDateInTimestamp = parcel.readString(),
        displayTotalBalance = parcel.readString(),
        unlimited = (parcel.readInt()!=0),
        allowPrebookCancel = (parcel.readInt()!=0),
        allowPrebookDateChanges = (parcel.readInt()!=0),
        preBookOrderId = parcel.readString(),
        custOrderNo = parcel.readString(),
        addonOfferCode = parcel.readString(),
        validityDays = parcel.readInt(),
        countryName = parcel.readString(),
        operatorName = parcel.readString(),
        notes = parcel.readString(),
        formattedValidFromDate = parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes into the parent's parcel when called from ResponseRoamingDetails, so an extra or
     * missing write here misaligns every later entry and field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int){
        dest.let {
            it.writeString(name)
            it.writeString(displayName)
            it.writeString(validFromDate)
            it.writeString(validFromDateInTimestamp)
            it.writeString(displayTotalBalance)
            // Booleans become 1 or 0, and any nonzero value reads back as true.
            it.writeInt((if(unlimited) 1 else 0))
            it.writeInt((if(allowPrebookCancel) 1 else 0))
            it.writeInt((if(allowPrebookDateChanges) 1 else 0))
            it.writeString(preBookOrderId)
            it.writeString(custOrderNo)
            it.writeString(addonOfferCode)
            // Written as the raw int, so for example 7 reads back as 7.
            it.writeInt(validityDays)
            it.writeString(countryName)
            it.writeString(operatorName)
            it.writeString(notes)
            // Written last, matching the last constructor read.
            it.writeString(formattedValidFromDate)
        }
    }

}
