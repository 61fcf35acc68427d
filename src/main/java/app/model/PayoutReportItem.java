package app.model;

/** A row of the payout report (keys = field names). */
public class PayoutReportItem {
    public String transactionId;
    public String dateTime;
    public String status;
    public String mobileNumber;
    public String amount;
    public String gst;
    public String source;
}
