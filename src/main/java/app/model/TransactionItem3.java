package app.model;

/** A transaction item3 as the server's JSON carries it (keys = field names). */
public class TransactionItem3 {
    public double aadhaar;
    public double aadhaarValue;
    public String accountNumber;
    public double amount;
    public String bankName;
    public String cardNumber;
    public String cardType;
    public String closingBalance;
    public String customerName;
    public String dateTime;
    public double discount;
    public String message;
    public String mobile;
    public String mobileNumber;
    public String openingBalance;
    public String operatorId;
    public String operatorName;
    public String orderId;
    public String paymentMode;
    public String referenceNumber;
    public String remark;
    public String serviceCharge;
    public String serviceName;
    public String serviceType;
    public String status;
    public String transactionId;
    public String userName;
    public String time;
    public String remarks;
    public String productName;
    public String utrNumber;
    public String beneficiaryName;
    public String ifscCode;
}
