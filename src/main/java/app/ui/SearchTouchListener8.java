package app.ui;

/** The clear icon of the linked-wallet transactions' search field, as {@link SearchTouchListener}. */
public class SearchTouchListener8 extends SearchTouchListener {

    public SearchTouchListener8(ScreenHost owner) {
        super(owner);
    }
}
