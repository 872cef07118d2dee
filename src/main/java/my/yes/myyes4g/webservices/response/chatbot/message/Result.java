package my.yes.myyes4g.webservices.response.chatbot.message;

import P5.ApiMember;
import P5.ApiKey;

import java.util.List;

/**
 * score is a String, not a number, and contexts holds plain Objects, so each element needs a cast.
 */
public final class Result {

    public static final int $stable = 8;
    @ApiKey("action")
    @ApiMember
    private String action;

    @ApiKey("actionIncomplete")
    @ApiMember
    private boolean actionIncomplete;

    @ApiKey("contexts")
    @ApiMember
    private List<Object> contexts;

    @ApiKey("fulfillment")
    @ApiMember
    private Fulfillment fulfillment;

    @ApiKey("resolvedQuery")
    @ApiMember
    private String resolvedQuery;

    @ApiKey("score")
    @ApiMember
    private String score;

    @ApiKey("source")
    @ApiMember
    private String source;

    public final String getAction() {
        return action;
    }

    /**
     * Reads false when nothing assigns it.
     */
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
