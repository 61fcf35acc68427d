package app.data;

/**
 * One shop photo of the upload screen, as it is sent with the submission: which photo it is
 * (materialName: Front, Side or Interior; imageId 1, 2 or 3), the id the upload gave its file
 * (documentTypeId), and whether it is uploaded or cancelled ("true"/"false").
 */
public class DocumentItem {
    public String imageUrl;
    public String materialName;
    public String status;
    public String remark;
    public String createdAt;
    public String imageId;
    public int documentTypeId;
    public String isCancel;
    public String isUpload = "false";

    public DocumentItem(String imageUrl, String materialName, String status, String remark, String createdAt,
                        String imageId, int documentTypeId, String isCancel) {
        this.imageUrl = imageUrl;
        this.materialName = materialName;
        this.status = status;
        this.remark = remark;
        this.createdAt = createdAt;
        this.imageId = imageId;
        this.documentTypeId = documentTypeId;
        this.isCancel = isCancel;
    }
}
