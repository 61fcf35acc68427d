package app.ui;

import android.os.Handler;
import android.view.View;

/** The search key of a search field's keyboard, as {@link SearchEditorActionListener}. */
public class SearchEditorActionListener3 extends SearchEditorActionListener {

    public SearchEditorActionListener3(ScreenHost owner, View root) {
        super(owner, root);
    }

    public SearchEditorActionListener3(ScreenHost owner, Handler handler, View root) {
        super(owner, root);
    }
}
