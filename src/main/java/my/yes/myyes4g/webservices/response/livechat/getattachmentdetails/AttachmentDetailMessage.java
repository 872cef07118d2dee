package my.yes.myyes4g.webservices.response.livechat.getattachmentdetails;

import P5.a_2;
import P5.c_2;

/**
 * userData is null until set, so check it before reading the limits.
 */
public final class AttachmentDetailMessage {
    public static final int $stable = 8;
    @a_2
    @c_2("userData")
    private AttachmentUserData userData;

    public final AttachmentUserData getUserData() {
        return this.userData;
    }

    public final void setUserData(AttachmentUserData userData) {
        this.userData = userData;
    }
}
