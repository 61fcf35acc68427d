package app.ui;

import app.adapter.TransactionHistoryAdapter3;

/** The row actions of the LIC transactions list: a status check runs from the list's screen. */
public class ReportActionListener implements TransactionHistoryAdapter3.OnTransactionActionListener {
    public final ReportFragment fragment;

    public ReportActionListener(ReportFragment fragment) {
        this.fragment = fragment;
    }
}
