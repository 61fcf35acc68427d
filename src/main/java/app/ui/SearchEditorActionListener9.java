package app.ui;

/** The search key of the withdrawal accounts' search field, as {@link SearchEditorActionListener}. */
public class SearchEditorActionListener9 extends SearchEditorActionListener {

    public SearchEditorActionListener9(ScreenHost owner) {
        super(owner, null);
    }
}
