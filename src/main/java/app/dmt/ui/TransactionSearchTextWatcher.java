package app.dmt.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.dmt.model.ReportItem2;

/** Narrows the loaded history to rows whose id, mobile or beneficiary contain the typed text; an emptied field reloads it. */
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
        // an emptied field loads the history again (a search's answer replaced it)
        if (text.isEmpty()) {
            fragment.onRefresh();
            return;
        }
        fragment.filteredItems.clear();
        for (ReportItem2 item : fragment.items) {
            if (has(item.transactionId, text) || has(item.mobile, text) || has(item.beneficiaryName, text))
                fragment.filteredItems.add(item);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
