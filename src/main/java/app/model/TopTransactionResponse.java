package app.model;

/** The order-card transactions: status or statusCode 200, and the orders in data. */
public class TopTransactionResponse {
    public int status;
    public int statusCode;
    public TransactionData data;

    /** The orders under the name the order screens use (one class with app.model.TransactionData). */
    public static class TransactionData extends app.model.TransactionData {
    }
}
