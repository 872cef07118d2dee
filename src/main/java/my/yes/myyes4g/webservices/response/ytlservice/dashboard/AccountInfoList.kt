/*
 * Holds one account, and optionally its child accounts, that Gson fills from the dashboard
 * response and that moves between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel walk the same field order. The child list nests that same layout
 * recursively, so each child's full block sits between the parent's expiryDate and
 * accountHierarchyType. A change to one side must be mirrored on the other, or every later read
 * shifts.
 */
package my.yes.myyes4g.webservices.response.ytlservice.dashboard

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * isChildAccount and masterAccountPosition have no serialized-name annotation, but they are still
 * written to the parcel.
 */
class AccountInfoList(
    @field:SerializedName("msisdn")
    var msisdn: String? = "",
    @field:SerializedName("accountType")
    var accountType: String? = "",
    @field:SerializedName("serviceInstanceType")
    var serviceInstanceType: String? = "",
    @field:SerializedName("serviceType")
    var serviceType: String? = "",
    @field:SerializedName("hierarchyType")
    var hierarchyType: String? = "",
    @field:SerializedName("customerName")
    var customerName: String? = "",
    @field:SerializedName("expiryDate")
    var expiryDate: String? = "",
    @field:SerializedName("childAccountInfoList")
    var childAccountInfoList: List<AccountInfoList>? = null,
    @field:SerializedName("accountHierarchyType")
    var accountHierarchyType: String? = "",
    @field:SerializedName("packageName")
    var packageName: String? = "",
    @field:SerializedName("accountStatus")
    var accountStatus: String? = "",
    @field:SerializedName("fizMaster")
    var isFizMaster: Boolean = false,
    @field:SerializedName("hidden")
    var isHidden: Boolean = false,
    @field:SerializedName("accountNumber")
    var accountNumber: String? = "",
    @field:SerializedName("sohoPlan")
    var isSohoPlan: Boolean = false,
    @field:SerializedName("dummyMsisdn")
    var isDummyMsisdn: Boolean = false,
    @field:SerializedName("estimatedTerminationDate")
    var estimatedTerminationDate: String? = "",
    @field:SerializedName("hideTerminationDate")
    var isHideTerminationDate: Boolean = false,
    @field:SerializedName("agreementPlanCode")
    var agreementPlanCode: String? = "",
    var isChildAccount: Boolean = false,
    var masterAccountPosition: Int = 0
) : Parcelable {
    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(msisdn)
        dest.writeString(accountType)
        dest.writeString(serviceInstanceType)
        dest.writeString(serviceType)
        dest.writeString(hierarchyType)
        dest.writeString(customerName)
        dest.writeString(expiryDate)
        // The property is copied to a local val so that the null check smart-casts it; a mutable
        // property cannot be smart-cast.
        val childAccountInfoList = this.childAccountInfoList
        if (childAccountInfoList == null) {
            dest.writeInt(0)
        } else {
            // presence flag, then size, then each child written inline
            dest.writeInt(1)
            dest.writeInt(childAccountInfoList.size)
            // Each child writes its own full block, including its own child list, so nesting of
            // any depth is kept.
            for (child in childAccountInfoList) {
                child.writeToParcel(dest, flags)
            }
        }
        dest.writeString(accountHierarchyType)
        dest.writeString(packageName)
        dest.writeString(accountStatus)
        // Booleans go as 1 or 0 ints, and the reader treats any nonzero value as true.
        dest.writeInt(if (isFizMaster) 1 else 0)
        dest.writeInt(if (isHidden) 1 else 0)
        dest.writeString(accountNumber)
        dest.writeInt(if (isSohoPlan) 1 else 0)
        dest.writeInt(if (isDummyMsisdn) 1 else 0)
        dest.writeString(estimatedTerminationDate)
        dest.writeInt(if (isHideTerminationDate) 1 else 0)
        dest.writeString(agreementPlanCode)
        dest.writeInt(if (isChildAccount) 1 else 0)
        dest.writeInt(masterAccountPosition)
    }

    // A companion object named CREATOR yields the static CREATOR field that Android looks up for a
    // Parcelable.
    companion object CREATOR : Parcelable.Creator<AccountInfoList> {
        override fun createFromParcel(parcel: Parcel): AccountInfoList {
            // Arguments are positional and must follow writeToParcel's order;
            // readChildAccountInfoList consumes the whole child block in the eighth slot.
            return AccountInfoList(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                readChildAccountInfoList(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AccountInfoList?> {
            return arrayOfNulls(size)
        }

        // Reads the presence flag, the size and then each child as written by writeToParcel
        private fun readChildAccountInfoList(parcel: Parcel): ArrayList<AccountInfoList>? {
            // Flag 0 means the list was null, so the result is null rather than an empty list, and
            // no size is read.
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<AccountInfoList>(size)
            for (i in 0 until size) {
                // Example: flag 1 and size 2 for two childless children reads two full field
                // blocks, each with a single 0 flag for its list. The parent then resumes at
                // accountHierarchyType.
                list.add(createFromParcel(parcel))
            }
            return list
        }
    }
}
