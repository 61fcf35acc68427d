package app.data;

/** A row of the credit-card bill transactions (keys = field names); network is the card's, by its number. */
public class CreditCardTransaction {
    public String date;
    public String status;
    public String transactionId;
    public String mobileNumber;
    public String customerName;
    public String amount;
    public String network;
    public String cardNumber;
    public String bankRrn;
}
