package my.yes.myyes4g.webservices.response.livechat.getattachmentdetails;

import P5.a_2;
import P5.c_2;

/**
 * Every limit is held as text, not as a number. Callers must parse it and handle an empty or
 * non-numeric value.
 */
public final class AttachmentUserData {
    public static final int $stable = 8;
    @a_2
    @c_2("upload-file-types")
    private String uploadFileTypes = "";
    @a_2
    @c_2("upload-max-file-size")
    private String uploadMaxFileSize = "";
    @a_2
    @c_2("upload-max-files")
    private String uploadMaxFiles = "";
    @a_2
    @c_2("upload-max-total-size")
    private String uploadMaxTotalSize = "";

    public final String getUploadFileTypes() {
        return this.uploadFileTypes;
    }

    /**
     * Returns the raw text, with no unit conversion and no range check.
     */
    public final String getUploadMaxFileSize() {
        return this.uploadMaxFileSize;
    }

    /**
     * This is a count but is still a String. Parse it before comparing it with a number of files.
     */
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
