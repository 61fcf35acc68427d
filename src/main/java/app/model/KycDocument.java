package app.model;

/**
 * A document the KYC asks for (JSON keys = field names): its id and name; on the screen, the request code
 * of its picture, the picture chosen (imagePath) and whether it was uploaded.
 */
public class KycDocument {
    public int documentId;
    public String documentName;
    public int requestCode;
    public String imagePath;
    public boolean imageSelected;
    public boolean uploaded;
}
