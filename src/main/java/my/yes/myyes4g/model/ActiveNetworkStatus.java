/*
 * A plain mutable holder of one subscription's details: sixteen private fields, each with a getter
 * and a setter that read or write it unchanged. Nothing is validated or derived, so unset strings
 * read as null and unset ints read as 0.
 */
package my.yes.myyes4g.model;

/** One active SIM subscription as DualSimManagerLolipop reads it (carrier, MCC/MNC, number, slot). */
public class ActiveNetworkStatus {
    private String carrierName;
    private String imsi;
    private String displayName;
    private String subscriberID;
    /**
     * subscriptionSlotId and slotno are two separate ints; nothing here keeps them in step, so a
     * caller must set each one it relies on.
     */
    private int subscriptionSlotId;
    /**
     * MCC and MNC are kept as strings, so any leading zeros in a code are kept.
     */
    private String mcc;
    private String mnc;
    private String networkType;
    private String roamingStatus;
    /**
     * This is an int, so an unset strength reads as 0, the same as a real zero reading.
     */
    private int signalStrength;
    private int slotno;
    /**
     * Start and end times are text, kept in whatever form the caller sets.
     */
    private String startTime;
    private String endTime;
    private String phoneNumber;
    private String countryName;
    /**
     * SIM state is held as a String, so a numeric state has to be turned into text before it is
     * set.
     */
    private String simState;

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSubscriberID() {
        return subscriberID;
    }

    public void setSubscriberID(String subscriberID) {
        this.subscriberID = subscriberID;
    }

    public int getSubscriptionSlotId() {
        return subscriptionSlotId;
    }

    public void setSubscriptionSlotId(int subscriptionSlotId) {
        this.subscriptionSlotId = subscriptionSlotId;
    }

    /**
     * The accessors spell MCC and MNC in capitals while the fields are lower case; JavaBeans
     * introspection therefore names these properties MCC and MNC, not mcc and mnc.
     */
    public String getMCC() {
        return mcc;
    }

    public void setMCC(String mcc) {
        this.mcc = mcc;
    }

    public String getMNC() {
        return mnc;
    }

    public void setMNC(String mnc) {
        this.mnc = mnc;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getRoamingStatus() {
        return roamingStatus;
    }

    public void setRoamingStatus(String roamingStatus) {
        this.roamingStatus = roamingStatus;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public int getSlotno() {
        return slotno;
    }

    public void setSlotno(int slotno) {
        this.slotno = slotno;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getSimState() {
        return simState;
    }

    public void setSimState(String simState) {
        this.simState = simState;
    }
}
