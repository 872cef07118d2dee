/*
 * Reads one chatbot message: its "speech" text and a numeric "type". The type stays 0 when the key
 * is absent, and since there are no setters, values come only from Gson.
 */
package my.yes.myyes4g.webservices.response.chatbot.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Message {

    public static final int $stable = 0;
    @SerializedName("speech")
    @Expose
    private String speech;

    @SerializedName("type")
    @Expose
    private long type;

    public final String getSpeech() {
        return speech;
    }

    public final long getType() {
        return type;
    }
}
