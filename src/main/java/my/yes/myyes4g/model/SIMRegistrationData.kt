/*
 * Holds the details gathered during SIM registration in one mutable object and carries them
 * between Android components as a Parcelable. writeToParcel flattens every field into the parcel
 * in a fixed sequence, and Creator.createFromParcel reads that same sequence back into a new
 * instance, so both methods must list the fields in the same order. The companion CREATOR is the
 * entry point Android uses to rebuild the object. Nested request and response objects are written
 * inline through their own writeToParcel and read back through their own CREATOR objects.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.request.ytlservice.activatesim.YesMdiVerifyDetails
import my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment.PaymentInfo
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim

/**
 * Every property is a var so registration steps can fill it in place; most strings start empty,
 * password and displayPaymentMethod start as null, and both country fields start as "MALAYSIA".
 * These defaults apply only when an argument is omitted: createFromParcel passes every argument,
 * so a null that was written out comes back as null rather than the default.
 */
class SIMRegistrationData(
    var responseGetAppCategory: ResponseGetAppCategory? = null,
    var selectedReferralCode: String? = "",
    var planDetail: PlanDetail? = null,
    var portingMobileNumber: String? = "",
    var portOperatorName: String? = "",
    var autoAssignedYesMobileNumber: String? = "",
    var isUserSelectedMnp: Boolean = false,
    var userIDType: String? = "",
    var userIDName: String? = "",
    var userIDNumber: String? = "",
    var race: String? = "",
    var salutation: String? = "",
    var gender: String? = "",
    var customerDob: String? = "",
    var email: String? = "",
    var alternatePhoneNumber: String? = "",
    var billingAddressLine: String? = "",
    var billingCity: String? = "",
    var billingCityName: String? = "",
    var billingState: String? = "",
    var billingStateName: String? = "",
    var country: String? = "MALAYSIA",
    var billingPostCode: String? = "",
    var deliveryAddressLine: String? = "",
    var deliveryCityCode: String? = "",
    var deliveryCity: String? = "",
    var deliveryStateCode: String? = "",
    var deliveryState: String? = "",
    var deliveryCountry: String? = "MALAYSIA",
    var deliveryPostalCode: String? = "",
    var simSerialNumber: String? = "",
    var selectedPersonalIdType: PersonalIDType? = null,
    var identityType: String? = "",
    var verifySimDetails: ResponseVerifySim? = null,
    var isShopeeFreeTrialSim: Boolean = true,
    var creditCardDetails: ResponseGetCreditCard? = null,
    var schoolName: String? = "",
    var schoolCode: String? = "",
    var passportOriginCountry: String? = "",
    var performedOcrInThisSession: Boolean = true,
    var existingSecurityId: String? = "",
    var universityName: String? = "",
    var txnSupporingDocUniqueId: String? = "",
    var password: String? = null,
    var isKopiSimFlow: Boolean = false,
    var catalogImg: String? = "",
    var portInResponseMsgList: List<String>? = null,
    var isESimSelectedByUser: Boolean = false,
    var displayPaymentMethod: String? = null,
    var paymentInfo: PaymentInfo? = null,
    var paymentDetails: List<PaymentDetails>? = null,
    var isNetworkTestDriveFlow: Boolean = false, //For Network Test Drive Flow
    var userEnteredIdNetworkTestDriveFlow: String? = "", //For Network Test Drive Flow
    var numberPortStatusDetailList: NumberPortStatusDetailList? = null,
    var multiLineOrder: Boolean = false,
    var multiLineOrderList: MutableList<MultiLinePrincipalPlan>? = null,
    var validateCustomerAndBillingAddress: ResponseValidateCustomerAndBillingAddress? = null,
    var yesMdiVerifyDetails: YesMdiVerifyDetails? = null,
    var eKycServiceSecurityType: String? = ""
) : Parcelable {

    // Nullable values are written as a 0/1 presence flag followed by their content.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the property into a local val lets Kotlin smart-cast it to non-null inside the
        // else branch, which a mutable var property does not allow; the same pattern repeats for
        // each nullable object below.
        val responseGetAppCategory = this.responseGetAppCategory
        if (responseGetAppCategory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes only its content and no class name, so the reader must call
            // ResponseGetAppCategory.CREATOR directly at the matching position.
            responseGetAppCategory.writeToParcel(parcel, flags)
        }
        // Strings need no presence flag because writeString accepts null and readString returns
        // it, so an empty string and null stay distinct across the round trip.
        parcel.writeString(selectedReferralCode)
        val planDetail = this.planDetail
        if (planDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            planDetail.writeToParcel(parcel, flags)
        }
        parcel.writeString(portingMobileNumber)
        parcel.writeString(portOperatorName)
        parcel.writeString(autoAssignedYesMobileNumber)
        // Booleans are stored as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (isUserSelectedMnp) 1 else 0)
        parcel.writeString(userIDType)
        parcel.writeString(userIDName)
        parcel.writeString(userIDNumber)
        parcel.writeString(race)
        parcel.writeString(salutation)
        parcel.writeString(gender)
        parcel.writeString(customerDob)
        parcel.writeString(email)
        parcel.writeString(alternatePhoneNumber)
        parcel.writeString(billingAddressLine)
        parcel.writeString(billingCity)
        parcel.writeString(billingCityName)
        parcel.writeString(billingState)
        parcel.writeString(billingStateName)
        parcel.writeString(country)
        parcel.writeString(billingPostCode)
        parcel.writeString(deliveryAddressLine)
        parcel.writeString(deliveryCityCode)
        parcel.writeString(deliveryCity)
        parcel.writeString(deliveryStateCode)
        parcel.writeString(deliveryState)
        parcel.writeString(deliveryCountry)
        parcel.writeString(deliveryPostalCode)
        parcel.writeString(simSerialNumber)
        // Unlike the nested objects above, writeParcelable records the class name before the
        // content and handles null itself, so the reader uses readParcelable with a class loader
        // instead of a presence flag.
        parcel.writeParcelable(selectedPersonalIdType, flags)
        parcel.writeString(identityType)
        val verifySimDetails = this.verifySimDetails
        if (verifySimDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            verifySimDetails.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isShopeeFreeTrialSim) 1 else 0)
        val creditCardDetails = this.creditCardDetails
        if (creditCardDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            creditCardDetails.writeToParcel(parcel, flags)
        }
        parcel.writeString(schoolName)
        parcel.writeString(schoolCode)
        parcel.writeString(passportOriginCountry)
        parcel.writeInt(if (performedOcrInThisSession) 1 else 0)
        parcel.writeString(existingSecurityId)
        parcel.writeString(universityName)
        parcel.writeString(txnSupporingDocUniqueId)
        parcel.writeString(password)
        parcel.writeInt(if (isKopiSimFlow) 1 else 0)
        parcel.writeString(catalogImg)
        // writeStringList stores a length of -1 for a null list, which createStringArrayList turns
        // back into null; otherwise it writes the count followed by each string.
        parcel.writeStringList(portInResponseMsgList)
        parcel.writeInt(if (isESimSelectedByUser) 1 else 0)
        parcel.writeString(displayPaymentMethod)
        val paymentInfo = this.paymentInfo
        if (paymentInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentInfo.writeToParcel(parcel, flags)
        }
        // A present list is written as flag 1, the element count, then each element through
        // writeParcelable, so each element carries its class name; for two entries the parcel
        // holds 1, 2, then two name-and-content records. An empty list writes 1 and 0 and reads
        // back as an empty list, not null.
        val paymentDetails = this.paymentDetails
        if (paymentDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paymentDetails.size)
            for (paymentDetail in paymentDetails) {
                parcel.writeParcelable(paymentDetail, flags)
            }
        }
        parcel.writeInt(if (isNetworkTestDriveFlow) 1 else 0)
        parcel.writeString(userEnteredIdNetworkTestDriveFlow)
        val numberPortStatusDetailList = this.numberPortStatusDetailList
        if (numberPortStatusDetailList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            numberPortStatusDetailList.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (multiLineOrder) 1 else 0)
        // Here elements go through writeToParcel alone, without a class name, so reading them back
        // depends on MultiLinePrincipalPlan.CREATOR and yields plain MultiLinePrincipalPlan
        // objects.
        val multiLineOrderList = this.multiLineOrderList
        if (multiLineOrderList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(multiLineOrderList.size)
            for (plan in multiLineOrderList) {
                plan.writeToParcel(parcel, flags)
            }
        }
        val validateCustomerAndBillingAddress = this.validateCustomerAndBillingAddress
        if (validateCustomerAndBillingAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            validateCustomerAndBillingAddress.writeToParcel(parcel, flags)
        }
        val yesMdiVerifyDetails = this.yesMdiVerifyDetails
        if (yesMdiVerifyDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            yesMdiVerifyDetails.writeToParcel(parcel, flags)
        }
        // This is the last value written; any added field has to take the same position here and
        // in createFromParcel, or every later read picks up the wrong data.
        parcel.writeString(eKycServiceSecurityType)
    }

    // Returns no flags, meaning the flattened data holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Creator rebuilds instances from a parcel; it keeps no state, so the single instance held in
    // CREATOR can be shared.
    class Creator : Parcelable.Creator<SIMRegistrationData> {
        override fun createFromParcel(parcel: Parcel): SIMRegistrationData {
            // Kotlin evaluates named arguments in the order they are written at the call site, not
            // the order of the constructor parameters, so the argument list below has to mirror
            // the write sequence in writeToParcel exactly; each read consumes the next value from
            // the parcel's current position.
            return SIMRegistrationData(
                responseGetAppCategory = if (parcel.readInt() == 0) null else ResponseGetAppCategory.CREATOR.createFromParcel(parcel),
                selectedReferralCode = parcel.readString(),
                planDetail = if (parcel.readInt() == 0) null else PlanDetail.CREATOR.createFromParcel(parcel),
                portingMobileNumber = parcel.readString(),
                portOperatorName = parcel.readString(),
                autoAssignedYesMobileNumber = parcel.readString(),
                isUserSelectedMnp = parcel.readInt() != 0,
                userIDType = parcel.readString(),
                userIDName = parcel.readString(),
                userIDNumber = parcel.readString(),
                race = parcel.readString(),
                salutation = parcel.readString(),
                gender = parcel.readString(),
                customerDob = parcel.readString(),
                email = parcel.readString(),
                alternatePhoneNumber = parcel.readString(),
                billingAddressLine = parcel.readString(),
                billingCity = parcel.readString(),
                billingCityName = parcel.readString(),
                billingState = parcel.readString(),
                billingStateName = parcel.readString(),
                country = parcel.readString(),
                billingPostCode = parcel.readString(),
                deliveryAddressLine = parcel.readString(),
                deliveryCityCode = parcel.readString(),
                deliveryCity = parcel.readString(),
                deliveryStateCode = parcel.readString(),
                deliveryState = parcel.readString(),
                deliveryCountry = parcel.readString(),
                deliveryPostalCode = parcel.readString(),
                simSerialNumber = parcel.readString(),
                selectedPersonalIdType = parcel.readParcelable(SIMRegistrationData::class.java.classLoader),
                identityType = parcel.readString(),
                verifySimDetails = if (parcel.readInt() == 0) null else ResponseVerifySim.CREATOR.createFromParcel(parcel),
                isShopeeFreeTrialSim = parcel.readInt() != 0,
                creditCardDetails = if (parcel.readInt() == 0) null else ResponseGetCreditCard.CREATOR.createFromParcel(parcel),
                schoolName = parcel.readString(),
                schoolCode = parcel.readString(),
                passportOriginCountry = parcel.readString(),
                performedOcrInThisSession = parcel.readInt() != 0,
                existingSecurityId = parcel.readString(),
                universityName = parcel.readString(),
                txnSupporingDocUniqueId = parcel.readString(),
                password = parcel.readString(),
                isKopiSimFlow = parcel.readInt() != 0,
                catalogImg = parcel.readString(),
                portInResponseMsgList = parcel.createStringArrayList(),
                isESimSelectedByUser = parcel.readInt() != 0,
                displayPaymentMethod = parcel.readString(),
                paymentInfo = if (parcel.readInt() == 0) null else PaymentInfo.CREATOR.createFromParcel(parcel),
                paymentDetails = if (parcel.readInt() == 0) {
                    // Flag 0 means the list was null when written, so no count follows.
                    null
                } else {
                    // The count read here was written just before the elements; it also sizes the
                    // ArrayList so it does not grow while filling.
                    val size = parcel.readInt()
                    val list = ArrayList<PaymentDetails>(size)
                    for (i in 0 until size) {
                        // readParcelable reads the class name stored by writeParcelable and
                        // resolves it through this class's class loader; the cast turns the
                        // nullable result into a non-null element and would throw if a null came
                        // back.
                        list.add(parcel.readParcelable<PaymentDetails>(SIMRegistrationData::class.java.classLoader) as PaymentDetails)
                    }
                    list
                },
                isNetworkTestDriveFlow = parcel.readInt() != 0,
                userEnteredIdNetworkTestDriveFlow = parcel.readString(),
                numberPortStatusDetailList = if (parcel.readInt() == 0) null else NumberPortStatusDetailList.CREATOR.createFromParcel(parcel),
                multiLineOrder = parcel.readInt() != 0,
                multiLineOrderList = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reads exactly as many plan bodies as the count says; the result is a mutable
                    // ArrayList, matching the MutableList type of the property.
                    val size = parcel.readInt()
                    val list = ArrayList<MultiLinePrincipalPlan>(size)
                    for (i in 0 until size) {
                        list.add(MultiLinePrincipalPlan.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                validateCustomerAndBillingAddress = if (parcel.readInt() == 0) null else ResponseValidateCustomerAndBillingAddress.CREATOR.createFromParcel(parcel),
                yesMdiVerifyDetails = if (parcel.readInt() == 0) null else YesMdiVerifyDetails.CREATOR.createFromParcel(parcel),
                eKycServiceSecurityType = parcel.readString()
            )
        }

        /**
         * Required by Parcelable.Creator to build typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<SIMRegistrationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a public static field, which is how the Android framework
         * finds a Parcelable's creator by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SIMRegistrationData> = Creator()
    }
}
