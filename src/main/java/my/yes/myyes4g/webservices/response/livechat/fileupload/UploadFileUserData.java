package my.yes.myyes4g.webservices.response.livechat.fileupload;

import P5.a_2;
import P5.c_2;

/**
 * The id starts as an empty string, not null.
 */
public final class UploadFileUserData {
    public static final int $stable = 8;
    @a_2
    @c_2("file-id")
    private String fileId = "";

    public final String getFileId() {
        return this.fileId;
    }

    public final void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
