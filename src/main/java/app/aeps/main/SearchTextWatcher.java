package app.aeps.main;

import android.text.Editable;
import android.text.TextWatcher;

import app.aeps.model.AepsTransaction;

/**
 * The search field of the history and support screens. History: the shown rows narrow to those whose
 * id, mobile or Aadhaar contain the text, and clearing the text reloads them. Support: clearing the
 * text ends the search and reloads.
 */
public final class SearchTextWatcher implements TextWatcher {
    final TransactionsFragment history;
    final AepsSupportFragment support;

    public SearchTextWatcher(TransactionsFragment history) {
        this.history = history;
        this.support = null;
    }

    public SearchTextWatcher(AepsSupportFragment support) {
        this.history = null;
        this.support = support;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (history != null && text.isEmpty()) {
            // an emptied field loads the history again (a search's answer replaced it)
            history.loadTransactions();
        } else if (history != null) {
            history.filteredTransactions.clear();
            for (AepsTransaction t : history.transactions) {
                if (contains(t.transactionId, text) || contains(t.mobile, text) || contains(t.aadhaar, text)) {
                    history.filteredTransactions.add(t);
                }
            }
            history.adapter.notifyDataSetChanged();
        } else if (text.isEmpty() && AepsSupportFragment.searchActive) {
            AepsSupportFragment.searchActive = false;
            support.onRefresh();
        }
    }

    static boolean contains(String value, String text) {
        return value != null && value.contains(text);
    }
}
