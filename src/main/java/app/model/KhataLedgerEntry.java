package app.model;

/** One entry of a khata account's ledger (keys = field names): a sale, receipt, purchase or payment. */
public class KhataLedgerEntry {
    public String transactionType;
    public String serviceMode;
    public String txnDate;
    public String dueDate;
    public String remark;
    public String amount;
}
