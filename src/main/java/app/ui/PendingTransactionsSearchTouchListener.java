package app.ui;

/** The clear icon of the pending top-ups' search field, as {@link SearchTouchListener}. */
public class PendingTransactionsSearchTouchListener extends SearchTouchListener {

    public PendingTransactionsSearchTouchListener(ScreenHost owner) {
        super(owner);
    }
}
