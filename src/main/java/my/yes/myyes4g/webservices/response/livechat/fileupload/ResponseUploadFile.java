package my.yes.myyes4g.webservices.response.livechat.fileupload;

import P5.a_2;
import P5.c_2;

/**
 * Unset values read as false, 0 and null. A reply without these fields looks the same as a false
 * or zero one.
 */
public final class ResponseUploadFile {
    public static final int $stable = 8;
    @a_2
    @c_2("chatEnded")
    private boolean chatEnded;
    @a_2
    @c_2("statusCode")
    private long statusCode;
    @a_2
    @c_2("userData")
    private UploadFileUserData userData;

    /**
     * Is false by default, so false alone does not show the chat is still open.
     */
    public final boolean getChatEnded() {
        return this.chatEnded;
    }

    public final long getStatusCode() {
        return this.statusCode;
    }

    public final UploadFileUserData getUserData() {
        return this.userData;
    }

    public final void setChatEnded(boolean chatEnded) {
        this.chatEnded = chatEnded;
    }

    public final void setStatusCode(long statusCode) {
        this.statusCode = statusCode;
    }

    public final void setUserData(UploadFileUserData userData) {
        this.userData = userData;
    }
}
