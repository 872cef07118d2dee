package my.yes.myyes4g.webservices.response.chatbot.message;

import P5.ApiMember;
import P5.ApiKey;

/**
 * type is a long and reads 0 when nothing assigns it.
 */
public final class Message {

    public static final int $stable = 0;
    @ApiKey("speech")
    @ApiMember
    private String speech;

    @ApiKey("type")
    @ApiMember
    private long type;

    public final String getSpeech() {
        return speech;
    }

    public final long getType() {
        return type;
    }
}
