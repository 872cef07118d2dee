/*
 * A JSON response model for account dashboard details that can also be moved between Android
 * components as a Parcel. Gson fills the private fields by their serialized names and leaves any
 * field whose key is missing at its initializer value. The getters and setters are the only public
 * access to that state. writeToParcel and the private Parcel constructor must handle the same
 * fields in the same order, since a Parcel has no field names. Nested objects and the list each
 * carry an int presence flag, and every Boolean travels as an int.
 */
package my.yes.myyes4g.webservices.response.ytlservice.dashboard

import android.os.Parcel
import android.os.Parcelable
import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Every constructor calls the no-argument BaseResponse constructor, so fields held by the base
 * class start at its own defaults and are not written to or read from the Parcel here.
 */
class ResponseGetDashboardDetails: BaseResponse, Parcelable {

    /**
     * Each String field is nullable because Parcel.readString can return null, and a JSON null can
     * also replace the "" default when Gson reads a response.
     */
    @SerializedName("msisdn")
    private var msisdn: String? = ""

    @SerializedName("amountDue")
    private var amountDue: String? = ""


    @SerializedName("billDate")
    private var billDate: String? = ""

    @SerializedName("dueDate")
    private var dueDate: String? = ""

    @SerializedName("accountNumber")
    private var accountNumber: String? = ""

    @SerializedName("accountStatus")
    private var accountStatus: String? = ""

    @SerializedName("basePlanName")
    private var basePlanName: String? = ""

    @SerializedName("packageName")
    private var packageName: String? =  ""

    @SerializedName("contractEndDate")
    private var contractEndDate: String? =""

    @SerializedName("depositAndAdvancePayment")
    private var depositAndAdvancePayment: String? = ""

    @SerializedName("serverTimeStamp")
    private var serverTimeStamp: String? = ""

    @SerializedName("creditClass")
    private var creditClass: String? = ""

    /**
     * Boolean fields are non-null, so a missing JSON key leaves false, and the Parcel form needs
     * no null marker for them.
     */
    @SerializedName("eligibleForPlanUpgrade")
    private var eligibleForPlanUpgrade: Boolean = false

    /**
     * The three display fields start as "-" rather than "", so a response that omits them still
     * holds a dash; the other constructor and the Parcel path keep whatever value they are given,
     * including null.
     */
    @SerializedName("displayUsageLimit")
    private var displayUsageLimit: String? = "-"

    @SerializedName("displayAvailableUsageLimit")
    private var displayAvailableUsageLimit: String? = "-"

    @SerializedName("displayUnbilledAmount")
    private var displayUnbilledAmount: String? = "-"


    @SerializedName("eligibleForRewardReferral")
    private var eligibleForRewardReferral: Boolean = false


    @SerializedName("mnpApplicable")
    private var mnpApplicable: Boolean = false

    /**
     * Nested Parcelable objects default to null and are sent with a leading 0 or 1 flag, so null
     * survives a round trip through a Parcel.
     */
    @SerializedName("personalDetails")
    private var personalDetails: PersonalDetails? = null

    @SerializedName("yesAccountTonnageDetail")
    private var yesAccountTonnageDetail: YesAccountTonnageDetail? = null

    @SerializedName("supplementaryPlanPurchaseApplicable")
    private var supplementaryPlanPurchaseApplicable:Boolean = false

    @SerializedName("mnpAccountStatus")
    private var mnpAccountStatus: String ? = ""

    @SerializedName("eSimUser")
    private var eSimUser: Boolean = false

    @SerializedName("showEsimDownload")
    private var showEsimDownload: Boolean = false

    @SerializedName("eSimIccid")
    private var eSimIccid: String? = ""

    /**
     * Null and an empty list stay distinct here. A Parcel writes null as the single int 0 and an
     * empty list as 1 followed by a size of 0.
     */
    @SerializedName("accountInfoList")
    private var accountInfoList: List<AccountInfoList>? = null

    @SerializedName("hideCallforwarding")
    private var hideCallforwarding: Boolean = false

    @SerializedName("taxNumberAvailable")
    private var taxNumberAvailable: Boolean = false

    @SerializedName("taxIdentificationNumber")
    private var taxIdentificationNumber: String? = ""



    @SerializedName("yesCreditBalance")
    private var yesCreditBalance: String ? = ""

    @SerializedName("agreementDeviceName")
    private var agreementDeviceName: String ? = ""

