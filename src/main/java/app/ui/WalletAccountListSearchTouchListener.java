package app.ui;

/** The clear icon of the withdrawal accounts' search field, as {@link SearchTouchListener}. */
public class WalletAccountListSearchTouchListener extends SearchTouchListener {

    public WalletAccountListSearchTouchListener(ScreenHost owner) {
        super(owner);
    }
}
