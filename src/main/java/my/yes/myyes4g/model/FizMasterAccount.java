/*
 * Pairs a master account id with an active account id; both are set only in the constructor and
 * read through getters, with package access to the fields and no setters.
 */
package my.yes.myyes4g.model;

public class FizMasterAccount {
    String masterAccountYesId;
    String activeAccountYesID;

    public FizMasterAccount(String masterAccountYesId, String activeAccountYesID) {
        this.masterAccountYesId = masterAccountYesId;
        this.activeAccountYesID = activeAccountYesID;
    }

    public String getActiveAccountYesID() {
        return activeAccountYesID;
    }

    public String getMasterAccountYesId() {
        return masterAccountYesId;
    }
}