    @SerializedName("yesCreditExpired")
    private var yesCreditExpired: Boolean = false

    /**
     * With this no-argument constructor, Gson can build the instance so that the field
     * initializers run before the JSON values are applied.
     */
    constructor() : super()

    /**
     * Every parameter default matches its field initializer. Named arguments can therefore set a
     * few fields and get the same state as a Gson object whose response left out the rest.
     */
    constructor(
        msisdn: String? = "",
        amountDue: String? = "",
        billDate: String? = "",
        dueDate: String? = "",
        accountNumber: String? = "",
        accountStatus: String? = "",
        basePlanName: String? = "",
        packageName: String? = "",
        contractEndDate: String? = "",
        depositAndAdvancePayment: String? = "",
        serverTimeStamp: String? = "",
        creditClass: String? = "",
        eligibleForPlanUpgrade: Boolean = false,
        displayUsageLimit: String? = "-",
        displayAvailableUsageLimit: String? = "-",
        displayUnbilledAmount: String? = "-",
        eligibleForRewardReferral: Boolean = false,
        mnpApplicable: Boolean = false,
        personalDetails: PersonalDetails? = null,
        yesAccountTonnageDetail: YesAccountTonnageDetail? = null,
        supplementaryPlanPurchaseApplicable: Boolean = false,
        mnpAccountStatus: String? = "",
        eSimUser: Boolean = false,
        showEsimDownload: Boolean = false,
        eSimIccid: String? = "",
        accountInfoList: List<AccountInfoList>? = null,
        hideCallforwarding: Boolean = false,
        taxNumberAvailable: Boolean = false,
        taxIdentificationNumber: String? = "",
        yesCreditBalance: String? = "",
        agreementDeviceName: String? = "",
        yesCreditExpired: Boolean = false
    ) : super() {
        this.msisdn = msisdn
        this.amountDue = amountDue
        this.billDate = billDate
        this.dueDate = dueDate
        this.accountNumber = accountNumber
        this.accountStatus = accountStatus
        this.basePlanName = basePlanName
        this.packageName = packageName
        this.contractEndDate = contractEndDate
        this.depositAndAdvancePayment = depositAndAdvancePayment
        this.serverTimeStamp = serverTimeStamp
        this.creditClass = creditClass
        this.eligibleForPlanUpgrade = eligibleForPlanUpgrade
        this.displayUsageLimit = displayUsageLimit
        this.displayAvailableUsageLimit = displayAvailableUsageLimit
        this.displayUnbilledAmount = displayUnbilledAmount
        this.eligibleForRewardReferral = eligibleForRewardReferral
        this.mnpApplicable = mnpApplicable
        this.personalDetails = personalDetails
        this.yesAccountTonnageDetail = yesAccountTonnageDetail
        this.supplementaryPlanPurchaseApplicable = supplementaryPlanPurchaseApplicable
        this.mnpAccountStatus = mnpAccountStatus
        this.eSimUser = eSimUser
        this.showEsimDownload = showEsimDownload
        this.eSimIccid = eSimIccid
        this.accountInfoList = accountInfoList
        this.hideCallforwarding = hideCallforwarding
        this.taxNumberAvailable = taxNumberAvailable
        this.taxIdentificationNumber = taxIdentificationNumber
        this.yesCreditBalance = yesCreditBalance
        this.agreementDeviceName = agreementDeviceName
        this.yesCreditExpired = yesCreditExpired
    }

