/*
 * Holds one attachment's id, name, path, URI and optional Base64 image text, plus a flag marking a
 * text file, as a plain mutable value object with getters and setters. Every string starts as ""
 * and the flag as false, so a field becomes null only if a constructor or setter is handed null.
 */
package my.yes.myyes4g.model;

public class AttachmentDocument {
    private String documentID = "";
    private String documentName = "";
    private String documentPath = "";
    private String documentUri = "";
    private String imageBase64Data = ""; // Image base 64 string
    private boolean isTextFile = false;

    public AttachmentDocument() {
    }
    /**
     * Leaves the Base64 data as "" and the text flag false, so objects built here read as non-text
     * attachments with no inline image data.
     */
    public AttachmentDocument(String documentID, String documentName, String documentPath, String documentUri) {
        this.documentID = documentID;
        this.documentName = documentName;
        this.documentPath = documentPath;
        this.documentUri=documentUri;
    }

    /**
     * Sets all six fields, including the Base64 image string and text-file flag that the
     * four-argument form leaves at their defaults.
     */
    public AttachmentDocument(String documentID, String documentName, String documentPath, String documentUri, String imageBase64Data, boolean isTextFile) {
        this.documentID = documentID;
        this.documentName = documentName;
        this.documentPath = documentPath;
        this.documentUri = documentUri;
        this.imageBase64Data = imageBase64Data;
        this.isTextFile = isTextFile;
    }

    public String getDocumentID() {
        return documentID;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public String getDocumentUri() {
        return documentUri;
    }

    public String getImageBase64Data() {
        return imageBase64Data;
    }

    public boolean isTextFile() {
        return isTextFile;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public void setDocumentUri(String documentUri) {
        this.documentUri = documentUri;
    }

    public void setImageBase64Data(String imageBase64Data) {
        this.imageBase64Data = imageBase64Data;
    }

    public void setTextFile(boolean textFile) {
        isTextFile = textFile;
    }
}
