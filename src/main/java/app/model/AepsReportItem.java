package app.model;

/** A row of the wallet withdrawal report, keys = field names. */
public class AepsReportItem {
    public String transactionId;
    public String time;
    public String status;
    public String aadharNo;
    public double amount;
    public String comments;
}