    /**
     * Reads are in exactly the same order as writeToParcel writes. Adding, removing or moving a
     * field on one side only shifts every later read and corrupts the object, or makes a nested
     * createFromParcel read from the wrong place. The constructor is private, so the Creator is
     * the only way in.
     */
    private constructor(parcel: Parcel) : super() {

        this.msisdn = parcel.readString()
        this.amountDue = parcel.readString()
        this.billDate = parcel.readString()
        this.dueDate = parcel.readString()
        this.accountNumber = parcel.readString()
        this.accountStatus = parcel.readString()
        this.basePlanName = parcel.readString()
        this.packageName = parcel.readString()
        this.contractEndDate = parcel.readString()
        this.depositAndAdvancePayment = parcel.readString()
        this.serverTimeStamp = parcel.readString()
        this.creditClass = parcel.readString()
        // Booleans arrive as ints, and any nonzero value counts as true, although writeToParcel
        // only ever writes 1 or 0.
        this.eligibleForPlanUpgrade = parcel.readInt() != 0
        this.displayUsageLimit = parcel.readString()
        this.displayAvailableUsageLimit = parcel.readString()
        this.displayUnbilledAmount = parcel.readString()
        this.eligibleForRewardReferral = parcel.readInt() != 0
        this.mnpApplicable = parcel.readInt() != 0
        // A flag of 0 means writeToParcel saw null and wrote nothing more for this field. Any
        // other value means a full PersonalDetails body follows, and its CREATOR must read exactly
        // what its own writeToParcel wrote.
        if (parcel.readInt() == 0) {
            personalDetails = null
        } else {
            personalDetails = PersonalDetails.CREATOR.createFromParcel(parcel)
        }
        // Same presence-flag pattern as personalDetails, which keeps the stream aligned for the
        // fields that follow.
        if (parcel.readInt() == 0) {
            yesAccountTonnageDetail = null
        } else {
            yesAccountTonnageDetail = YesAccountTonnageDetail.CREATOR.createFromParcel(parcel)
        }
        this.supplementaryPlanPurchaseApplicable = parcel.readInt() != 0
        this.mnpAccountStatus = parcel.readString()
        this.eSimUser = parcel.readInt() != 0
        this.showEsimDownload = parcel.readInt() != 0
        this.eSimIccid = parcel.readString()
        // With a flag of 0 the list stays null. Otherwise a size comes next, followed by that many
        // element bodies.
        if (parcel.readInt() == 0) {
            accountInfoList = null
        } else {
            // For the stream 1, 2, A, B, the size is 2 and the loop builds [A, B]. For 1, 0 the
            // loop never runs and the result is an empty ArrayList, not null.
            val accountInfoListSize = parcel.readInt()
            val accountInfoListItems = ArrayList<AccountInfoList>(accountInfoListSize)
            for (accountInfoListIndex in 0 until accountInfoListSize) {
                accountInfoListItems.add(AccountInfoList.CREATOR.createFromParcel(parcel))
            }
            accountInfoList = accountInfoListItems
        }
        // These reads must stay in step with the writes that follow the accountInfoList block in
        // writeToParcel.
        hideCallforwarding = parcel.readInt() != 0

        taxNumberAvailable = parcel.readInt() != 0

        taxIdentificationNumber = parcel.readString()


        // The last three values are read in the same order they are written at the end of
        // writeToParcel. A new field belongs at the same position on both sides.
        yesCreditBalance = parcel.readString()
        agreementDeviceName = parcel.readString()
        yesCreditExpired = parcel.readInt() != 0
    }

    /**
     * All accessors return or replace the stored value directly, with no checks or conversion, so
     * a setter can put null into any nullable field.
     */
    fun getMsisdn(): String? {
        return msisdn
    }

    fun setMsisdn(msisdn: String?) {
        this.msisdn = msisdn
    }

    fun getAmountDue(): String? {
        return amountDue
    }

    fun setAmountDue(amountDue: String?) {
        this.amountDue = amountDue
    }

    fun getBillDate(): String? {
        return billDate
    }

    fun setBillDate(billDate: String?) {
        this.billDate = billDate
    }

    fun getDueDate(): String? {
        return dueDate
    }

    fun setDueDate(dueDate: String?) {
        this.dueDate = dueDate
    }

    fun getAccountNumber(): String? {
        return accountNumber
    }

    fun setAccountNumber(accountNumber: String?) {
        this.accountNumber = accountNumber
    }

    fun getAccountStatus(): String? {
        return accountStatus
    }

    fun setAccountStatus(accountStatus: String?) {
        this.accountStatus = accountStatus
    }

    fun getBasePlanName(): String? {
        return basePlanName
    }

    fun setBasePlanName(basePlanName: String?) {
        this.basePlanName = basePlanName
    }


    fun getPackageName(): String? {
        return packageName
    }

    fun setPackageName(packageName: String?) {
        this.packageName = packageName
    }

    fun getContractEndDate(): String? {
        return contractEndDate
    }

    fun setContractEndDate(contractEndDate: String?) {
        this.contractEndDate = contractEndDate
    }

    fun getDepositAndAdvancePayment(): String? {
        return depositAndAdvancePayment
    }

    fun setDepositAndAdvancePayment(depositAndAdvancePayment: String?) {
        this.depositAndAdvancePayment = depositAndAdvancePayment
    }

