package app.ui;

import app.adapter.TransactionHistoryAdapter2;

/** What the withdrawal history's rows act through: the history screen (status checks, reload). */
public class FragmentActionListener implements TransactionHistoryAdapter2.TransactionActionListener {
    public final WithdrawTransactionHistoryFragment fragment;

    public FragmentActionListener(WithdrawTransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
