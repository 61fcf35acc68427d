package app.model;

/** A credit card transaction as the server's JSON carries it (keys = field names). */
public class CreditCardTransaction {
    public String amount;
    public String bankRrn;
    public String cardNumber;
    public String customerName;
    public String message;
    public String mobileNo;
    public String referenceValue;
    public String status;
    public String transactionDate;
    public String transactionId;
}
