/*
 * Carries the add-on list response: credit and reward balances with their expiry flags, receiver
 * and sender details, add-ons grouped by service type, and add-ons grouped by category. Gson fills
 * it from JSON, and it is also a Parcelable whose writeToParcel and CREATOR must agree on one
 * fixed sequence of values. Constructor fields and body properties are parceled together. On
 * reading, only the constructor fields go through the constructor, and the rest are assigned
 * afterwards.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getaddonslist

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName
import unnamed.TextFormatter2

class ResponseGetAddOnsListDetails(
  @SerializedName("displayYesCreditBalance")
  var displayYesCreditBalance: String? = null,
  @SerializedName("yesCreditExpired")
  var isYesCreditExpired: Boolean = false,
  @SerializedName("displayMyRewardBalance")
  var displayMyRewardBalance: String? = "",
  @SerializedName("myRewardBalanceExpired")
  var isMyRewardBalanceExpired: Boolean = false,
  @SerializedName("addonListByCategory")
  var addonListByCategory: List<AddonListByCategory>? = null
) : BaseResponse(), Parcelable {
    /** A receiver's list (the gift screens): who gets it, its account type, and its add-ons by service type. */
    @SerializedName("receiverYesID")
    var receiverYesID: String? = null
    @SerializedName("receiverAccountType")
    var receiverAccountType: String? = null
    @SerializedName("receiverDisplayName")
    var receiverDisplayName: String? = null
    @SerializedName("receiverFullName")
    var receiverFullName: String? = null
    @SerializedName("senderFullName")
    var senderFullName: String? = null
    @SerializedName("addonListServiceTypes")
    var addonListServiceTypes: List<AddonListServiceType>? = null

    /**
     * The layout is the balance string, an expiry int, the reward string, an expiry int, five
     * receiver strings, the service-type typed list, and then the category list with its own
     * presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayYesCreditBalance)
        // Booleans travel as ints: true becomes 1 and false 0, and the reader treats any nonzero
        // value as true.
        dest.writeInt(if (isYesCreditExpired) 1 else 0)
        dest.writeString(displayMyRewardBalance)
        dest.writeInt(if (isMyRewardBalanceExpired) 1 else 0)
        // The array order fixes the parcel order, which must match the indexes 0 to 4 used when
        // the values are assigned back.
        for (value in arrayOf(receiverYesID, receiverAccountType, receiverDisplayName, receiverFullName, senderFullName)) dest.writeString(value)
        // writeTypedList writes -1 for a null list, which createTypedArrayList turns back into
        // null, so this field needs no separate flag.
        dest.writeTypedList(addonListServiceTypes)
        val addonListByCategory = addonListByCategory

        // The category list goes last, and a null list ends this object's data with a single 0.
        if (addonListByCategory == null) {
            dest.writeInt(0)
            return
        }
        // writes the presence flag and list header, then yields the elements
        val iterator = TextFormatter2.writeListHeader(dest, 1, addonListByCategory)
        while (iterator.hasNext()) {
            (iterator.next() as AddonListByCategory).writeToParcel(
              dest,
              flags
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ResponseGetAddOnsListDetails> =
            object : Creator<ResponseGetAddOnsListDetails> {
                override fun createFromParcel(
                  parcel: Parcel
                ): ResponseGetAddOnsListDetails {
                    val displayYesCreditBalance: String? = parcel.readString()
                    val yesCreditExpired = parcel.readInt() != 0
                    val displayMyRewardBalance: String? = parcel.readString()
                    val myRewardBalanceExpired = parcel.readInt() != 0
                    // Reads the five receiver and sender strings in one go, in the order they were
                    // written.
                    val receiver = Array(5) { parcel.readString() }
                    val serviceTypes = parcel.createTypedArrayList(AddonListServiceType.CREATOR)
                    // This is read only after the typed list because it was written after it; a 0
                    // flag means null and no size follows.
                    val addonListByCategory =
                        if (parcel.readInt() == 0) null
                        else parcel
                          .readInt()
                          .let { size ->
                              ArrayList<AddonListByCategory?>(
                                size
                              )
                                  .apply {
                                      var index = 0
                                      while (index != size)
                                          index =
                                              TextFormatter2.readParcelableInto(
                                                AddonListByCategory.CREATOR,
                                                parcel,
                                                this,
                                                index,
                                                1
                                              )
                                  }
                          }
                    // The receiver fields and the service-type list are not constructor
                    // parameters, so they are set in apply on the new object; for example,
                    // receiver[2] becomes receiverDisplayName.
                    return ResponseGetAddOnsListDetails(
                      displayYesCreditBalance,
                      yesCreditExpired,
                      displayMyRewardBalance,
                      myRewardBalanceExpired,
                      addonListByCategory as List<AddonListByCategory>?
                    ).apply {
                        receiverYesID = receiver[0]; receiverAccountType = receiver[1]; receiverDisplayName = receiver[2]
                        receiverFullName = receiver[3]; senderFullName = receiver[4]; addonListServiceTypes = serviceTypes
                    }
                }

                override fun newArray(size: Int): Array<ResponseGetAddOnsListDetails?>? {
                    return arrayOfNulls(size)
                }
            }
    }
}
