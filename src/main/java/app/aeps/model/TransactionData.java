package app.aeps.model;

/** A transaction data as the server's JSON carries it (keys = field names). */
public class TransactionData extends app.model.Transaction {

    public static final Creator<TransactionData> CREATOR = creator(TransactionData.class);
}
