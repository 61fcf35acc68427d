package app.ui;

/** The clear icon of the pending top-ups' search field, as {@link SearchTouchListener}. */
public class SearchTouchListener11 extends SearchTouchListener {

    public SearchTouchListener11(ScreenHost owner) {
        super(owner);
    }
}
