package app.entity;

/** A complaint as the server's JSON carries it (keys = field names). */
public class Complaint {
    public String complaintId;
    public String complaintType;
    public String issueType;
    public String transactionId;
    public String comment;
    public String status;
    public String resolution;
    public String dateTime;
}
