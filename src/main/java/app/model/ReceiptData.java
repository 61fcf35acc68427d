package app.model;

/** A micro-ATM transaction as its receipt shows it (keys = field names). */
public class ReceiptData extends JsonParcelable {

    public static final Creator<ReceiptData> CREATOR = creator(ReceiptData.class);

    public String transactionId;
    public boolean success;
    public String date;
    public String time;
    public String terminalId;
    public String transactionType;
    public double amount;
    public double balanceAmount;
    public String rrn;
    public String companyCode;
    public String cardNumber;
    public String cardType;
    public String bankName;
    public String mobileNumber;
    public String referenceNumber;
    public String customerName;
    public String serviceCharge;
    public String operatorName;
    public String operatorId;
    public String userId;
    public String message;
    public String merchantName;
    public String merchantId;
    public String statusCode;
}
