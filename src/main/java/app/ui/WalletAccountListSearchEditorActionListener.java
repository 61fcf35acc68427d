package app.ui;

/** The search key of the withdrawal accounts' search field, as {@link SearchEditorActionListener}. */
public class WalletAccountListSearchEditorActionListener extends SearchEditorActionListener {

    public WalletAccountListSearchEditorActionListener(ScreenHost owner) {
        super(owner, null);
    }
}
