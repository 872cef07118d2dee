/*
 * Nested user data of an upload reply holding the file identifier, read from the hyphenated
 * file-id key. It defaults to the empty string when that key is absent.
 */
package my.yes.myyes4g.webservices.response.livechat.fileupload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UploadFileUserData {
    public static final int $stable = 8;
    @Expose
    @SerializedName("file-id")
    private String fileId = "";

    public final String getFileId() {
        return this.fileId;
    }

    public final void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
