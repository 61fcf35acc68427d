package app.model;

/** A transaction as the server's JSON carries it (keys = field names). */
public class Transaction extends JsonParcelable {

    public static final Creator<Transaction> CREATOR = creator(Transaction.class);

    public String aadhaar;
    public String accountNumber;
    public double amount;
    public String bankName;
    public String beneficiaryName;
    public String dateTime;
    public String inputLabel;
    public String inputValue;
    public String mobile;
    public String mobileNumber;
    public String refTxnId;
    public String rrn;
    public String serviceCharge;
    public String status;
    public String time;
    public String transactionId;
    public String txnId;
    public String billerName;

    /** The id the transaction lists are searched by. */
    public String getOrderID() {
        return transactionId;
    }
}
