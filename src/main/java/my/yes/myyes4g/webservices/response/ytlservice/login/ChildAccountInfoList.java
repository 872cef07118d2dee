/*
 * Models a nested account entry that Gson reads from the childAccountInfoList array of
 * AccountInfoList. It uses the same JSON keys and defaults as AccountInfoList but has no child
 * list, no child flag and no position. Nesting therefore stops at one level, and Gson skips any
 * deeper list in the JSON as an unknown key. No constructor is declared, so Gson uses the implicit
 * no-arg one and the field initializers apply.
 */
package my.yes.myyes4g.webservices.response.ytlservice.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Implements Serializable because AccountInfoList, which is Serializable, keeps these entries in a
 * field. Java serialization of the parent would fail on an element that is not serializable.
 */
public class ChildAccountInfoList implements java.io.Serializable {


    /**
     * Each string starts as "", so a key the child JSON lacks reads back as "". An explicit JSON
     * null, or a setter given null, leaves null instead.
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
    /**
     * Flags start false. fizMaster, hidden, dummyMsisdn and hideTerminationDate come only from the
     * JSON or their setters, since nothing here derives one from another.
     */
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
     * This field has no initializer, yet as a boolean field it still starts false like the other
     * flags.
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


    /**
     * The getters return fields as held, with no defaulting at read time, so the "" and false
     * defaults above are all a caller can rely on for a missing key.
     */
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

    /**
     * Setters assign without checks, so they can put null into a string that the JSON could only
     * have made null by sending null explicitly.
     */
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
