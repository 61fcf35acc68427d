package app.adapter;

/** The search of the micro-ATM transaction list, as {@link SaleTransactionFilter}. */
public class TransactionFilter extends SaleTransactionFilter {
    public TransactionFilter(TransactionAdapter adapter) {
        super(adapter, adapter.transactions, rows -> adapter.filteredTransactions = rows);
    }
}
