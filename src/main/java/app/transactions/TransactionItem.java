package app.transactions;

/**
 * A payment-acceptance transaction as the link search lists it (JSON keys = field names): a payment link
 * (transactionType 18), a QR for an amount (19) or a UPI collect request (21); payLink is the link sent.
 */
public class TransactionItem {
    public String transactionId, time, status, name, mobile, email, payLink;
    public double amount;
    public int transactionType;
}
