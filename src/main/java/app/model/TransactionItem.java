package app.model;

/** A transaction item as the server's JSON carries it (keys = field names). */
public class TransactionItem {
    public String amount;
    public String emailId;
    public String mobileNo;
    public String name;
    public String status;
    public String topupType;
    public String transactionDate;
    public String transactionId;
}
