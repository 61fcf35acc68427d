package app.ui;

/** Touches on the withdrawal transactions' search field, as {@link SearchTouchListener}. */
public class SearchTouchListener5 extends SearchTouchListener {

    public SearchTouchListener5(ScreenHost owner) {
        super(owner);
    }
}
