/*
 * Carries a roaming deposit amount and two flags between Android components as a Parcelable.
 * writeToParcel and CREATOR must handle the same fields in the same order, because a parcel keeps
 * no field names.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable

class RoamingDepositDTO : Parcelable {
    var depositAmount: Double = 0.toDouble()
    var activateRoaming: Boolean = false
    var preBooking: Boolean = false

    constructor(depositAmount: Double, activateRoaming: Boolean, preBooking: Boolean) {
        this.depositAmount = depositAmount
        this.activateRoaming = activateRoaming
        this.preBooking = preBooking
    }

    /**
     * No-argument form gives a zero deposit with both flags false.
     */
    constructor() : this(0.0, false, false)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.depositAmount)
        // Parcel has no boolean writer here, so each flag goes out as 1 or 0 and reads back as
        // true for any non-zero int.
        dest.writeInt(if (this.activateRoaming) 1 else 0)
        dest.writeInt(if (this.preBooking) 1 else 0)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field on the class, where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RoamingDepositDTO> = object : Parcelable.Creator<RoamingDepositDTO> {
            override fun createFromParcel(source: Parcel): RoamingDepositDTO {
                // Kotlin evaluates arguments left to right, so this reads the double, then
                // activateRoaming, then preBooking, matching the write order.
                return RoamingDepositDTO(source.readDouble(), source.readInt() != 0, source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<RoamingDepositDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
