package my.yes.myyes4g.webservices.response.chatbot.message;

import P5.ApiMember;
import P5.ApiKey;

/**
 * Every field is a String, isFallbackIntent included, so callers compare text rather than test a
 * boolean.
 */
public final class Metadata {

    public static final int $stable = 0;
    @ApiKey("intentId")
    @ApiMember
    private String intentId;

    @ApiKey("intentName")
    @ApiMember
    private String intentName;

    @ApiKey("isFallbackIntent")
    @ApiMember
    private String isFallbackIntent;

    @ApiKey("webhookForSlotFillingUsed")
    @ApiMember
    private String webhookForSlotFillingUsed;

    @ApiKey("webhookUsed")
    @ApiMember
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

    /**
     * Named like a boolean check, but returns the raw String.
     */
    public final String isFallbackIntent() {
        return isFallbackIntent;
    }
}
