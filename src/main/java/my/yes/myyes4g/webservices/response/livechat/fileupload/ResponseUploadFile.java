/*
 * Reply to a file upload in live chat: a flag saying whether the chat has ended, a numeric status
 * code, and a nested UploadFileUserData carrying the stored file's identifier.
 */
package my.yes.myyes4g.webservices.response.livechat.fileupload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResponseUploadFile {
    public static final int $stable = 8;
    @Expose
    @SerializedName("chatEnded")
    private boolean chatEnded;
    /**
     * Missing keys leave the primitives at false and 0, so an absent status code can't be told
     * apart from a sent 0.
     */
    @Expose
    @SerializedName("statusCode")
    private long statusCode;
    /**
     * Null when userData is absent, so the file id can be read only after a null check.
     */
    @Expose
    @SerializedName("userData")
    private UploadFileUserData userData;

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
