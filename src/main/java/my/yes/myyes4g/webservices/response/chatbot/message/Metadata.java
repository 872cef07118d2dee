/*
 * Reads intent details from a chatbot reply. All five values come from Gson, since the class has
 * no setters, and each is kept as text.
 */
package my.yes.myyes4g.webservices.response.chatbot.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Metadata {

    public static final int $stable = 0;
    @SerializedName("intentId")
    @Expose
    private String intentId;

    @SerializedName("intentName")
    @Expose
    private String intentName;

    /**
     * Held as a String, not a boolean, so callers compare its text. Its getter, isFallbackIntent,
     * returns that String as it is.
     */
    @SerializedName("isFallbackIntent")
    @Expose
    private String isFallbackIntent;

    @SerializedName("webhookForSlotFillingUsed")
    @Expose
    private String webhookForSlotFillingUsed;

    @SerializedName("webhookUsed")
    @Expose
    private String webhookUsed;

    public final String getIntentId() {
        return intentId;
    }

    public final String getIntentName() {
        return intentName;
    }

    public final String getWebhookForSlotFillingUsed() {
        return webhookForSlotFillingUsed;
    }

    public final String getWebhookUsed() {
        return webhookUsed;
    }

    public final String isFallbackIntent() {
        return isFallbackIntent;
    }
}
