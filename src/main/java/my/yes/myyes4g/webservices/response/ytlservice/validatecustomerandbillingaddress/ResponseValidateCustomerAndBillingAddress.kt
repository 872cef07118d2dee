/*
 * Models the result of validating a customer and billing address: a pass flag, purchase-limit
 * data, customer code, totals kept as strings, and nested lists of orders and pricing components
 * plus a payment summary. Gson fills the fields from JSON, and the class extends BaseResponse.
 * Parcelling writes each field in declaration order; nullable lists and the summary are preceded
 * by a presence int, and lists also by their size, before each element writes itself.
 * createFromParcel replays exactly the same sequence, so the writer and the reader must change
 * together.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseValidateCustomerAndBillingAddress(
    @field:SerializedName("validateCustomerAndBillingAddress")
    var validateCustomerAndBillingAddress: Boolean = false,

    @field:SerializedName("multilineOrderDtoList")
    var multilineOrderDtoList: List<MultilineOrderDto>? = null,

    @field:SerializedName("purchaseLimitExceed")
    var purchaseLimitExceed: Boolean = false,

    @field:SerializedName("purchaseLimitExceedCount")
    var purchaseLimitExceedCount: Long = 0,

    @field:SerializedName("custCode")
    var custCode: String? = "",

    @field:SerializedName("totalAmount")
    var totalAmount: String? = "",

    @field:SerializedName("totalAmountWithoutSST")
    var totalAmountWithoutSST: String? = "",

    @field:SerializedName("totalAmountWithSST")
    var totalAmountWithSST: String? = "",

    @field:SerializedName("totalSST")
    var totalSST: String? = "",

    @field:SerializedName("roundingAdjustment")
    var roundingAdjustment: String? = "",

    @field:SerializedName("pricingComponentList")
    var pricingComponentList: List<PricingComponent>? = null,

    @field:SerializedName("finalPaymentSummary")
    var finalPaymentSummary: FinalPaymentSummary? = null,

    @field:SerializedName("multLineOrderList")
    var multiLineOrderList: List<MultiLineOrder>? = null
):BaseResponse(),Parcelable {
    // Lists and the summary are written as a presence flag (0 or 1); lists then carry their size and each element.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0 and restored with readInt() != 0.
        dest.writeInt(if (validateCustomerAndBillingAddress) 1 else 0)
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null and
        // keeps the size and loop on the same list.
        val multilineOrderDtoList = this.multilineOrderDtoList
        if (multilineOrderDtoList == null) {
            // A null list writes only 0, while an empty list writes 1 then size 0, so null and
            // empty stay distinct after unparcelling; for example, a list of two items writes 1,
            // 2, then each item's own fields.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(multilineOrderDtoList.size)
            for (item in multilineOrderDtoList) {
                item.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (purchaseLimitExceed) 1 else 0)
        // Written as a long to match readLong in createFromParcel; an int here would misalign
        // every later read.
        dest.writeLong(purchaseLimitExceedCount)
        dest.writeString(custCode)
        dest.writeString(totalAmount)
        dest.writeString(totalAmountWithoutSST)
        dest.writeString(totalAmountWithSST)
        dest.writeString(totalSST)
        dest.writeString(roundingAdjustment)
        val pricingComponentList = this.pricingComponentList
        if (pricingComponentList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pricingComponentList.size)
            for (item in pricingComponentList) {
                item.writeToParcel(dest, flags)
            }
        }
        val finalPaymentSummary = this.finalPaymentSummary
        if (finalPaymentSummary == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The summary needs only the presence flag and no size, since it is a single object.
            finalPaymentSummary.writeToParcel(dest, flags)
        }
        val multiLineOrderList = this.multiLineOrderList
        if (multiLineOrderList == null) {
            dest.writeInt(0)
            // This list is the last field, so returning after the null flag simply ends the
            // parcel.
            return
        }
        dest.writeInt(1)
        dest.writeInt(multiLineOrderList.size)
        for (item in multiLineOrderList) {
            item.writeToParcel(dest, flags)
        }
    }
    class Creator : Parcelable.Creator<ResponseValidateCustomerAndBillingAddress> {
        override fun createFromParcel(parcel: Parcel): ResponseValidateCustomerAndBillingAddress {
            // Each read below mirrors one write in writeToParcel, in the same order; a missing or
            // extra read shifts every later value.
            val validateCustomerAndBillingAddress = parcel.readInt() != 0
            var multilineOrderDtoList: ArrayList<MultilineOrderDto>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The size read from the parcel is used as the initial capacity, and the loop then
                // reads exactly that many elements.
                multilineOrderDtoList = ArrayList(size)
                for (i in 0 until size) {
                    // Each element's CREATOR must consume exactly what that element's
                    // writeToParcel produced, or the following fields would be read from the wrong
                    // position.
                    multilineOrderDtoList.add(MultilineOrderDto.CREATOR.createFromParcel(parcel))
                }
            }
            val purchaseLimitExceed = parcel.readInt() != 0
            val purchaseLimitExceedCount = parcel.readLong()
            val custCode = parcel.readString()
            val totalAmount = parcel.readString()
            val totalAmountWithoutSST = parcel.readString()
            val totalAmountWithSST = parcel.readString()
            val totalSST = parcel.readString()
            val roundingAdjustment = parcel.readString()
            var pricingComponentList: ArrayList<PricingComponent>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                pricingComponentList = ArrayList(size)
                for (i in 0 until size) {
                    pricingComponentList.add(PricingComponent.CREATOR.createFromParcel(parcel))
                }
            }
            // A 0 flag means the summary was null when written, so nothing further is read for it.
            val finalPaymentSummary: FinalPaymentSummary? =
                if (parcel.readInt() == 0) null else FinalPaymentSummary.CREATOR.createFromParcel(parcel)
            var multiLineOrderList: ArrayList<MultiLineOrder>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                multiLineOrderList = ArrayList(size)
                for (i in 0 until size) {
                    multiLineOrderList.add(MultiLineOrder.CREATOR.createFromParcel(parcel))
                }
            }
            // Arguments are positional and follow the constructor's parameter order, which matches
            // the order used in writeToParcel.
            return ResponseValidateCustomerAndBillingAddress(validateCustomerAndBillingAddress, multilineOrderDtoList,
                purchaseLimitExceed, purchaseLimitExceedCount, custCode, totalAmount, totalAmountWithoutSST,
                totalAmountWithSST, totalSST, roundingAdjustment, pricingComponentList, finalPaymentSummary,
                multiLineOrderList)
        }
        override fun newArray(size: Int): Array<ResponseValidateCustomerAndBillingAddress?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseValidateCustomerAndBillingAddress> = Creator()
    }
}
