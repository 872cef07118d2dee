/*
 * Models one account entry of a login reply as Gson maps it from JSON, with its nested entries
 * held as ChildAccountInfoList objects. Every exposed field is filled by key through
 * @SerializedName. isChildAccount and masterAccountPosition carry no annotations and are set only
 * from Java code, through the long constructor or their setters. Strings default to "" and flags
 * to false, but the child list defaults to null. The class is Serializable, and none of its fields
 * is transient.
 */
package my.yes.myyes4g.webservices.response.ytlservice.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountInfoList implements java.io.Serializable {
    /**
     * String fields start as "", so a key missing from the JSON leaves "" when Gson goes through
     * the no-arg constructor. A key sent as JSON null still sets the field to null, so a getter
     * can return null.
     */
    @Expose
    @SerializedName("yesId")
    private String yesId = "";
    @Expose
    @SerializedName("msisdn")
    private String msisdn = "";
    @Expose
    @SerializedName("accountType")
    private String accountType = "";
    @Expose
    @SerializedName("serviceInstanceType")
    private String serviceInstanceType = "";
    @Expose
    @SerializedName("serviceType")
    private String serviceType = "";
    @Expose
    @SerializedName("hierarchyType")
    private String hierarchyType = "";
    @Expose
    @SerializedName("customerName")
    private String customerName = "";
    @Expose
    @SerializedName("expiryDate")
    private String expiryDate = "";

    /**
     * Unlike the strings, this starts as null. An entry whose JSON lacks the key, or one made with
     * either constructor, returns null from getChildAccountInfoList until setChildAccountInfoList
     * runs, so loop over it only after a null check.
     */
    @Expose
    @SerializedName("childAccountInfoList")
    private List<ChildAccountInfoList> childAccountInfoList = null;

    @Expose
    @SerializedName("citizenship")
    private String citizenship = "";
    @Expose
    @SerializedName("accountHierarchyType")
    private String accountHierarchyType = "";
    @Expose
    @SerializedName("packageName")
    private String packageName = "";
    @Expose
    @SerializedName("accountStatus")
    private String accountStatus = "";
    @Expose
    @SerializedName("fizMaster")
    private boolean fizMaster = false;
    @Expose
    @SerializedName("hidden")
    private boolean hidden = false;

    @Expose
    @SerializedName("accountNumber")
    private String accountNumber = "";

    /**
     * This field has no initializer, but a Java boolean field defaults to false, so it behaves
     * like the other flags.
     */
    @Expose
    @SerializedName("sohoPlan")
    private boolean sohoPlan;

    @Expose
    @SerializedName("dummyMsisdn")
    private boolean dummyMsisdn = false;

    @Expose
    @SerializedName("estimatedTerminationDate")
    private String estimatedTerminationDate = "";

    @Expose
    @SerializedName("hideTerminationDate")
    private boolean hideTerminationDate = false;

    private boolean isChildAccount = false;

    /**
     * Declaring the long constructor removes the implicit no-arg one. Keeping this constructor
     * lets Gson call it, so the field initializers run and absent keys keep "" and false.
     */
    public AccountInfoList() {
    }

    /**
     * Copies each argument straight into its field with no checks, so null strings stay null.
     * childAccountInfoList and masterAccountPosition are not parameters and stay null and 0.
     * Arguments are positional and many share a type, so swapping two strings or two booleans
     * still compiles.
     */
    public AccountInfoList(String yesId, String msisdn, String accountType, String serviceInstanceType, String serviceType, String hierarchyType, String customerName, String expiryDate, String citizenship, String accountHierarchyType, String packageName, String accountStatus, boolean fizMaster, boolean hidden, boolean isChildAccount, String accountNumber, boolean sohoPlan, boolean dummyMsisdn, String estimatedTerminationDate, boolean hideTerminationDate) {
        this.yesId = yesId;
        this.msisdn = msisdn;
        this.accountType = accountType;
        this.serviceInstanceType = serviceInstanceType;
        this.serviceType = serviceType;
        this.hierarchyType = hierarchyType;
        this.customerName = customerName;
        this.expiryDate = expiryDate;
        this.citizenship = citizenship;
        this.accountHierarchyType = accountHierarchyType;
        this.packageName = packageName;
        this.accountStatus = accountStatus;
        this.fizMaster = fizMaster;
        this.hidden = hidden;
        this.isChildAccount = isChildAccount;
        this.accountNumber = accountNumber;
        this.sohoPlan = sohoPlan;
        this.dummyMsisdn = dummyMsisdn;
        this.estimatedTerminationDate = estimatedTerminationDate;
        this.hideTerminationDate = hideTerminationDate;
    }

    public String getAccountHierarchyType() {
        return accountHierarchyType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getAccountType() {
        return accountType;
    }

    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it show in this
     * entry.
     */
    public List<ChildAccountInfoList> getChildAccountInfoList() {
        return childAccountInfoList;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEstimatedTerminationDate() {
        return estimatedTerminationDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getHierarchyType() {
        return hierarchyType;
    }

    /**
     * A plain int that starts at 0 and, like isChildAccount, is not annotated, so only
     * setMasterAccountPosition changes it. Nothing here checks its range.
     */
    private int masterAccountPosition = 0;

    public int getMasterAccountPosition() {
        return masterAccountPosition;
    }

    public void setMasterAccountPosition(int masterAccountPosition) {
        this.masterAccountPosition = masterAccountPosition;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getServiceInstanceType() {
        return serviceInstanceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getYesId() {
        return yesId;
    }

    public boolean isChildAccount() {
        return isChildAccount;
    }

    public boolean isDummyMsisdn() {
        return dummyMsisdn;
    }

    public boolean isFizMaster() {
        return fizMaster;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isHideTerminationDate() {
        return hideTerminationDate;
    }

    public boolean isSohoPlan() {
        return sohoPlan;
    }

    public void setAccountHierarchyType(String accountHierarchyType) {
        this.accountHierarchyType = accountHierarchyType;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setChildAccount(boolean childAccount) {
        isChildAccount = childAccount;
    }

    public void setChildAccountInfoList(List<ChildAccountInfoList> childAccountInfoList) {
        this.childAccountInfoList = childAccountInfoList;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDummyMsisdn(boolean dummyMsisdn) {
        this.dummyMsisdn = dummyMsisdn;
    }

    public void setEstimatedTerminationDate(String estimatedTerminationDate) {
        this.estimatedTerminationDate = estimatedTerminationDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFizMaster(boolean fizMaster) {
        this.fizMaster = fizMaster;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setHideTerminationDate(boolean hideTerminationDate) {
        this.hideTerminationDate = hideTerminationDate;
    }

    public void setHierarchyType(String hierarchyType) {
        this.hierarchyType = hierarchyType;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setServiceInstanceType(String serviceInstanceType) {
        this.serviceInstanceType = serviceInstanceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSohoPlan(boolean sohoPlan) {
        this.sohoPlan = sohoPlan;
    }

    public void setYesId(String yesId) {
        this.yesId = yesId;
    }
}
