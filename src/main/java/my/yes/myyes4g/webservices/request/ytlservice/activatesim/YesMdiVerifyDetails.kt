/*
 * Holds two string identifiers that Gson serializes under the annotated names and that Android can
 * pass between components as a Parcelable. writeToParcel and the nested Creator must handle the
 * fields in the same order.
 */
package my.yes.myyes4g.webservices.request.ytlservice.activatesim

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class YesMdiVerifyDetails(
    @SerializedName("originalPortalRequestId")
    var originalPortalRequestId: String? = "",

    @SerializedName("mdiRefId")
    var mdiRefId: String? = ""
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(originalPortalRequestId)
        dest.writeString(mdiRefId)
    }

    class Creator : Parcelable.Creator<YesMdiVerifyDetails> {
        override fun createFromParcel(source: Parcel): YesMdiVerifyDetails {
            // Reads originalPortalRequestId first and mdiRefId second, mirroring writeToParcel;
            // swapping either side would swap the two values.
            return YesMdiVerifyDetails(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<YesMdiVerifyDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<YesMdiVerifyDetails> = Creator()
    }

}
