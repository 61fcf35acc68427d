package app.entity;

/** A point item as the server's JSON carries it (keys = field names). */
public class PointItem {
    public String email;
    public String mobile;
    public String pinCode;
    public String remark;
    public String status;
    public String statusCode;
}
