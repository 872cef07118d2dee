package my.yes.myyes4g.webservices.response.livechat.getattachmentdetails;

import P5.a_2;
import P5.c_2;

import java.util.List;

/**
 * With no matching field, chatEnded stays false and statusCode stays 0, so they match real false
 * and zero values.
 */
public final class ResponseAttachmentDetails {
    public static final int $stable = 8;
    @a_2
    @c_2("chatEnded")
    private boolean chatEnded;
    @a_2
    @c_2("messages")
    private List<AttachmentDetailMessage> messages;
    @a_2
    @c_2("statusCode")
    private long statusCode;

    public final boolean getChatEnded() {
        return this.chatEnded;
    }

    /**
     * Null until set. An empty list and a missing list are different states.
     */
    public final List<AttachmentDetailMessage> getMessages() {
        return this.messages;
    }

    public final long getStatusCode() {
        return this.statusCode;
    }

    public final void setChatEnded(boolean chatEnded) {
        this.chatEnded = chatEnded;
    }

    public final void setMessages(List<AttachmentDetailMessage> messages) {
        this.messages = messages;
    }

    public final void setStatusCode(long statusCode) {
        this.statusCode = statusCode;
    }
}
