/*
 * Carries the choices for a reload purchase between Android components as a Parcelable. A Parcel
 * stores no field names, so writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order and in the same form. CREATOR is the static field Android looks up to rebuild the
 * object.
 */
package my.yes.myyes4g.model.dto

import android.os.Parcel
import android.os.Parcelable

class ReloadPurchaseDTO(var reloadName: String? = null,
                        var subscribeAutoReload: Boolean? = null,
                        var reloadDay: Long? = null,
                        var reloadAmount: String? = null,
                        var paymentToReceiver: Boolean? = null,
                        var receiverMsisdn: String? = null): Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reloadName)
        // A nullable Boolean is written as a presence flag and then its value: null writes only 0,
        // true writes 1 then 1, and false writes 1 then 0.
        if (subscribeAutoReload == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (subscribeAutoReload!!) 1 else 0)
        }
        if (reloadDay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(reloadDay!!)
        }
        dest.writeString(reloadAmount)
        if (paymentToReceiver == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (paymentToReceiver!!) 1 else 0)
        }
        dest.writeString(receiverMsisdn)
    }

    class Creator : Parcelable.Creator<ReloadPurchaseDTO> {
        override fun createFromParcel(source: Parcel): ReloadPurchaseDTO {
            // Kotlin evaluates arguments left to right, so each presence-flag readInt comes just
            // before its value read, matching the write order. A 0 flag skips the value read
            // entirely.
            return ReloadPurchaseDTO(
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readLong(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString())
        }
        override fun newArray(size: Int): Array<ReloadPurchaseDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReloadPurchaseDTO> = Creator()
    }
}
