package my.yes.myyes4g.webservices.response.chatbot.message;

import P5.ApiMember;
import P5.ApiKey;

/**
 * result and status may be null, and timestamp is kept as a String.
 */
public final class ResponseSendMessage {

    public static final int $stable = 8;
    @ApiKey("id")
    @ApiMember
    private String id;

    @ApiKey("lang")
    @ApiMember
    private String lang;

    @ApiKey("result")
    @ApiMember
    private Result result;

    @ApiKey("sessionId")
    @ApiMember
    private String sessionId;

    @ApiKey("status")
    @ApiMember
    private Status status;

    @ApiKey("timestamp")
    @ApiMember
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
