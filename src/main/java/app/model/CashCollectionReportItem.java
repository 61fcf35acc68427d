package app.model;

/** A row of the cash collection report as the server's JSON carries it (keys = field names). */
public class CashCollectionReportItem {
    public String transactionId;
    public String dateTime;
    public String status;
    public String mobile;
    public String amount;
    public String billerType;
    public String billerName;
    public String commission;
}