    fun getServerTimeStamp(): String? {
        return serverTimeStamp
    }

    fun setServerTimeStamp(serverTimeStamp: String?) {
        this.serverTimeStamp = serverTimeStamp
    }

    fun getCreditClass(): String? {
        return creditClass
    }

    fun setCreditClass(creditClass: String?) {
        this.creditClass = creditClass
    }

    fun getEligibleForPlanUpgrade(): Boolean {
        return eligibleForPlanUpgrade
    }

    fun setEligibleForPlanUpgrade(eligibleForPlanUpgrade: Boolean) {
        this.eligibleForPlanUpgrade = eligibleForPlanUpgrade
    }

    fun getDisplayUsageLimit(): String? {
        return displayUsageLimit
    }

    fun setDisplayUsageLimit(displayUsageLimit: String?) {
        this.displayUsageLimit = displayUsageLimit
    }

    fun getDisplayAvailableUsageLimit(): String? {
        return displayAvailableUsageLimit
    }

    fun setDisplayAvailableUsageLimit(displayAvailableUsageLimit: String?) {
        this.displayAvailableUsageLimit = displayAvailableUsageLimit
    }

    fun getDisplayUnbilledAmount(): String? {
        return displayUnbilledAmount
    }

    fun setDisplayUnbilledAmount(displayUnbilledAmount: String?) {
        this.displayUnbilledAmount = displayUnbilledAmount
    }

    fun getEligibleForRewardReferral(): Boolean {
        return eligibleForRewardReferral
    }

    fun setEligibleForRewardReferral(eligibleForRewardReferral: Boolean) {
        this.eligibleForRewardReferral = eligibleForRewardReferral
    }

    fun getMnpApplicable(): Boolean {
        return mnpApplicable
    }

    fun setMnpApplicable(mnpApplicable: Boolean) {
        this.mnpApplicable = mnpApplicable
    }

    fun getPersonalDetails(): PersonalDetails? {
        return personalDetails
    }

    fun setPersonalDetails(personalDetails: PersonalDetails?) {
        this.personalDetails = personalDetails
    }

    fun getYesAccountTonnageDetail(): YesAccountTonnageDetail? {
        return yesAccountTonnageDetail
    }

    fun setYesAccountTonnageDetail(yesAccountTonnageDetail: YesAccountTonnageDetail?) {
        this.yesAccountTonnageDetail = yesAccountTonnageDetail
    }

    fun getSupplementaryPlanPurchaseApplicable(): Boolean {
        return supplementaryPlanPurchaseApplicable
    }

    fun setSupplementaryPlanPurchaseApplicable(supplementaryPlanPurchaseApplicable: Boolean) {
        this.supplementaryPlanPurchaseApplicable = supplementaryPlanPurchaseApplicable
    }

    fun getMnpAccountStatus(): String? {
        return mnpAccountStatus
    }

    fun setMnpAccountStatus(mnpAccountStatus: String?) {
        this.mnpAccountStatus = mnpAccountStatus
    }

    fun getESimUser(): Boolean {
        return eSimUser
    }

    fun setESimUser(eSimUser: Boolean) {
        this.eSimUser = eSimUser
    }

    fun getShowEsimDownload(): Boolean {
        return showEsimDownload
    }

    fun setShowEsimDownload(showEsimDownload: Boolean) {
        this.showEsimDownload = showEsimDownload
    }

    fun getESimIccid(): String? {
        return eSimIccid
    }

    fun setESimIccid(eSimIccid: String?) {
        this.eSimIccid = eSimIccid
    }

    /**
     * The list returned is the stored reference itself. After a Parcel round trip, that reference
     * is the ArrayList built in the Parcel constructor.
     */
    fun getAccountInfoList(): List<AccountInfoList>? {
        return accountInfoList
    }

    /**
     * Passing null here makes writeToParcel emit just the flag 0, and the unparceled copy then
     * gets a null list.
     */
    fun setAccountInfoList(accountInfoList: List<AccountInfoList>?) {
        this.accountInfoList = accountInfoList
    }

    fun getHideCallforwarding(): Boolean {
        return hideCallforwarding
    }

    fun setHideCallforwarding(hideCallforwarding: Boolean) {
        this.hideCallforwarding = hideCallforwarding
    }


    fun getTaxNumberAvailable(): Boolean {
        return taxNumberAvailable
    }

