package app.dmt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.dmt.model.ReportItem2;

/** Narrows the loaded history to rows whose id, mobile or beneficiary contain the typed text. */
public class TransactionSearchTextWatcher implements TextWatcher {
    public final TransactionHistoryFragment fragment;

    public TransactionSearchTextWatcher(TransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private static boolean has(String value, String text) {
        return value != null && value.toLowerCase().contains(text);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim().toLowerCase();
        fragment.filteredItems.clear();
        for (ReportItem2 item : fragment.items) {
            if (text.isEmpty() || has(item.transactionId, text) || has(item.mobile, text) || has(item.beneficiaryName, text))
                fragment.filteredItems.add(item);
        }
        fragment.adapter.notifyDataSetChanged();
        if (text.isEmpty() && fragment.items.size() > 0) {
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.transactionList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
