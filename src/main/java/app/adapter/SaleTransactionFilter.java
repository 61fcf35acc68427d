package app.adapter;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Consumer;

import app.model.TransactionItem3;

/**
 * The search of a transaction list: the rows whose transaction id, mobile, card number or status
 * contain the text (any case); an empty text shows every row.
 */
public class SaleTransactionFilter extends Filter {
    public final RecyclerView.Adapter<?> adapter;
    public final ArrayList<TransactionItem3> all;
    public final Consumer<ArrayList<TransactionItem3>> shown;

    public SaleTransactionFilter(SaleTransactionAdapter adapter) {
        this(adapter, adapter.transactions, rows -> adapter.filteredTransactions = rows);
    }

    public SaleTransactionFilter(MPosWithdrawTransactionAdapter adapter) {
        this(adapter, adapter.transactions, rows -> adapter.filteredTransactions = rows);
    }

    protected SaleTransactionFilter(RecyclerView.Adapter<?> adapter, ArrayList<TransactionItem3> all,
                                    Consumer<ArrayList<TransactionItem3>> shown) {
        this.adapter = adapter;
        this.all = all;
        this.shown = shown;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        String query = text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<TransactionItem3> rows = new ArrayList<>();
        for (TransactionItem3 item : all) {
            String fields = item.transactionId + " " + item.mobile + " " + item.mobileNumber + " " + item.cardNumber + " " + item.status;
            if (query.isEmpty() || fields.toLowerCase(Locale.ROOT).contains(query)) rows.add(item);
        }
        FilterResults results = new FilterResults();
        results.values = query.isEmpty() ? all : rows;
        results.count = ((ArrayList<?>) results.values).size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence text, FilterResults results) {
        shown.accept((ArrayList<TransactionItem3>) results.values);
        adapter.notifyDataSetChanged();
    }
}
