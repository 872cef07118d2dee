/*
 * Describes one reload plan entry decoded from JSON through Gson's SerializedName keys, and
 * flattens it to and from an Android Parcel so it can move between components. writeToParcel and
 * the CREATOR's createFromParcel must agree on field order, because a Parcel carries values by
 * position and not by name.
 */
package my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ReloadList(
        @SerializedName("amount")
        var amount: Double = 0.0,
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("displayValidityDays")
        var displayValidityDays: String? = "",
        @SerializedName("validityDays")
        var validityDays: String? = "",
        @SerializedName("notes")
        var notes: String? = "",
        @SerializedName("totalAmount")
        var totalAmount: Double = 0.0,
        @SerializedName("eligibleForMyRewardPurchase")
        var eligibleForMyRewardPurchase: Boolean = false
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the seven fields in constructor-parameter order; the Boolean goes as an Int, 1 for
     * true and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeDouble(amount)
            writeString(name)
            writeString(displayValidityDays)
            writeString(validityDays)
            writeString(notes)
            writeDouble(totalAmount)
            writeInt(if (eligibleForMyRewardPurchase) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReloadList> = object : Parcelable.Creator<ReloadList> {
            override fun createFromParcel(source: Parcel): ReloadList {
                // Kotlin evaluates arguments left to right, so each read lands on the matching
                // constructor parameter; any nonzero Int becomes true.
                return source.run {
                    ReloadList(
                            readDouble(),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            readDouble(),
                            readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<ReloadList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
