/*
 * Reply to an attachment-details request in live chat: a chat-ended flag, a numeric status code,
 * and a list of AttachmentDetailMessage entries, each holding an AttachmentUserData with upload
 * limits. Reading a limit takes the path messages, then one message's userData, then one of its
 * getters. Both the list and each userData may be null.
 */
package my.yes.myyes4g.webservices.response.livechat.getattachmentdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ResponseAttachmentDetails {
    public static final int $stable = 8;
    @Expose
    @SerializedName("chatEnded")
    private boolean chatEnded;
    /**
     * Null when the messages key is absent; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("messages")
    private List<AttachmentDetailMessage> messages;
    @Expose
    @SerializedName("statusCode")
    private long statusCode;

    public final boolean getChatEnded() {
        return this.chatEnded;
    }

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
