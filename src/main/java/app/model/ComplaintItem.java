package app.model;

/** A complaint item as the server's JSON carries it (keys = field names). */
public class ComplaintItem {
    public String comments;
    public String complaintId;
    public String complaintType;
    public String issueType;
    public String resolution;
    public String status;
    public String time;
    public String transactionId;
    public String complaintTypeId;
    public String issueId;
    public String statusId;
    public String insertedBy;

    public ComplaintItem() {
    }

    /** A complaint row in the order of the complaints answer's keys. */
    public ComplaintItem(String time, String complaintId, String complaintTypeId, String complaintType, String transactionId,
                         String issueId, String issueType, String comments, String statusId, String status,
                         String resolution, String insertedBy) {
        this.time = time;
        this.complaintId = complaintId;
        this.complaintTypeId = complaintTypeId;
        this.complaintType = complaintType;
        this.transactionId = transactionId;
        this.issueId = issueId;
        this.issueType = issueType;
        this.comments = comments;
        this.statusId = statusId;
        this.status = status;
        this.resolution = resolution;
        this.insertedBy = insertedBy;
    }
}
