/*
 * Holds the SIM verification response that Gson fills from the JSON keys named in each
 * @SerializedName. It can also move between Android components by flattening itself into a Parcel.
 * writeToParcel and the CREATOR's createFromParcel are a matched pair: the reader takes values by
 * position, so both must visit fields in the constructor's parameter order. Booleans go out as
 * ints, nullable nested objects and lists are preceded by a presence int, and lists also carry
 * their size. Adding, removing or reordering a field means editing the constructor, the writer and
 * the reader together.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifysim

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which lets keys
 * missing from the JSON keep these values; a parcel round trip passes every argument explicitly,
 * so a null written for a String? comes back as null rather than the empty default.
 */
class ResponseVerifySim(
    @SerializedName("validSIM") var validSIM: Boolean = false,
    @SerializedName("orderType")var orderType: String? = "",
    @SerializedName("productCode")var productCode: String? = "",
    @SerializedName("planType")var planType: String? = "",
    @SerializedName("planName")var planName: String? = "",
    @SerializedName("referralCode")var referralCode: String? = "",
    @SerializedName("orderNumber")var orderNumber: String? = "",
    @SerializedName("displayOrderNumber")var displayOrderNumber : String? = "",
    @SerializedName("simActivationStatus")var simActivationStatus: String? = "",
    @SerializedName("mnpApplicable")var mnpApplicable: Boolean = false,
    @SerializedName("zoomPlan")var zoomPlan: Boolean = false,
    @SerializedName("msisdn") var msisdn: String? = "",

    @SerializedName("yesId") var yesId: String? = "",
    @SerializedName("securityType") var securityType: String? = "",
    @SerializedName("personalInfo") var personalInfo: PersonalInfo? = null,
    @SerializedName("address") var address: Address? = null,
    @SerializedName("securityId") var securityId: String? = "",
    @SerializedName("securityIdMatchRequired") var securityIdMatchRequired: Boolean = false,
    @SerializedName("supplementaryInfoList") var supplementaryInfoList: MutableList<SupplementaryInfo>? = null,
    @SerializedName("fiberBundle") var fiberBundle : Boolean = false,
    @SerializedName("enableSaveCreditCard") var enableSaveCreditCard: Boolean = false,
    @SerializedName("dealerAccountCode") var dealerAccountCode: String? = "",
    @SerializedName("isMnpTemporaryNumberAllowed") var isMnpTemporaryNumberAllowed: Boolean? = false,
    @SerializedName("applicableSecurityTypes")  var applicableSecurityTypes: List<String?>? = null,
    @SerializedName("quickSell")  var quickSell: Boolean = false,
    @SerializedName("numberSelectionRequired")  var numberSelectionRequired: Boolean = false,
    @SerializedName("dummyMsisdn")  var dummyMsisdn: Boolean = false,
    @SerializedName("multilineOrderDetails")  var multilineOrderDetails: List<MultilineOrderDetail>? = null,
    @SerializedName("multiLineOrder")  var multiLineOrder: Boolean = false,
):BaseResponse(),Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Booleans are stored as ints, true as 1 and false as 0, and the reader treats any
            // nonzero int as true.
            writeInt(if (validSIM) 1 else 0)
            writeString(orderType)
            writeString(productCode)
            writeString(planType)
            writeString(planName)
            writeString(referralCode)
            writeString(orderNumber)
            writeString(displayOrderNumber)
            writeString(simActivationStatus)
            writeInt(if (mnpApplicable) 1 else 0)
            writeInt(if (zoomPlan) 1 else 0)
            writeString(msisdn)
            writeString(yesId)
            writeString(securityType)
            // personalInfo gets a one-int presence marker: null writes only 0, otherwise 1
            // followed by PersonalInfo's own fields, which the reader decodes through
            // PersonalInfo.CREATOR only after seeing a nonzero marker.
            if(personalInfo == null){
                writeInt(0)
            } else{
                writeInt(1)
                personalInfo?.writeToParcel(this,flags)
            }
            // writeParcelable records the object's class alongside its data so readParcelable can
            // find the matching creator, and it encodes null by itself, so no extra marker is
            // written.
            writeParcelable(address, flags)
            writeString(securityId)
            writeInt(if (securityIdMatchRequired) 1 else 0)
            // lists are written as a presence flag, the size, then each item
            if(supplementaryInfoList == null){
                writeInt(0)
            } else {
                writeInt(1)
                // Example: a list of two items writes 1, 2, then both payloads; an empty list
                // writes 1, 0 and reads back as an empty list, not null.
                writeInt(supplementaryInfoList!!.size)
                for (i in supplementaryInfoList!!){
                    i.writeToParcel(this,flags)
                }
            }
            writeInt(if (fiberBundle) 1 else 0)
            writeInt(if (enableSaveCreditCard) 1 else 0)
            writeString(dealerAccountCode)
            // The nullable Boolean needs two ints so all three states survive: null is 0, true is
            // 1 then 1, false is 1 then 0.
            if(isMnpTemporaryNumberAllowed == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isMnpTemporaryNumberAllowed!!) 1 else 0)
            }
            // writeStringList encodes a null list itself and createStringArrayList returns null
            // for it, so no presence marker is needed here.
            writeStringList(applicableSecurityTypes)
            writeInt(if (quickSell) 1 else 0)
            writeInt(if (numberSelectionRequired) 1 else 0)
            writeInt(if (dummyMsisdn) 1 else 0)
            // Same flag, size and items layout as supplementaryInfoList;
            // MultilineOrderDetail.CREATOR must consume exactly what each item's writeToParcel
            // produced.
            if(multilineOrderDetails == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(multilineOrderDetails!!.size)
                for(i in multilineOrderDetails!!){
                    i.writeToParcel(this,flags)
                }
            }
            writeInt(if (multiLineOrder) 1 else 0)


        }    }



    // Android finds the creator through a static field named CREATOR, which a companion object
    // with that name provides.
    companion object CREATOR : Parcelable.Creator<ResponseVerifySim> {
        override fun createFromParcel(parcel: Parcel): ResponseVerifySim {
            // Arguments are positional, matching both the constructor and the write order, so one
            // misplaced read shifts every later value.
            return ResponseVerifySim(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt()!=0){
                     PersonalInfo.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                parcel.readParcelable(ResponseVerifySim::class.java.classLoader),
                parcel.readString(),
                parcel.readInt() != 0,
                if(parcel.readInt() != 0){
                    mutableListOf<SupplementaryInfo>().apply {
                        repeat(parcel.readInt()) {
                            // parcelableCreator looks up SupplementaryInfo's CREATOR, whose reads
                            // must match the fields SupplementaryInfo's writeToParcel wrote.
                            add(parcelableCreator<SupplementaryInfo>().createFromParcel(parcel))
                        }
                    }
                }else {
                    null
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt()!=0){
                    parcel.readInt() != 0
                }else{
                    null
                },
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if(parcel.readInt()!=0){
                    mutableListOf<MultilineOrderDetail>().apply {
                        repeat(parcel.readInt()) {
                            add(MultilineOrderDetail.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else
                    null,
                parcel.readInt() != 0,


                )
        }

        /**
         * Supplies an empty typed array of the requested size for Parcel array reads; the slots
         * are filled afterwards.
         */
        override fun newArray(size: Int): Array<ResponseVerifySim?> {
            return arrayOfNulls(size)
        }

    }

}
