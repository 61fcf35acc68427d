package app.ui;


/** Touches on a search field, as {@link SearchTouchListener}. */
public class TransactionSearchTouchListener extends SearchTouchListener {

    public TransactionSearchTouchListener(ScreenHost owner) {
        super(owner);
    }


}
