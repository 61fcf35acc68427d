package app.ui;

/** Touches on the micro-ATM transactions' search field, as {@link SearchTouchListener}. */
public class MicroAtmSearchTouchListener extends SearchTouchListener {

    public MicroAtmSearchTouchListener(ScreenHost owner) {
        super(owner);
    }
}
