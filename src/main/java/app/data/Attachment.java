package app.data;

/** A shop photo the agent uploaded (keys = field names): its picture's address, which photo it is (Front, Side, Interior), its review status and remark, when it was sent and its document id. */
public class Attachment {
    public String imageUrl;
    public String imageType;
    public String status;
    public String remark;
    public String createdAt;
    public String documentId;
}
