/*
 * Holds the result section of a chatbot reply: the resolved query, the action and its completion
 * flag, a score, a source, contexts and a nested Fulfillment.
 */
package my.yes.myyes4g.webservices.response.chatbot.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Result {

    public static final int $stable = 8;
    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("actionIncomplete")
    @Expose
    private boolean actionIncomplete;

    /**
     * Typed as Object, so Gson fills it with its own generic types: JSON objects become maps,
     * arrays become lists and numbers become Double.
     */
    @SerializedName("contexts")
    @Expose
    private List<Object> contexts;

    @SerializedName("fulfillment")
    @Expose
    private Fulfillment fulfillment;

    @SerializedName("resolvedQuery")
    @Expose
    private String resolvedQuery;

    /**
     * Kept as a String; Gson also accepts a JSON number here and stores its text.
     */
    @SerializedName("score")
    @Expose
    private String score;

    @SerializedName("source")
    @Expose
    private String source;

    public final String getAction() {
        return action;
    }

    public final boolean getActionIncomplete() {
        return actionIncomplete;
    }

    public final List<Object> getContexts() {
        return contexts;
    }

    public final Fulfillment getFulfillment() {
        return fulfillment;
    }

    public final String getResolvedQuery() {
        return resolvedQuery;
    }

    public final String getScore() {
        return score;
    }

    public final String getSource() {
        return source;
    }
}
