package app.ui;

import android.view.View;

/** The search key of the linked-wallet transactions' search field, as {@link SearchEditorActionListener}. */
public class PaytmTransactionsSearchEditorActionListener extends SearchEditorActionListener {

    public PaytmTransactionsSearchEditorActionListener(ScreenHost owner, View root) {
        super(owner, root);
    }
}
