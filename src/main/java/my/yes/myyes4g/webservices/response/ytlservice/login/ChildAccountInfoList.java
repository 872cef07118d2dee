package my.yes.myyes4g.webservices.response.ytlservice.login;

import P5.a_2;
import P5.c_2;

/**
 * It has the same annotated fields as AccountInfoList except the child list, so a child entry
 * cannot hold children of its own. It also lacks isChildAccount and masterAccountPosition. Only
 * the implicit no-arg constructor exists, so every field is filled through setters or left at its
 * default: "" for strings, false for flags.
 */
public class ChildAccountInfoList {


    @a_2
    @c_2("yesId")
    private String yesId = "";
    @a_2
    @c_2("msisdn")
    private String msisdn = "";
    @a_2
    @c_2("accountType")
    private String accountType = "";
    @a_2
    @c_2("serviceInstanceType")
    private String serviceInstanceType = "";
    @a_2
    @c_2("serviceType")
    private String serviceType = "";
    @a_2
    @c_2("hierarchyType")
    private String hierarchyType = "";
    @a_2
    @c_2("customerName")
    private String customerName = "";
    @a_2
    @c_2("expiryDate")
    private String expiryDate = "";

    @a_2
    @c_2("citizenship")
    private String citizenship = "";
    @a_2
    @c_2("accountHierarchyType")
    private String accountHierarchyType = "";
    @a_2
    @c_2("packageName")
    private String packageName = "";
    @a_2
    @c_2("accountStatus")
    private String accountStatus = "";
    @a_2
    @c_2("fizMaster")
    private boolean fizMaster = false;
    @a_2
    @c_2("hidden")
    private boolean hidden = false;

    @a_2
    @c_2("accountNumber")
    private String accountNumber = "";

    /**
     * It has no initializer, so it starts as false like the other flags.
     */
    @a_2
    @c_2("sohoPlan")
    private boolean sohoPlan;

    @a_2
    @c_2("dummyMsisdn")
    private boolean dummyMsisdn = false;

    /**
     * Stored as text, so any date handling is left to the caller.
     */
    @a_2
    @c_2("estimatedTerminationDate")
    private String estimatedTerminationDate = "";

    /**
     * This flag is kept apart from estimatedTerminationDate, and setting one never changes the
     * other.
     */
    @a_2
    @c_2("hideTerminationDate")
    private boolean hideTerminationDate = false;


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

    /**
     * Setters store the argument unchecked, so a null replaces the "" default and later getters
     * return null.
     */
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
