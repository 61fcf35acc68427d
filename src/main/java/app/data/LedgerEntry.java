package app.data;

/** One row of the agent's ledger: when, the transaction, the service, its type, the debit or the credit, a remark and the balance after it. */
public class LedgerEntry {

    public String time;
    public String transactionId;
    public String service;
    public String txnType;
    public String debit;
    public String credit;
    public String remark;
    public String balance;
}
