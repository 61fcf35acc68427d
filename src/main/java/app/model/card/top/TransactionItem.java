package app.model.card.top;

/** A managed card's transaction (a top-up, a status change, ...) as the server's JSON carries it (keys = field names). */
public class TransactionItem {
    public String time;
    public String transactionId;
    public String status;
    public String cardRefNo;
    public String source;
    public String amount;
}
