package app.aeps.report;

import android.view.View;

import app.model.Transaction;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.bbps.R;


/** Answer of the bill payment transaction list: the rows the search field's filter keeps, or why there are none. */
public class TransactionListListener implements ResponseCallback {
    public final TransactionFragment fragment;

    public TransactionListListener(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getMessage(response));
            return;
        }
        fragment.transactions = ResponseParser.list(response, Transaction.class);
        fragment.searchView.setText(fragment.searchView.getText());
        done(fragment.transactions.isEmpty());
        if (fragment.transactions.isEmpty()) {
            fragment.showError(TransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), TransactionFragment.appContext.getString(R.string.no_data),
                    TransactionFragment.appContext.getString(R.string.We_cant_find_anything_matching_your_search));
        }
    }

    @Override
    public void onError(String message) {
        done(true);
        fragment.showError(TransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), TransactionFragment.appContext.getString(R.string.Error_Occurred), message);
    }

    /** The shimmer and the refresh end; the list shows, or the error view in its place. */
    void done(boolean error) {
        fragment.shimmerLayout.stopShimmer();
        fragment.shimmerLayout.setVisibility(View.GONE);
        fragment.refreshLayout.setRefreshing(false);
        fragment.transactionList.setVisibility(error ? View.GONE : View.VISIBLE);
        fragment.errorLayout.setVisibility(error ? View.VISIBLE : View.GONE);
    }
}
