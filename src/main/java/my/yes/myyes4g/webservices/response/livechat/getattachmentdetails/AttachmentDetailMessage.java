/*
 * Wraps one entry of the attachment-details messages array. Its only content is an
 * AttachmentUserData object, which is null when the message has no userData key.
 */
package my.yes.myyes4g.webservices.response.livechat.getattachmentdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AttachmentDetailMessage {
    public static final int $stable = 8;
    @Expose
    @SerializedName("userData")
    private AttachmentUserData userData;

    public final AttachmentUserData getUserData() {
        return this.userData;
    }

    public final void setUserData(AttachmentUserData userData) {
        this.userData = userData;
    }
}
