package app.ui;

/** The clear icon of the linked-wallet transactions' search field, as {@link SearchTouchListener}. */
public class PaytmTransactionsSearchTouchListener extends SearchTouchListener {

    public PaytmTransactionsSearchTouchListener(ScreenHost owner) {
        super(owner);
    }
}
