package app.ui;

import android.view.View;

/** The search key of the pending top-ups' search field, as {@link SearchEditorActionListener}. */
public class PendingTransactionsSearchEditorActionListener extends SearchEditorActionListener {

    public PendingTransactionsSearchEditorActionListener(ScreenHost owner, View root) {
        super(owner, root);
    }
}
