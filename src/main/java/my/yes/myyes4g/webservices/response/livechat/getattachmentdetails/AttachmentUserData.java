/*
 * Upload limits carried in an attachment-details message: allowed file types, per-file size, file
 * count and total size, each read from a hyphenated JSON key. All four are kept as strings that
 * default to the empty string, so a missing key reads as "" and never as null. Any numeric use
 * requires the caller to parse the text first.
 */
package my.yes.myyes4g.webservices.response.livechat.getattachmentdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AttachmentUserData {
    public static final int $stable = 8;
    @Expose
    @SerializedName("upload-file-types")
    private String uploadFileTypes = "";
    /**
     * Sizes and counts arrive as text even though they describe numbers. A value such as "5" must
     * be converted before it is compared with a file's size. A missing key gives the empty string,
     * which is not a number, so check for it before converting.
     */
    @Expose
    @SerializedName("upload-max-file-size")
    private String uploadMaxFileSize = "";
    @Expose
    @SerializedName("upload-max-files")
    private String uploadMaxFiles = "";
    @Expose
    @SerializedName("upload-max-total-size")
    private String uploadMaxTotalSize = "";

    public final String getUploadFileTypes() {
        return this.uploadFileTypes;
    }

    public final String getUploadMaxFileSize() {
        return this.uploadMaxFileSize;
    }

    public final String getUploadMaxFiles() {
        return this.uploadMaxFiles;
    }

    public final String getUploadMaxTotalSize() {
        return this.uploadMaxTotalSize;
    }

    public final void setUploadFileTypes(String uploadFileTypes) {
        this.uploadFileTypes = uploadFileTypes;
    }

    public final void setUploadMaxFileSize(String uploadMaxFileSize) {
        this.uploadMaxFileSize = uploadMaxFileSize;
    }

    public final void setUploadMaxFiles(String uploadMaxFiles) {
        this.uploadMaxFiles = uploadMaxFiles;
    }

    public final void setUploadMaxTotalSize(String uploadMaxTotalSize) {
        this.uploadMaxTotalSize = uploadMaxTotalSize;
    }
}
