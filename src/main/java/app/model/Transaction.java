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
    // The cash deposit list's row: its reference, charges, and the commission and TDS of each role in the chain.
    public String aadhaarNumber;
    public String referenceNumber;
    public String commission;
    public String userId;
    public String agentId, agentCommission, agentTds;
    public String distributorId, distributorCommission, distributorTds;
    public String superDistributorId, superDistributorCommission, superDistributorTds;
    public String masterDistributorId, masterDistributorCommission, masterDistributorTds;
    public String billerName;

    /** The id the transaction lists are searched by. */
    public String getOrderID() {
        return transactionId;
    }
}
