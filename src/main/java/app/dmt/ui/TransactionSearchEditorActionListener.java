package app.dmt.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** The keyboard's search key on the history: asks the server for the typed transaction id. */
public class TransactionSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final TransactionHistoryFragment fragment;
    public final View root;

    public TransactionSearchEditorActionListener(TransactionHistoryFragment fragment, View root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) return false;
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.transactionList.setVisibility(View.GONE);
        fragment.shimmerLayout.setVisibility(View.VISIBLE);
        fragment.shimmerLayout.startShimmer();
        new AgentTransactionTask(fragment).run();
        return true;
    }
}
