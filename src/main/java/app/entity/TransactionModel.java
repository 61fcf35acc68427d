package app.entity;

/** A transaction model as the server's JSON carries it (keys = field names). */
public class TransactionModel {
    public String amount;
    public String emailId;
    public String mobileNo;
    public String operator;
    public String plan;
    public String status;
    public String transactionDate;
    public String transactionId;
}
