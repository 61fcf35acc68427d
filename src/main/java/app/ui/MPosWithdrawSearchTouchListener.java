package app.ui;

/** Touches on the withdrawal transactions' search field, as {@link SearchTouchListener}. */
public class MPosWithdrawSearchTouchListener extends SearchTouchListener {

    public MPosWithdrawSearchTouchListener(ScreenHost owner) {
        super(owner);
    }
}
