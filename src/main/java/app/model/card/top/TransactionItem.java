package app.model.card.top;

/** A transaction item as the server's JSON carries it (keys = field names). */
public class TransactionItem {
}
