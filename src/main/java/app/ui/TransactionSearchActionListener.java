package app.ui;

/** The search key of the bank account sheet's search field, as {@link SearchEditorActionListener}. */
public class TransactionSearchActionListener extends SearchEditorActionListener {

    public TransactionSearchActionListener(ScreenHost owner) {
        super(owner, null);
    }
}
