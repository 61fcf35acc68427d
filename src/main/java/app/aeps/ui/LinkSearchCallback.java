package app.aeps.ui;

import android.view.View;

import app.transactions.TransactionItem;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.paymentacceptance.R;

/** Answer of a link search: the transactions list shows what was found (filteredItems) until the search is cleared. */
public final class LinkSearchCallback implements ResponseCallback {
    final TransactionFragment fragment;

    public LinkSearchCallback(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        fragment.filteredItems.clear();
        fragment.filteredItems.addAll(ResponseParser.list(response, TransactionItem.class));
        fragment.adapter.notifyDataSetChanged();
        if (fragment.filteredItems.isEmpty()) {
            show(TransactionFragment.context.getString(R.string.no_data), TransactionFragment.context.getString(R.string.We_cant_find_anything_matching_your_search));
        } else {
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String message) {
        show(TransactionFragment.context.getString(R.string.Error_Occurred), message);
    }

    void show(String title, String message) {
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.showError(TransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data), title, message);
    }
}
