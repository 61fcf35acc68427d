package app.ui;

import app.adapter.LicTransactionHistoryAdapter;

/** The row actions of the LIC transactions list: a status check runs from the list's screen. */
public class ReportActionListener implements LicTransactionHistoryAdapter.OnTransactionActionListener {
    public final ReportFragment fragment;

    public ReportActionListener(ReportFragment fragment) {
        this.fragment = fragment;
    }
}
