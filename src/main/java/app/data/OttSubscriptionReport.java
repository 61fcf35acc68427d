package app.data;

/** A row of the OTT subscription report (keys = field names). */
public class OttSubscriptionReport {
    public String transactionId;
    public String dateTime;
    public String operator;
    public String duration;
    public String status;
    public String mobileNumber;
    public String email;
    public String amount;
    public String commission;
    public String tds;
    public String source;
}
