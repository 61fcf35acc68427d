package app.ui;

/** The clear icon of the withdrawal accounts' search field, as {@link SearchTouchListener}. */
public class SearchTouchListener9 extends SearchTouchListener {

    public SearchTouchListener9(ScreenHost owner) {
        super(owner);
    }
}
