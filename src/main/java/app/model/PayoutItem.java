package app.model;

/** A payout made through the agent (keys = field names): the transaction list's row and its receipt. */
public class PayoutItem {
    public String transactionId;
    public String date;
    public String status;
    public String mobileNo;
    public String emailId;
    public String amount;
    /** The link the customer opens to give the bank account the payout goes to. */
    public String link;
    public String prnNo;
}
