package app.model;

/** A row of the saving account report (keys = field names). */
public class SavingAccountReportItem {
    public String transactionId;
    public String dateTime;
    public String status;
    public String mobileNumber;
    public String amount;
    public String accountNumber;
    public String ifscCode;
    public String tds;
    public String source;
    public String type;
}
