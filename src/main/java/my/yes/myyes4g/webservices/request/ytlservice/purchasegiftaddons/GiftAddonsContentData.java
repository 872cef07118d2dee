/*
 * Carries the details of a gift add-on request: the add-on name, the sender and receiver names, a
 * message and four flags. Callers fill these through setters and Gson turns them into JSON. Each
 * field is written under the key given in its @SerializedName annotation.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasegiftaddons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GiftAddonsContentData {

    /**
     * Static, so Gson skips it by default and it never reaches the JSON.
     */
    public static final int $stable = 8;
    @SerializedName("addonName")
    @Expose
    private String addonName;

    /**
     * Primitive booleans default to false and can't be null, so Gson always writes all four flags,
     * as false when no setter ran.
     */
    @SerializedName("dataRayaCampaignApplicable")
    @Expose
    private boolean dataRayaCampaignApplicable;

    @SerializedName("giftCampaignApplicable")
    @Expose
    private boolean giftCampaignApplicable;

    /**
     * The string fields stay null until set; Gson's default settings drop null fields, so an unset
     * message leaves its key out.
     */
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("receiverFullName")
    @Expose
    private String receiverFullName;

    @SerializedName("senderName")
    @Expose
    private String senderName;

    /**
     * The two subscribe flags are separate fields with no link in this class; setting one leaves
     * the other as it was.
     */
    @SerializedName("subscribeAutoReload")
    @Expose
    private boolean subscribeAutoReload;

    @SerializedName("subscribeAutoRenewal")
    @Expose
    private boolean subscribeAutoRenewal;

    public final String getAddonName() {
        return addonName;
    }

    public final boolean getDataRayaCampaignApplicable() {
        return dataRayaCampaignApplicable;
    }

    public final boolean getGiftCampaignApplicable() {
        return giftCampaignApplicable;
    }

    public final String getMessage() {
        return message;
    }

    public final String getReceiverFullName() {
        return receiverFullName;
    }

    public final String getSenderName() {
        return senderName;
    }

    public final boolean getSubscribeAutoReload() {
        return subscribeAutoReload;
    }

    public final boolean getSubscribeAutoRenewal() {
        return subscribeAutoRenewal;
    }

    public final void setAddonName(String addonName) {
        this.addonName = addonName;
    }

    public final void setDataRayaCampaignApplicable(boolean dataRayaCampaignApplicable) {
        this.dataRayaCampaignApplicable = dataRayaCampaignApplicable;
    }

    public final void setGiftCampaignApplicable(boolean giftCampaignApplicable) {
        this.giftCampaignApplicable = giftCampaignApplicable;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setReceiverFullName(String receiverFullName) {
        this.receiverFullName = receiverFullName;
    }

    public final void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public final void setSubscribeAutoReload(boolean subscribeAutoReload) {
        this.subscribeAutoReload = subscribeAutoReload;
    }

    public final void setSubscribeAutoRenewal(boolean subscribeAutoRenewal) {
        this.subscribeAutoRenewal = subscribeAutoRenewal;
    }
}
