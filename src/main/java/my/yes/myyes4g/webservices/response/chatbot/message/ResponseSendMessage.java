/*
 * Top-level reply to a sent chatbot message, read by Gson. It holds plain string fields plus a
 * nested Result with the query and fulfillment and a nested Status with the outcome code. Any
 * object missing from the JSON stays null, so getResult and getStatus can return null.
 */
package my.yes.myyes4g.webservices.response.chatbot.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResponseSendMessage {

    public static final int $stable = 8;
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("lang")
    @Expose
    private String lang;

    @SerializedName("result")
    @Expose
    private Result result;

    @SerializedName("sessionId")
    @Expose
    private String sessionId;

    @SerializedName("status")
    @Expose
    private Status status;

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    public final String getId() {
        return id;
    }

    public final String getLang() {
        return lang;
    }

    public final Result getResult() {
        return result;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final Status getStatus() {
        return status;
    }

    public final String getTimestamp() {
        return timestamp;
    }
}
