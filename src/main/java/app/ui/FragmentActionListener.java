package app.ui;

import app.adapter.WithdrawTransactionHistoryAdapter;

/** What the withdrawal history's rows act through: the history screen (status checks, reload). */
public class FragmentActionListener implements WithdrawTransactionHistoryAdapter.TransactionActionListener {
    public final WithdrawTransactionHistoryFragment fragment;

    public FragmentActionListener(WithdrawTransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
