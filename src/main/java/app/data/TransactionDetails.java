package app.data;

/** A transaction details as the server's JSON carries it (keys = field names). */
public class TransactionDetails extends app.model.JsonParcelable {

    public static final Creator<TransactionDetails> CREATOR = creator(TransactionDetails.class);

    public String balance;
    public String responseCode;
    public String accountNumber;
    public String amount;
    public String bankName;
    public String beneficiaryName;
    public String cardNumber;
    public String customerName;
    public String date;
    public String dateTime;
    public String ifscCode;
    public String merchantName;
    public String mobileNumber;
    public String operatorName;
    public String orderId;
    public String productName;
    public String referenceId;
    public String referenceNumber;
    public String remarks;
    public String serviceName;
    public String status;
    public String time;
    public String transactionId;
    public String transactionStatus;
    public String userId;
    public String userName;
    public String utrNumber;
    public String agentId;
    public String aadhaarNumber;
    public String bankId;
    public String deviceId;
    public String latitude;
    public String longitude;
    public String transactionRef;
}