    fun setTaxNumberAvailable(taxNumberAvailable: Boolean) {
        this.taxNumberAvailable = taxNumberAvailable
    }

    fun getTaxIdentificationNumber(): String? {
        return taxIdentificationNumber
    }

    fun setTaxIdentificationNumber(taxIdentificationNumber: String?) {
        this.taxIdentificationNumber = taxIdentificationNumber
    }

    fun getYesCreditBalance(): String? {
        return yesCreditBalance
    }

    fun setYesCreditBalance(yesCreditBalance: String?) {
        this.yesCreditBalance = yesCreditBalance
    }

    fun getAgreementDeviceName(): String? {
        return agreementDeviceName
    }

    fun setAgreementDeviceName(agreementDeviceName: String?) {
        this.agreementDeviceName = agreementDeviceName
    }

    fun getYesCreditExpired(): Boolean {
        return yesCreditExpired
    }

    fun setYesCreditExpired(yesCreditExpired: Boolean) {
        this.yesCreditExpired = yesCreditExpired
    }

    /**
     * Writes every field in one fixed sequence that the private Parcel constructor reads back. The
     * flags argument is passed on unchanged to each nested writeToParcel call.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(msisdn)
        dest.writeString(amountDue)
        dest.writeString(billDate)
        dest.writeString(dueDate)
        dest.writeString(accountNumber)
        dest.writeString(accountStatus)
        dest.writeString(basePlanName)
        dest.writeString(packageName)
        dest.writeString(contractEndDate)
        dest.writeString(depositAndAdvancePayment)
        dest.writeString(serverTimeStamp)
        dest.writeString(creditClass)
        // true becomes 1 and false becomes 0. The reader treats any nonzero int as true.
        dest.writeInt(if (eligibleForPlanUpgrade == true) 1 else 0)
        dest.writeString(displayUsageLimit)
        dest.writeString(displayAvailableUsageLimit)
        dest.writeString(displayUnbilledAmount)
        dest.writeInt(if (eligibleForRewardReferral == true) 1 else 0)
        dest.writeInt(if (mnpApplicable == true) 1 else 0)
        // A non-null object is written as 1 followed by its own body. The !! is safe inside this
        // block because nothing between the null check and the call changes the field.
        if (personalDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            personalDetails!!.writeToParcel(dest, flags)
        }
        // Uses the same flag-then-body layout as personalDetails, and the reader depends on it.
        if (yesAccountTonnageDetail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            yesAccountTonnageDetail!!.writeToParcel(dest, flags)
        }
        dest.writeInt(if (supplementaryPlanPurchaseApplicable == true) 1 else 0)
        dest.writeString(mnpAccountStatus)
        dest.writeInt(if (eSimUser == true) 1 else 0)
        dest.writeInt(if (showEsimDownload == true) 1 else 0)
        dest.writeString(eSimIccid)
        // For a list of two items the stream is 1, 2, then each item's body. An empty list gives
        // 1, 0, and null gives only 0.
        if (accountInfoList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size has to come before the elements, because the reader uses it to size the
            // ArrayList and to know how many element bodies to read.
            dest.writeInt(accountInfoList!!.size)
            for (accountInfoListIndex in accountInfoList!!.indices) {
                accountInfoList!![accountInfoListIndex].writeToParcel(dest, flags)
            }
        }
        // This and the following writes have to match the order of the final reads in the Parcel
        // constructor.
        dest.writeInt(if (hideCallforwarding == true) 1 else 0)

        dest.writeInt(if (taxNumberAvailable == true) 1 else 0)

        dest.writeString(taxIdentificationNumber)


        dest.writeString(yesCreditBalance)
        dest.writeString(agreementDeviceName)
        // This is the last value in the stream. Anything added after it must also be read last in
        // the Parcel constructor.
        dest.writeInt(if (yesCreditExpired == true) 1 else 0)
    }

    /**
     * Android calls createFromParcel with a Parcel positioned at the start of this object's data,
     * and the private constructor then reads its whole stream.
     */
    class Creator : Parcelable.Creator<ResponseGetDashboardDetails> {

        override fun createFromParcel(parcel: Parcel): ResponseGetDashboardDetails {
            return ResponseGetDashboardDetails(parcel)
        }

        /**
         * Builds an array of the requested size with every slot null, for Parcel code that reads
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<ResponseGetDashboardDetails?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ResponseGetDashboardDetails> = Creator()
    }
}
