/*
 * Holds an optional primary bundle-map entry and an optional list of supplementary entries, read
 * by Gson from the keys primaryProductCodeDetails and supplementaryProductCodeList, whose names
 * differ from the property names. For parcelling, each part is preceded by an int flag, 1 for
 * present and 0 for null, and the list also writes its size before the entries. Creator reads the
 * same sequence back, so the two methods must stay in step.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MultilineOrderDto(
    @field:SerializedName("primaryProductCodeDetails")
    var primaryBundleMapIdDetails: PrimaryBundleMapIdDetails? = null,
    @field:SerializedName("supplementaryProductCodeList")
    var supplementaryBundleMapIdList: MutableList<SupplementaryBundleMapId>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val details = primaryBundleMapIdDetails
        if (details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its fields right after the flag, and
            // PrimaryBundleMapIdDetails.CREATOR reads them back.
            details.writeToParcel(parcel, flags)
        }
        val bundleMapIds = supplementaryBundleMapIdList
        // With a null list only the 0 flag is written, so the reader never looks for a size; an
        // empty list writes 1 then 0 and is restored empty.
        if (bundleMapIds == null) {
            parcel.writeInt(0)
            return
        }
        // Presence flag, then the size, then each entry
        parcel.writeInt(1)
        parcel.writeInt(bundleMapIds.size)
        for (bundleMapId in bundleMapIds) {
            bundleMapId.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MultilineOrderDto> {
        override fun createFromParcel(parcel: Parcel): MultilineOrderDto {
            // A 0 flag means no nested data was written, so nothing more is read for this part.
            val details = if (parcel.readInt() == 0) null
            else PrimaryBundleMapIdDetails.CREATOR.createFromParcel(parcel)
            var list: ArrayList<SupplementaryBundleMapId>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // Example: the ints 1 and 3 produce an ArrayList of three entries read one after
                // another.
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(SupplementaryBundleMapId.CREATOR.createFromParcel(parcel))
                }
            }
            return MultilineOrderDto(details, list)
        }

        override fun newArray(size: Int): Array<MultilineOrderDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultilineOrderDto> = Creator()
    }
}
